package androidx.compose.ui.window.xg;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class ZcvBdvWUHlmJkO {
    public static final String dLKMxQYglM = "";

    private ZcvBdvWUHlmJkO() {}
}
