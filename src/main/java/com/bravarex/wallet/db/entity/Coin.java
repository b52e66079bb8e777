/*
 * LitePal row for one coin of a wallet, holding its address, keys, balance, prices and display
 * settings, and linked to its owning PWallet. Balances stay strings while prices and rates are
 * doubles, so PWallet.getAmounts parses the balance before multiplying. A private key comes out
 * one of two ways: by decrypting the stored key with a password-derived key, or by deriving it
 * afresh from a mnemonic. Coins sort by sort, then by id.
 */
package com.bravarex.wallet.db.entity;

import com.bravarex.wallet.utils.GoUtils;

import java.io.Serializable;

/** LitePal entity: one coin of a wallet (table coin, pwallet_id links it to its PWallet). */
public class Coin extends BaseCoin implements Serializable, Comparable<Coin> {

    /** The private key of the coin being used for signing (cached for the web pages). */
    public static String mPriv;

    /**
     * Row id, which LitePal assigns on save and is 0 before. compareTo uses it as the tiebreak.
     */
    private long id;
    private String name;
    private String chain;
    private String platform;
    private String treaty;
    private String address;
    private String pubkey;
    /**
     * Kept in stored form; it is read only through getPrivkey(password), which decrypts it.
     */
    private String privkey;
    /**
     * Kept as a decimal string. PWallet.parse turns empty or unparsable values into 0.
     */
    private String balance;
    private double rmb;
    private double usd;
    private double chainRmb;
    private double chainUsd;
    /**
     * Multiplied by the parsed balance in PWallet.getAmounts, e.g. balance "2.5" at rate 6.8 adds
     * 17.0 to the total.
     */
    private double countryRate;
    private String contractAddress;
    private String netId;
    private String icon;
    private String optionalName;
    private String nickname;
    private int status;
    /**
     * Position in the wallet's list and the first key in compareTo. There is no setter for it
     * here.
     */
    private int sort;
    private String scanMoney;
    private String scanAddress;
    /**
     * Many-to-one side of the link whose other side is PWallet.coinList.
     */
    private PWallet pWallet;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChain() {
        return chain;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTreaty() {
        return treaty;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public double getRmb() {
        return rmb;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public double getUsd() {
        return usd;
    }

    public void setUsd(double usd) {
        this.usd = usd;
    }

    public double getChainRmb() {
        return chainRmb;
    }

    public void setChainRmb(double chainRmb) {
        this.chainRmb = chainRmb;
    }

    public double getChainUsd() {
        return chainUsd;
    }

    public void setChainUsd(double chainUsd) {
        this.chainUsd = chainUsd;
    }

    public double getCountryRate() {
        return countryRate;
    }

    public void setCountryRate(double countryRate) {
        this.countryRate = countryRate;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOptionalName() {
        return optionalName;
    }

    public void setOptionalName(String optionalName) {
        this.optionalName = optionalName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setScanMoney(String scanMoney) {
        this.scanMoney = scanMoney;
    }

    public String getScanMoney() {
        return scanMoney;
    }

    public void setScanAddress(String scanAddress) {
        this.scanAddress = scanAddress;
    }

    public String getScanAddress() {
        return scanAddress;
    }

    public PWallet getpWallet() {
        return pWallet;
    }

    public void setpWallet(PWallet pWallet) {
        this.pWallet = pWallet;
    }

    /** A private-key wallet keeps the key encrypted with the password key; null on a wrong password. */
    public String getPrivkey(String password) {
        // GoUtils.passwordToKey turns the password into a key, and privkey is then decrypted with
        // the routine also used for mnemonics.
        return GoUtils.decryptMnem(GoUtils.passwordToKey(password), privkey);
    }

    /** The key at index 0 derived from the plaintext mnemonic; null when it cannot be derived. */
    public String getPrivkey(String chain, String mnem) {
        try {
            // Builds an HD wallet for the chain from the mnemonic, takes the private key at index
            // 0 and passes it through GoUtils.encodePubKey. Any exception from these calls gives
            // null, so callers must check for null.
            return GoUtils.encodePubKey(GoUtils.getHDWallet(chain, mnem).newKeyPriv(0));
        } catch (Exception e) {
            return null;
        }
    }

    /** Wallet order: by sort, then by the order the coins were added. */
    @Override
    public int compareTo(Coin o) {
        // Integer.compare and Long.compare give the sign without subtracting. E.g. sort 0 vs 2 is
        // negative whatever the ids; sort 1 vs 1 falls to the ids, and 3 vs 7 is negative.
        return sort != o.sort ? Integer.compare(sort, o.sort) : Long.compare(id, o.id);
    }
}
