/*
 * Mutable holder for a token string, a long ptime, a skuid string and oiderid, each reachable both
 * as a public field and through a getter and setter; the empty constructor leaves the strings null
 * and ptime zero.
 */
package com.evronia.cpu_z_advance.billing.skulist;

public class Purc {
    public String purchasetoken;
    public long ptime;
    public String skuid;
    public String oiderid;

    public Purc() {

    }

    public String getOiderid() {
        return oiderid;
    }

    public void setOiderid(String oiderid) {
        this.oiderid = oiderid;
    }

    public String getPurchasetoken() {
        return purchasetoken;
    }


    public void setPurchasetoken(String purchasetoken) {
        this.purchasetoken = purchasetoken;
    }

    public long getPtime() {
        return ptime;
    }

    public void setPtime(long ptime) {
        this.ptime = ptime;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

}
