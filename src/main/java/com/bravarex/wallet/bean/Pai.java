package com.bravarex.wallet.bean;

/** A device found on the local network. */
public class Pai {

    private String ip;
    private String serial;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
