package M6.yrNI;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class apisJiq {
    public static final String JNGNZDZir = "";
    public static final String ihoXv = "";
    public static final String tDwVoyGq = "";

    private apisJiq() {}
}
