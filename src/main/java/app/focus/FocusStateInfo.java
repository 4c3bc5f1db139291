package app.focus;

/** What a focus state tells: focused or the parent of the focused node, and focused itself. */
public interface FocusStateInfo {
    boolean isFocusedOrParent();

    boolean hasFocus();
}
