package com.google.firebase.datatransport.YQGz;

/** Holds strings that the code keeps hidden from a reader; their values are not recovered here. */
public final class CBZmEywoUNHEge {
    public static final String NiUxULtwmh = "";
    public static final String XzDWLJUUn = "";
    public static final String fXoB = "";

    private CBZmEywoUNHEge() {}
}
