package com.evronia.cpu_z_advance.Objects;

/** An answer or post in the forum, as stored in the "answers" collection. */
public class FriendlyMessage {
    private String id;
    private long timemilli;

    public FriendlyMessage() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getTimemilli() { return timemilli; }
    public void setTimemilli(long timemilli) { this.timemilli = timemilli; }
}
