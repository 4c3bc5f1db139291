/*
 * Carries one forum question's stored fields, with a no-argument constructor and getter/setter
 * pairs that a mapper fills by property name. AnswersActivity maps a question document into it,
 * copies in the document key with setId, and reads the translated text, counts and best answer
 * from it.
 */
package com.evronia.cpu_z_advance.Objects;

import java.util.List;
import java.util.Map;

/** A forum question as stored in the "questions" collection. */
public class Question {
    /**
     * AnswersActivity sets id from the document key right after mapping.
     */
    private String id;
    /**
     * After posting an answer, AnswersActivity adds one here and also increments the stored field
     * by one, so the header shows the new count without a reload.
     */
    private int totalposts;
    private long timemilli;
    private boolean starred;
    private boolean top;
    private String text;
    private String user;
    private String userid;
    private String photourl;
    private int totalvotes;
    private String answer;
    /**
     * Keyed by language code. AnswersActivity shows the "en" entry when it is present and
     * non-empty, and the plain text otherwise. It is null when the document has no such map.
     */
    private Map<String, String> translated;
    private String timestamp;
    private List<String> tags;

    public Question() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getTotalposts() { return totalposts; }
    public void setTotalposts(int totalposts) { this.totalposts = totalposts; }
    public long getTimemilli() { return timemilli; }
    public void setTimemilli(long timemilli) { this.timemilli = timemilli; }
    /**
     * These boolean getters use the get prefix rather than is, so a bean mapper sees the property
     * names starred and top.
     */
    public boolean getStarred() { return starred; }
    public void setStarred(boolean starred) { this.starred = starred; }
    public boolean getTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getPhotourl() { return photourl; }
    public void setPhotourl(String photourl) { this.photourl = photourl; }
    public int getTotalvotes() { return totalvotes; }
    public void setTotalvotes(int totalvotes) { this.totalvotes = totalvotes; }
    /** The id of the answer chosen as best, "" when none. */
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public Map<String, String> getTranslated() { return translated; }
    public void setTranslated(Map<String, String> translated) { this.translated = translated; }
    /** ISO-8601 UTC time of posting, e.g. "2025-05-03T10:00:00.000Z". */
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }
}
