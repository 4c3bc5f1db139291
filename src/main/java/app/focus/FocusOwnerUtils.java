/*
 * Helpers that reach a focus target's FocusOwner, either to clear the target's focus or to get its
 * FocusTransactionManager. findTransactionManager goes from coordinator to layout node, owner and
 * focus owner, and returns null at the first missing link. The other two helpers go through
 * NodeTraversal.requireOwner and do no null checks of their own.
 */
package app.focus;

import node.LayoutNode;
import node.NodeCoordinator;
import node.NodeTraversal;
import node.Owner;

import androidx.compose.ui.focus.FocusTargetNode;

public abstract class FocusOwnerUtils {
    /**
     * A node without a coordinator, or whose layout node has no owner, yields null here rather
     * than an exception.
     */
    public static final FocusTransactionManager findTransactionManager(final FocusTargetNode focusTargetNode) {
        NodeCoordinator nodeCoordinator = focusTargetNode.getNode().getCoordinator();
        FocusTransactionManager focusTransactionManager = null;
        LayoutNode layoutNode = nodeCoordinator != null ? nodeCoordinator.getLayoutNode() : null;
        if (layoutNode != null) {
            Owner owner = layoutNode.getOwner();
            if (owner != null) {
                FocusOwner focusOwner = owner.getFocusOwner();
                if (focusOwner != null) {
                    focusTransactionManager = focusOwner.getFocusTransactionManager();
                }
            }
        }
        return focusTransactionManager;
    }

    public static final void clearFocus(final FocusTargetNode focusTargetNode) {
        final FocusOwner focusOwner = NodeTraversal.requireOwner(focusTargetNode).getFocusOwner();
        focusOwner.clearFocusNode(focusTargetNode);
    }

    /**
     * Unlike findTransactionManager, this assumes the owner chain exists.
     */
    public static final FocusTransactionManager getTransactionManager(final FocusTargetNode focusTargetNode) {
        return NodeTraversal.requireOwner(focusTargetNode).getFocusOwner().getFocusTransactionManager();
    }
}
