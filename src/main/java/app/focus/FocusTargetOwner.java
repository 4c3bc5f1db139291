package app.focus;

import node.OwnerNode;

/**
 * Owner node that receives its new focus state through onFocusStateChanged.
 */
public interface FocusTargetOwner extends OwnerNode {
    void onFocusStateChanged(FocusStateInfo focusState);
}
