package app.focus;

import node.OwnerNode;

import androidx.compose.ui.focus.g_2;

/**
 * Owner node that can register a focus listener.
 */
public interface FocusEventOwner extends OwnerNode {
    void registerFocusListener(final g_2 listener);
}
