/*
 * Holds a Java handle to a native transaction-parameter object. Only an integer reference lives in
 * Java, and every getter and setter crosses into native code to read or write From, To, Data, the
 * gas, price, nonce and value counts, and the chain ID. Both constructors register the handle with
 * Seq. The equals, hashCode and toString methods read fields through the getters, so they reflect
 * native state at the moment of the call.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class Eparam implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Raises the reference count through Seq and returns the number, so this handle can be passed
     * into native code.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps a reference number obtained elsewhere; the public constructor below instead asks __New
     * for a new native object.
     */
    Eparam(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Eparam() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public native String getFrom();
    public native void setFrom(String v);
    
    public native String getTo();
    public native void setTo(String v);
    
    public native String getData();
    public native void setData(String v);
    
    public native long getGas();
    public native void setGas(long v);
    
    public native long getGasPrice();
    public native void setGasPrice(long v);
    
    public native long getNonce();
    public native void setNonce(long v);
    
    public native long getValue();
    public native void setValue(long v);
    
    public native int getChainID();
    public native void setChainID(int v);
    
    private static native int __New();
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Eparam)) {
            return false;
        }
        Eparam that = (Eparam)o;
        // A String field matches when both sides are null or both are equal; the long and int
        // fields must match exactly, and the first mismatch returns false.
        String thisFrom = this.getFrom();
String thatFrom = that.getFrom();
if (thisFrom == null) { if (thatFrom != null) { return false; } } else if (!thisFrom.equals(thatFrom)) { return false; }
String thisTo = this.getTo();
String thatTo = that.getTo();
if (thisTo == null) { if (thatTo != null) { return false; } } else if (!thisTo.equals(thatTo)) { return false; }
String thisData = this.getData();
String thatData = that.getData();
if (thisData == null) { if (thatData != null) { return false; } } else if (!thisData.equals(thatData)) { return false; }
if (this.getGas() != that.getGas()) { return false; }
if (this.getGasPrice() != that.getGasPrice()) { return false; }
if (this.getNonce() != that.getNonce()) { return false; }
if (this.getValue() != that.getValue()) { return false; }
if (this.getChainID() != that.getChainID()) { return false; }
        return true;
    }
    
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.getFrom(), this.getTo(), this.getData(), this.getGas(), this.getGasPrice(), this.getNonce(), this.getValue(), this.getChainID()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Eparam").append("{");
        // A null string appends as "null", and every field, the last included, ends with a comma,
        // e.g. "...,ChainID:1,}".
        b.append("From:").append(this.getFrom()).append(",");
b.append("To:").append(this.getTo()).append(",");
b.append("Data:").append(this.getData()).append(",");
b.append("Gas:").append(this.getGas()).append(",");
b.append("GasPrice:").append(this.getGasPrice()).append(",");
b.append("Nonce:").append(this.getNonce()).append(",");
b.append("Value:").append(this.getValue()).append(",");
b.append("ChainID:").append(this.getChainID()).append(",");
        return b.append("}").toString();
    }
}
