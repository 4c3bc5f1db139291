package com.evronia.cpu_z_advance.Objects;

/**
 * A phone in a model list: its key (id, not stored in the entry), name, launch date, display size in
 * inches, battery in mAh, photo URL and the time it was listed.
 */
public class Model {
    private String id;
    private String name;
    private String date;
    private String display;
    private String battery;
    private String photourl;
    private long timemilli;

    public Model() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public long getTimemilli() {
        return timemilli;
    }

    public void setTimemilli(long timemilli) {
        this.timemilli = timemilli;
    }

    /** True when every shown field and the time are the same (id is compared by the caller). */
    public boolean Equals(Model other) {
        return other != null && timemilli == other.timemilli
                && java.util.Objects.equals(name, other.name) && java.util.Objects.equals(date, other.date)
                && java.util.Objects.equals(display, other.display) && java.util.Objects.equals(battery, other.battery)
                && java.util.Objects.equals(photourl, other.photourl);
    }
}
