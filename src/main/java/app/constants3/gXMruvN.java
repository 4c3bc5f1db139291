package app.constants3;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class gXMruvN {
    public static final String FWvvkksHRgNEk = "";
    public static final String nPAaNbreGGGB = "";

    private gXMruvN() {}
}
