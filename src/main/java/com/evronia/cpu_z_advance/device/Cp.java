/*
 * Holds a core count, a float frequency and an arm string; the two-argument constructor leaves arm
 * null until setArm, and no getter is declared.
 */
package com.evronia.cpu_z_advance.device;

public class Cp {
    private int core;
    private String arm;
    private float freq;
    
    public Cp() {

    }

    public Cp(int core, float freq) {
        this.core = core;
        this.freq = freq;
    }

    public void setArm(String arm) {
        this.arm = arm;
    }
}
