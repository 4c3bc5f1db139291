package com.evronia.cpu_z_advance.Objects;

/**
 * One row of a spec list: a value (t) and its label (p). A label containing '#' marks a section
 * heading.
 */
public class TextPhotoPair {
    private String t;
    private String p;

    public TextPhotoPair() {
    }

    public TextPhotoPair(String t, String p) {
        this.t = t;
        this.p = p;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
