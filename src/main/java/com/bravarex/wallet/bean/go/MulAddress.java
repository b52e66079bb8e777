// One (coin type, address) pair registered with the wallet backend; serialised by Gson as {"cointype":..,"address":..}.
package com.bravarex.wallet.bean.go;

public class MulAddress {
    private String cointype;
    private String address;

    public String getCointype() {
        return cointype;
    }

    public void setCointype(String cointype) {
        this.cointype = cointype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
