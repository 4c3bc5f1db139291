package androidx.compose.foundation.text.modifiers.BGt;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class jHZtYo {
    public static final String nrgawmHyTeZ = "";
    public static final String qixgsWwh = "";

    private jHZtYo() {}
}
