package app.focus;

import androidx.compose.ui.focus.g_2;

/**
 * Only stores the listener given at construction and has no methods.
 */
public final class FocusChangeObserver {
    private final g_2 listener;

    public FocusChangeObserver(final g_2 listener) {
        this.listener = listener;
    }
}
