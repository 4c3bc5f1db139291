package com.evronia.cpu_z_advance.Objects;

/** A flag cast on a message: the topic it was posted in and the message id. */
public class Vote {
    private String topic;
    private String id;

    public Vote() {
    }

    public Vote(String topic, String id) {
        this.topic = topic;
        this.id = id;
    }

    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
