/*
 * Exposes the wallet library's native functions as static Java methods, covering key and mnemonic
 * handling, address conversion, encryption and hashing, transaction building and signing, and
 * chain queries. Most of them return byte arrays or strings, and many throw Exception when the
 * native call reports an error. The handle classes in this package, such as Eparam, WalletTx and
 * WalletBalance, carry structured arguments. Each of them touches this class first, so the static
 * initializer runs Seq setup and then _init before any native call. Coin type symbols are kept as
 * string constants at the end.
 */
package walletapi;

import go.Seq;

public abstract class Walletapi {
    /**
     * The private constructor and the abstract modifier together mean no instance can exist;
     * everything is reached statically.
     */
    private Walletapi() {} // uninstantiable
    
    /**
     * Empty, yet a call still initializes the class on first use, which runs the static block
     * below once, per the language's class-initialization rules.
     */
    public static void touch() {
        
    }
    
    private static native void _init();
    static {
        // Seq's own class initialization is forced before _init, so the Seq setup is in place when
        // the first native method of this class runs.
        Seq.touch();
        _init();
    }
    
    /**
     * Methods declared with throws Exception surface native-side failures as exceptions; those
     * without it, like deleteMulAddress or passwdHash, report only through their return value.
     */
    public static native byte[] queryTransactionsByaddress(walletapi.WalletQueryByAddr w) throws Exception;
    
    /**
     * Several calls take an extra walletapi.Util argument named ret0_ alongside their main input
     * and hand it to native code with the rest.
     */
    public static native byte[] sendTransport(String tx, String platform, walletapi.Util ret0_) throws Exception;
    
    public static native byte[] getbalance(walletapi.WalletBalance w) throws Exception;
    
    public static native boolean deleteMulAddress(walletapi.WalletMulAddr w);
    
    public static native byte[] checkoutAddress(walletapi.WalletCheckAddr w) throws Exception;
    
    /**
     * The _v2 form takes its parameters as an Eparam handle, while newLocalEthTx below takes a raw
     * byte array.
     */
    public static native byte[] newLocalEthTx_v2(walletapi.Eparam e) throws Exception;
    
    public static native byte[] queryTokenBalanceListByAddress(walletapi.WalletTokens w, walletapi.Util ret0_) throws Exception;
    
    public static native byte[] queryTransactionByTxid(walletapi.WalletQueryByTxid w) throws Exception;
    
    public static native byte[] importaddress(walletapi.WalletImporAddr w) throws Exception;
    
    public static native String querySellId(String status, int page, walletapi.Util ret0_) throws Exception;
    
    public static native byte[] sendRawTransaction(walletapi.WalletSendTx w) throws Exception;
    
    /**
     * Returns an HDWallet object instead of serialized bytes.
     */
    public static native HDWallet newWalletFromMnemonic_v2(String pwd, String seed) throws Exception;
    
    public static native String passwdHash(byte[] pwd);
    
    public static native byte[] createRawTransaction(walletapi.WalletTx w) throws Exception;
    
    public static native String getPubFromAddr(String addr, walletapi.Util ret0_) throws Exception;
    
    public static native byte[] stringTobyte(String str) throws Exception;
    
    public static native byte[] queryTokenListByAddr(walletapi.WalletTokens w, walletapi.Util ret0_) throws Exception;
    
    public static native String pubToAddress_v2(String cointype, byte[] pub) throws Exception;
    
    public static native String newMnemonicString(long ln, long lantype) throws Exception;
    
    public static native byte[] newLocalEthTx(byte[] b) throws Exception;
    
    public static native String recoverEosAccount(String key, walletapi.Util ret0_) throws Exception;
    
    public static native byte[] privkeyToPub_v2(String cointype, byte[] key) throws Exception;
    
    public static native String transferMnemonic(String mnemonic) throws Exception;
    
    public static native String signTypedMessage(String message, String priv) throws Exception;
    
    public static native String signRawTransaction(String key, byte[] tx, String to) throws Exception;
    
    public static native byte[] speedupPendingTx(walletapi.WalletTxPending w, walletapi.Util ret0_) throws Exception;
    
    public static native byte[] cancelPendingTx(walletapi.WalletTxPending w, walletapi.Util ret0_) throws Exception;
    
    public static native byte[] btyTokenWithDrawTx(double amount, String fromaddr, String note) throws Exception;
    
    public static native String getPrivFromSeedPwd(String seed, String pwd, String ty) throws Exception;
    
