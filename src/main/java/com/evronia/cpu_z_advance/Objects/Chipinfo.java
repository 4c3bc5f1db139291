/*
 * Holds one chipset's specifications as nineteen string fields, with a no-argument constructor and
 * a getter and setter for each field. This is the bean shape that a mapper matching JavaBean
 * property names can create and fill.
 */
package com.evronia.cpu_z_advance.Objects;

/**
 * The specifications of one chipset (SoC), each as free text.
 */
public class Chipinfo {
    /**
     * Every field starts null and stays null until its setter runs, so readers must allow for a
     * missing value in any of them.
     */
    private String model;
    private String brand;
    /**
     * cpu, cpu1, cpu2 and cpu3 are four independent texts; nothing here orders them or ties them
     * to particular cores.
     */
    private String cpu;
    private String cpu1;
    private String cpu2;
    private String cpu3;
    private String cpucache;
    private String fab;
    private String isa;
    private String ai;
    private String gpu;
    private String memory;
    private String camera;
    private String display;
    private String audio;
    private String video;
    private String modem;
    private String connectivity;
    private String security;

    /**
     * A mapper needs the empty constructor and the getX/setX pairs, and it matches fields by the
     * name in those methods. Renaming a method therefore changes the property it is filled from.
     */
    public Chipinfo() {
    }

    /**
     * Getters return the stored reference unchanged, with no default for null, and setters accept
     * null or empty text without checks.
     */
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getCpu1() {
        return cpu1;
    }

    public void setCpu1(String cpu1) {
        this.cpu1 = cpu1;
    }

    public String getCpu2() {
        return cpu2;
    }

    public void setCpu2(String cpu2) {
        this.cpu2 = cpu2;
    }

    public String getCpu3() {
        return cpu3;
    }

    public void setCpu3(String cpu3) {
        this.cpu3 = cpu3;
    }

    public String getCpucache() {
        return cpucache;
    }

    public void setCpucache(String cpucache) {
        this.cpucache = cpucache;
    }

    public String getFab() {
        return fab;
    }

    public void setFab(String fab) {
        this.fab = fab;
    }

    public String getIsa() {
        return isa;
    }

    public void setIsa(String isa) {
        this.isa = isa;
    }

    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public String getGpu() {
        return gpu;
    }

    public void setGpu(String gpu) {
        this.gpu = gpu;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getModem() {
        return modem;
    }

    public void setModem(String modem) {
        this.modem = modem;
    }

    public String getConnectivity() {
        return connectivity;
    }

    public void setConnectivity(String connectivity) {
        this.connectivity = connectivity;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

}
