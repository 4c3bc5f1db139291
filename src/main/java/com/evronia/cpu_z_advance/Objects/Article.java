package com.evronia.cpu_z_advance.Objects;

/**
 * One video of the "videos" collection: its caption (text), thumbnail (image), the page that plays
 * it (pageurl), its category and an ISO timestamp. The document key is copied in with setId.
 */
public class Article {
    private String id;
    private String text;
    private String image;
    private String pageurl;
    private String category;
    private String timestamp;

    public Article() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getPageurl() { return pageurl; }
    public void setPageurl(String pageurl) { this.pageurl = pageurl; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
