package com.evronia.cpu_z_advance.Objects;

/**
 * A phone brand as listed under a country: its name, logo URL and the key of its model list.
 */
public class Brand {
    private String name;
    private String logo;
    private String ref;

    public Brand() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

}
