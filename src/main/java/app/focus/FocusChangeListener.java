/*
 * Callback interface that receives both a previous and a current Compose FocusState.
 */
package app.focus;

import androidx.compose.ui.focus.FocusState;

public interface FocusChangeListener {
    void onFocusChanged(final FocusState previousFocus, final FocusState currentFocus);
}
