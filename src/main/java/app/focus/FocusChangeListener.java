package app.focus;

import androidx.compose.ui.focus.j_2;

/**
 * Receives the previous and current focus values on each change.
 */
public interface FocusChangeListener {
    void onFocusChanged(final j_2 previousFocus, final j_2 currentFocus);
}
