package okhttp3.internal.proxy.Ak;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class IPstFEO {
    public static final String EadXBYAFqNsmcq = "";
    public static final String tzLuxGUZqC = "";

    private IPstFEO() {}
}
