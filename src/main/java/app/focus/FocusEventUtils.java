/*
 * Reaches the focus owner through NodeTraversal.requireOwner and asks it to notify a focus event
 * for the given node.
 */
package app.focus;

import node.NodeTraversal;

public abstract class FocusEventUtils {
    public static final void notifyFocusEvent(final FocusEventOwner focusEventOwner) {
        FocusOwner focusOwner = NodeTraversal.requireOwner(focusEventOwner).getFocusOwner();
        focusOwner.notifyFocusEvent(focusEventOwner);
    }
}
