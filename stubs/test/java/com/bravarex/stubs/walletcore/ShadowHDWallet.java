// Stand-in (Robolectric shadow) for walletapi.HDWallet: BIP32/BIP44 keys and addresses of one coin type from a BIP39 seed.
package com.bravarex.stubs.walletcore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import walletapi.HDWallet;

/**
 * Derives keys from the seed and coin type given to init, and every call throws before init.
 */
@Implements(value = HDWallet.class, isInAndroidSdk = false)
public class ShadowHDWallet {
    private String cointype;
    private byte[] seed;

    void init(String cointype, byte[] seed) {
        this.cointype = cointype;
        this.seed = seed;
    }

    private byte[] priv(long index) throws Exception {
        if (seed == null) throw new Exception("HDWallet has no seed");
        if (index < 0 || index > Integer.MAX_VALUE) throw new Exception("bad index " + index);
        return WalletCore.privBytes(WalletCore.deriveKey(seed, cointype, index));
    }

    @Implementation public byte[] newKeyPriv(long index) throws Exception {
        return priv(index);
    }

    @Implementation public byte[] newKeyPub(long index) throws Exception {
        return WalletCore.compressedPub(new java.math.BigInteger(1, priv(index)));
    }

    @Implementation public String newAddress_v2(long index) throws Exception {
        return WalletCore.address(cointype, newKeyPub(index));
    }
}
