/*
 * Holds a badge entry's fields, with a no-argument constructor so it can be built by object
 * mapping.
 */
package com.evronia.cpu_z_advance.Objects;

/** A badge (or notice) awarded to a user, as stored under the user's badges. */
public class Message {
    private String id;
    /**
     * badgename and timestamp are public fields. badgename also has a getter but no setter, and
     * timestamp has neither, so code reads and writes timestamp directly.
     */
    public String badgename;
    public String timestamp;
    private String type;
    private String topicid;
    private String postid;

    public Message() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getBadgename() { return badgename; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTopicid() { return topicid; }
    public void setTopicid(String topicid) { this.topicid = topicid; }
    public String getPostid() { return postid; }
    public void setPostid(String postid) { this.postid = postid; }
}
