package z1.Qq;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class LuiS {
    public static final String NzorEGXbAjQWrr = "";
    public static final String mTWskBaut = "";

    private LuiS() {}
}
