package j1.ZgG;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class wpeSEf {
    public static final String QrMt = "";
    public static final String gCFrVydsRn = "";

    private wpeSEf() {}
}
