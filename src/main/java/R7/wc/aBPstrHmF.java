package R7.wc;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class aBPstrHmF {
    public static final String TrLg = "";
    public static final String jnjFZtqfeDgxRd = "";

    private aBPstrHmF() {}
}
