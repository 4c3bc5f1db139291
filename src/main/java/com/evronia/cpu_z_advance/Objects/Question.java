package com.evronia.cpu_z_advance.Objects;

/** A forum question as stored in the "questions" collection. */
public class Question {
    private String id;
    private int totalposts;
    private long timemilli;
    private boolean starred;
    private boolean top;

    public Question() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getTotalposts() { return totalposts; }
    public void setTotalposts(int totalposts) { this.totalposts = totalposts; }
    public long getTimemilli() { return timemilli; }
    public void setTimemilli(long timemilli) { this.timemilli = timemilli; }
    public boolean getStarred() { return starred; }
    public void setStarred(boolean starred) { this.starred = starred; }
    public boolean getTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
}
