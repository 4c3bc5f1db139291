/*
 * A delegatable Compose node that can register a FocusProperties object as its focus listener.
 */
package app.focus;

import androidx.compose.ui.node.DelegatableNode;

import androidx.compose.ui.focus.FocusProperties;

public interface FocusEventOwner extends DelegatableNode {
    void registerFocusListener(final FocusProperties listener);
}
