/*
 * Holds a Java handle to a native transfer record. It has From, To and Note strings, a long gas
 * count, and double Amount, Fee and GasPrice. Only the reference number lives in Java, and each
 * accessor reads or writes the native object directly. As with the other handles here,
 * construction registers with Seq, and equals, hashCode and toString are built from the getters.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class Txdata implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Final, so a handle never switches to another native object after construction.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    Txdata(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * __New creates the native object, and trackGoRef then ties its reference to this Java
     * instance.
     */
    public Txdata() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public native String getFrom();
    public native void setFrom(String v);
    
    public native String getTo();
    public native void setTo(String v);
    
    public native double getAmount();
    public native void setAmount(double v);
    
    public native double getFee();
    public native void setFee(double v);
    
    public native String getNote();
    public native void setNote(String v);
    
    public native long getGas();
    public native void setGas(long v);
    
    public native double getGasPrice();
    public native void setGasPrice(double v);
    
    private static native int __New();
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Txdata)) {
            return false;
        }
        Txdata that = (Txdata)o;
        String thisFrom = this.getFrom();
String thatFrom = that.getFrom();
if (thisFrom == null) { if (thatFrom != null) { return false; } } else if (!thisFrom.equals(thatFrom)) { return false; }
String thisTo = this.getTo();
String thatTo = that.getTo();
if (thisTo == null) { if (thatTo != null) { return false; } } else if (!thisTo.equals(thatTo)) { return false; }
// Amount, Fee and GasPrice are doubles compared exactly with the primitive operator and no
// tolerance, so an amount of 0.1+0.2 and one of 0.3 count as different.
if (this.getAmount() != that.getAmount()) { return false; }
if (this.getFee() != that.getFee()) { return false; }
String thisNote = this.getNote();
String thatNote = that.getNote();
if (thisNote == null) { if (thatNote != null) { return false; } } else if (!thisNote.equals(thatNote)) { return false; }
if (this.getGas() != that.getGas()) { return false; }
if (this.getGasPrice() != that.getGasPrice()) { return false; }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Arrays.hashCode boxes the long and double values, then folds each element hash as 31
        // times the running result plus the element hash, starting from 1.
        return Arrays.hashCode(new Object[]{this.getFrom(), this.getTo(), this.getAmount(), this.getFee(), this.getNote(), this.getGas(), this.getGasPrice()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Txdata").append("{");
        b.append("From:").append(this.getFrom()).append(",");
b.append("To:").append(this.getTo()).append(",");
b.append("Amount:").append(this.getAmount()).append(",");
b.append("Fee:").append(this.getFee()).append(",");
b.append("Note:").append(this.getNote()).append(",");
b.append("Gas:").append(this.getGas()).append(",");
b.append("GasPrice:").append(this.getGasPrice()).append(",");
        return b.append("}").toString();
    }
}
