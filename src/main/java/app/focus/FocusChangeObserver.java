/*
 * Keeps the Compose FocusProperties given at construction; the class has no methods that read it.
 */
package app.focus;

import androidx.compose.ui.focus.FocusProperties;

public final class FocusChangeObserver {
    private final FocusProperties listener;

    public FocusChangeObserver(final FocusProperties listener) {
        this.listener = listener;
    }
}
