/*
 * Mutable pair of an int s and a long r with public fields and accessors; the two-argument
 * constructor takes s first, then r.
 */
package com.evronia.cpu_z_advance.device;

public class Re {
    public long r;
    public int s;

    public Re() {

    }

    public Re(int s, long r) {
        this.r = r;
        this.s = s;
    }

    public long getR() {
        return r;
    }

    public void setR(long r) {
        this.r = r;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }
}
