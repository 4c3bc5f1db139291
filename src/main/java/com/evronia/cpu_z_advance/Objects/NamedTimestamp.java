package com.evronia.cpu_z_advance.Objects;

/**
 * An entry of the search list: a device name (n) and the time it was added.
 */
public class NamedTimestamp {
    private String n;
    private long timemilli;

    public NamedTimestamp() {
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public long getTimemilli() {
        return timemilli;
    }

    public void setTimemilli(long timemilli) {
        this.timemilli = timemilli;
    }

}
