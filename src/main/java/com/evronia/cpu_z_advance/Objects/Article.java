package com.evronia.cpu_z_advance.Objects;

/**
 * A news or video item as stored in Firestore (the "videos" collection) and shown by
 * ArticleAdapter/ArticleGridAdapter. The id is the document id, set by the reader; timestamp is
 * an ISO-8601 UTC string ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").
 */
public class Article {
    private String id;
    private String text;
    private String image;
    private String pageurl;
    private String timestamp;

    public Article() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