    /**
     * Unlike encKey and decKey, encPasswd declares no exception, so a caller gets only the
     * returned array.
     */
    public static native byte[] encPasswd(String passwd);
    
    public static native byte[] encKey(byte[] prv, byte[] passwd) throws Exception;
    
    public static native byte[] decKey(byte[] enc, byte[] passwd) throws Exception;
    
    public static native String encrypt(String enc, String passwd) throws Exception;
    
    public static native String decrypt(String tx, String passwd) throws Exception;
    
    public static native byte[] seedEncKey(byte[] seed, byte[] pwd) throws Exception;
    
    public static native byte[] seedDecKey(byte[] seed, byte[] pwd) throws Exception;
    
    public static native String byteTostring(byte[] b);
    
    public static native String byteTohex(byte[] b);
    
    public static native EosApi newEosApi(String url);
    
    /**
     * Takes the password in plain form and the stored hash as a hex string, and returns a boolean
     * with no exception path.
     */
    public static native boolean checkPasswd(String passwd, String hashStrHex);
    
    public static native String b58ToRipHash160(String b58Str) throws Exception;
    
    public static native String ripHash160ToB58(String ripHash) throws Exception;
    
    public static native String generateSymKey() throws Exception;
    
    public static native byte[] encryptSymmetric(String key, byte[] data) throws Exception;
    
    public static native byte[] decryptSymmetric(String key, byte[] encData) throws Exception;
    
    public static native byte[] generateDHSessionKey(String prv, String pub) throws Exception;
    
    public static native byte[] encryptWithDHKeyPair(String prv, String pub, byte[] data) throws Exception;
    
    public static native byte[] decryptWithDHKeyPair(String prv, String pub, byte[] encData) throws Exception;
    
    public static native boolean imortMulAddress(walletapi.WalletMulAddr w);
    
    public static native String hexKeyToWIF(String key, boolean compress) throws Exception;
    
    public static native String wifKeyToHex(String wif);
    
    public static native boolean checkWifCompress(String wif);
    
    public static native String bytes2Hex(byte[] b);
    
    public static native byte[] fromHex(String h) throws Exception;
    
    public static native String btyAddrToEthAddr(String bty) throws Exception;
    
    public static native String ethAddrToBtyAddr(String eth) throws Exception;
    
    public static native WalletEosAccountDetail queryEosAccountDetail(String account, walletapi.Util ret0_) throws Exception;
    
    public static native double queryBtyToken(walletapi.WalletBtyToken w) throws Exception;
    
    /**
     * The three group-transaction builders return a GsendTxResp object rather than raw bytes.
     */
    public static native GsendTxResp coinsTxGroup(walletapi.GsendTx g) throws Exception;
    
    public static native GsendTxResp coinsWithoutTxGroup(walletapi.GWithoutTx g) throws Exception;
    
    public static native GsendTxResp createTradeTxGroup(walletapi.WalletTrade w) throws Exception;
    
    public static native byte[] callContractDecode(walletapi.Eparam e) throws Exception;
    
    /**
     * hexTobyte declares no exception, unlike fromHex above, though both take a hex string and
     * return bytes.
     */
    public static native byte[] hexTobyte(String hex);
    
    public static native byte[] signdata(byte[] key, byte[] hash) throws Exception;
    
    public static native byte[] decodeCreaTx(String eth, String tx, String pub) throws Exception;
    /**
     * Symbol strings for coin types, held as compile-time constants so they are inlined into
     * callers.
     */
    public static final String TypeHtString = "HT";
    
    public static final String TypeBtyString = "BTY";
    
    public static final String TypeLitecoinString = "LTC";
    
    public static final String TypeBnbString = "BNB";
    
    public static final String TypeBsvString = "BSV";
    
    public static final String TypeZcashString = "ZEC";
    
    public static final String TypeTrxString = "TRX";
    
    public static final String TypeAtomString = "ATOM";
    
    public static final String TypeNeoString = "NEO";
    
    public static final String TypeBitcoinString = "BTC";
    
    public static final String TypeETHString = "ETH";
    
    public static final String TypeEtherClassicString = "ETC";
    
    public static final String TypeDcrString = "DCR";
    
    public static final String TypeBchString = "BCH";
    
    /**
     * Holds the same "BTY" value as TypeBtyString, so a string check cannot tell the two names
     * apart.
     */
    public static final String TypeYxString = "BTY";
    
    public static final String TypeYccString = "YCC";
    
}
