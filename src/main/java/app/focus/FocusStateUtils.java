/*
 * Searches for the first focus target at or below a FocusTargetOwner's node whose state is not
 * Inactive. It returns Active, ActiveParent or Captured as soon as one is seen, and Inactive if
 * none is. The node itself and its delegates are searched first, then the child subtree is walked
 * depth-first with an explicit stack. requestClearFocus hands clearing to the node's focus owner.
 */
package app.focus;

import collection.MutableVector;
import internal.Checks;
import node.DelegatingNode;
import node.NodeKindMasks;
import node.NodeTraversal;
import ui.Modifier;

import androidx.compose.ui.focus.FocusTargetNode;

public abstract class FocusStateUtils {
    public static final FocusStateInfo findActiveFocusState(final FocusTargetOwner focusTargetOwner) {
        // Only nodes whose kind set shares a bit with this mask are examined as targets or
        // delegate holders, and the same mask is used again for the child walk.
        final int kindMask = NodeKindMasks.calculateMask(1024);
        Modifier.Node node = focusTargetOwner.getNode();
        // Created lazily: it stays null unless a DelegatingNode has two or more matching
        // delegates, so the single-delegate case allocates nothing.
        MutableVector queue = null;
        while (node != null) {
            if (node instanceof FocusTargetNode) {
                FocusTargetNode focusTargetNode = (FocusTargetNode) node;
                FocusState focusState = focusTargetNode.e0();
                // The first non-Inactive value of e0() wins, so an ActiveParent on the owner's own
                // node is returned before any child is looked at.
                switch (focusState) {
                    case ActiveParent:
                    case Captured:
                    case Active:
                        return focusState;
                    case Inactive:
                        // not focused, keep searching
                        break;
                }
            } else {
                if ((node.getKindSet() & kindMask) != 0 && node instanceof DelegatingNode) {
                    Modifier.Node modifierNode = ((DelegatingNode) node).getDelegate();
                    int count = 0;
                    while (modifierNode != null) {
                        if ((modifierNode.getKindSet() & kindMask) != 0) {
                            count++;
                            // The first matching delegate becomes the next node to examine, and
                            // each further match spills both the pending candidate and itself into
                            // the queue. For example, with delegates A (matches), B (doesn't) and
                            // C (matches), node becomes A, then A and C are queued and node is set
                            // to null.
                            if (count == 1) {
                                node = modifierNode;
                            } else {
                                if (queue == null) queue = new MutableVector(new Modifier.Node[16], 0);
                                if (node != null) {
                                    queue.add(node);
                                    node = null;
                                }
                                queue.add(modifierNode);
                            }
                        }
                        modifierNode = modifierNode.getChild();
                    }
                    // With exactly one match the loop continues straight into that delegate. With
                    // zero or several matches, the next node comes from the queue.
                    if (count == 1) continue;
                }
            }
            // Reached after an Inactive target, a non-matching node or a fan-out; the loop ends
            // once this yields null.
            node = NodeTraversal.popNextNode(queue);
        }
        // Checked only after the owner's own node and its delegates have been searched, just
        // before the child walk.
        if (!focusTargetOwner.getNode().isAttached()) {
            Checks.error("visitChildren called on an unattached node");
        }

        // --- Now visit the children ---
        MutableVector<Modifier.Node> stack = new MutableVector<>(new Modifier.Node[16], 0);
        Modifier.Node child = focusTargetOwner.getNode().getChild();

        // Without a direct child, push the children of the node instead
        if (child == null) {
            NodeTraversal.addChildren(stack, focusTargetOwner.getNode(), false);
        } else {
            stack.add(child);
        }

        while (stack.getSize() != 0) {
            // Taking from the end makes the walk depth-first: the child pushed last is examined
            // first.
            Modifier.Node current = stack.removeAt(stack.getSize() - 1);

            if ((current.getAggregateChildKindSet() & kindMask) == 0) {
                // No relevant descendant; add next level
                NodeTraversal.addChildren(stack, current, false);
            } else {

                // Descends the child chain to the first node whose own kind set matches. That
                // node's delegates are searched once, then break abandons the rest of the chain,
                // so nodes below it in this chain are never pushed.
                OuterLoop:
                for (; current != null; current = current.getChild()) {
                    if ((current.getKindSet() & kindMask) != 0) {
                        MutableVector<Modifier.Node> innerQueue = null;

                        while (current != null) {
                            if (current instanceof FocusTargetNode) {
                                FocusTargetNode focusTargetNode = (FocusTargetNode) current;
                                FocusState focusState = focusTargetNode.e0();
                                switch (focusState) {
                                    case ActiveParent:
                                    case Captured:
                                    case Active:
                                        return focusState;
                                    case Inactive:
                                        // not focused, keep searching
                                        break;
                                }
                            } else if ((current.getKindSet() & kindMask) != 0 && current instanceof DelegatingNode) {
                                Modifier.Node inner = ((DelegatingNode) current).getDelegate();

                                // The same fan-out rule as in the first phase, using a separate
                                // queue that is dropped when this chain is done.
                                int matchCount = 0;
                                while (inner != null) {
                                    if ((inner.getKindSet() & kindMask) != 0) {
                                        matchCount++;
                                        if (matchCount == 1) {
                                            current = inner;
                                        } else {
                                            if (innerQueue == null) {
                                                innerQueue = new MutableVector<>(new Modifier.Node[16], 0);
                                            }
                                            if (current != null) {
                                                innerQueue.add(current);
                                                current = null;
                                            }
                                            innerQueue.add(inner);
                                        }
                                    }
                                    inner = inner.getChild();
                                }

                                if (matchCount == 1) continue;
                            }

                            current = NodeTraversal.popNextNode(innerQueue);
                        }
                        break OuterLoop;
                    }
                }
            }
        }
        // Every target that was visited was Inactive, or no node matched the mask.
        FocusState focusState = FocusState.Inactive;
        return focusState;
    }

    /**
     * Clearing is left to the focus owner reached through NodeTraversal.requireOwner.
     */
    public static final void requestClearFocus(final FocusTargetOwner focusTargetOwner) {
        FocusOwner focusOwner = NodeTraversal.requireOwner(focusTargetOwner).getFocusOwner();
        focusOwner.clearFocusForOwner(focusTargetOwner);
    }
}
