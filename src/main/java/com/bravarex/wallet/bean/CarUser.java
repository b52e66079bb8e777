package com.bravarex.wallet.bean;

/** The user's driver status and miner level. */
public class CarUser {

    private int driver_status;
    private int miner_level;

    public int getDriver_status() {
        return driver_status;
    }

    public int getMiner_level() {
        return miner_level;
    }
}
