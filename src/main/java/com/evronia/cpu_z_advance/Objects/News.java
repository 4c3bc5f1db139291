package com.evronia.cpu_z_advance.Objects;

import java.util.List;
import java.util.Objects;

/**
 * One news item or article of the "news" collection (and of region/<code>/news in the realtime
 * database). The document key is not stored in the fields: readers copy it in with setId.
 * starred is local state, set from the saved favourites.
 */
public class News {
    private String id;
    private String title;
    private String category;
    private String timestamp;
    private Long timemilli;
    private String user;
    private String userid;
    private String image;
    private String text;
    private List<String> tags;
    private boolean starred;

    public News() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public Long getTimemilli() { return timemilli; }
    public void setTimemilli(Long timemilli) { this.timemilli = timemilli; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    /** The article's body, shown by ViewArticle. */
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }
    public boolean getStarred() { return starred; }
    public void setStarred(boolean starred) { this.starred = starred; }

    /** Same shown content: what a list row binds from this item. */
    public boolean Equals(News other) {
        return other != null && starred == other.starred
                && Objects.equals(id, other.id) && Objects.equals(title, other.title)
                && Objects.equals(category, other.category) && Objects.equals(timestamp, other.timestamp)
                && Objects.equals(user, other.user) && Objects.equals(image, other.image);
    }
}
