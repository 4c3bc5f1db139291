package e0.PU;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class BCtZzNSctOuPyH {
    public static final String zFhXZolVuNKKBR = "";

    private BCtZzNSctOuPyH() {}
}
