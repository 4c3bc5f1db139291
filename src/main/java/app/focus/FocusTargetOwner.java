/*
 * A delegatable Compose node with a hook that receives a FocusStateInfo.
 */
package app.focus;

import androidx.compose.ui.node.DelegatableNode;

public interface FocusTargetOwner extends DelegatableNode {
    void onFocusStateChanged(FocusStateInfo focusState);
}
