package T1.yeIy;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class vTnLlTLW {
    public static final String OLoGpbhkcNUAB = "";

    private vTnLlTLW() {}
}
