package B6.Zyaj;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class FMSFNgybUUcUfD {
    public static final String dHNjFgezIXHJfxt = "";
    public static final String jyu = "";

    private FMSFNgybUUcUfD() {}
}
