package com.evronia.cpu_z_advance.Objects;

/**
 * An answer or post in the forum, as stored in the "answers" collection (answers to a question,
 * topic = the question id) and under the discussion topics of the Realtime Database. A message
 * that replies to no other keeps the text "null" in replayname and replaytext.
 */
public class FriendlyMessage {
    private String id;
    private long timemilli;
    private String text;
    private String name;
    private String user;
    private String photourl;
    private int votes;
    private int dvotes;
    private String topic;
    private String topictext;
    private String time;
    private int serial;
    private String replayname = "null";
    private String replaytext = "null";
    private int flags;
    private long badgeid;
    private boolean liked;
    private boolean disliked;

    public FriendlyMessage() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getTimemilli() { return timemilli; }
    public void setTimemilli(long timemilli) { this.timemilli = timemilli; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /** The author's uid. */
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getPhotourl() { return photourl; }
    public void setPhotourl(String photourl) { this.photourl = photourl; }
    public int getVotes() { return votes; }
    public void setVotes(int votes) { this.votes = votes; }
    public int getDvotes() { return dvotes; }
    public void setDvotes(int dvotes) { this.dvotes = dvotes; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public String getTopictext() { return topictext; }
    public void setTopictext(String topictext) { this.topictext = topictext; }
    /** ISO-8601 UTC time of posting, e.g. "2025-05-03T11:10:00.000Z". */
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getSerial() { return serial; }
    public void setSerial(int serial) { this.serial = serial; }
    public String getReplayname() { return replayname; }
    public void setReplayname(String replayname) { this.replayname = replayname; }
    public String getReplaytext() { return replaytext; }
    public void setReplaytext(String replaytext) { this.replaytext = replaytext; }
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }
    public long getBadgeid() { return badgeid; }
    public void setBadgeid(long badgeid) { this.badgeid = badgeid; }
    /** Whether the signed-in user liked (disliked) it on this screen. */
    public boolean getLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
    public boolean getDisliked() { return disliked; }
    public void setDisliked(boolean disliked) { this.disliked = disliked; }
}
