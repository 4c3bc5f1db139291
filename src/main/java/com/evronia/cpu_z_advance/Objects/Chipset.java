package com.evronia.cpu_z_advance.Objects;

/**
 * A chipset entry; id is its key in the database.
 */
public class Chipset {
    private String id;

    public Chipset() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
