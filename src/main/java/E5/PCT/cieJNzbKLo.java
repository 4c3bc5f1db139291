package E5.PCT;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class cieJNzbKLo {
    public static final String CsikeCMeTel = "";

    private cieJNzbKLo() {}
}
