package androidx.webkit.XRY;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class jqJDvKoiGQWo {
    public static final String eXjJeQLGwa = "";

    private jqJDvKoiGQWo() {}
}
