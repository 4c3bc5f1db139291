package t2.BfbB;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class hKCRbnbGMtvZD {
    public static final String dEOiUrqZN = "";

    private hKCRbnbGMtvZD() {}
}
