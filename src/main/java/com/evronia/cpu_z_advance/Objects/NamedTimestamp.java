package com.evronia.cpu_z_advance.Objects;

/** An entry of a search list: a name ("n") and when it was added ("timemilli"). */
public class NamedTimestamp {
    public String n;
    public long timemilli;

    public NamedTimestamp() {
    }
}
