package p6.vL;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class jmsHrCXM {
    public static final String SpnKKPWbBzXen = "";
    public static final String miCydH = "";

    private jmsHrCXM() {}
}
