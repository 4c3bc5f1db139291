package f1.NrWn;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class JQNbSg {
    public static final String DScNBEBrFB = "";

    private JQNbSg() {}
}
