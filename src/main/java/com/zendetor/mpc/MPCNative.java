package com.zendetor.mpc;

import androidx.annotation.Keep;

/**
 * Keep stops shrinking from renaming this class, since the native library binds these methods by
 * class and method name.
 */
@Keep
public class MPCNative {

    static {
        // Runs once, before any native call; if the library is missing, class initialization fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("thresh_sig_wasm"); // 加载so库
    }

    public native static String hashPassword(String password, String salt);

    public native static String decrypt(String encryptedSharePack, String password);

    public native static String encrypt(String keySharePack, String password);

    public native static String eddsaKeygen(String peerUrl, String encryptedSharePack);

    public native static String eddsaSign(String peerUrl, String encryptedSharePack, String data, String msgHash);

    public native static String ecdsaKeygen(String peerUrl, String encryptedSharePack);

    public native static String ecdsaSign(String peerUrl, String encryptedSharePack, String data, String msgHash, String chanId);

    public native static String ecdsaSignTx(String peerUrl, String encryptedSharePack, String txData, String txHash);

    public native static String ecdsaRotate(String peerUrl, String encryptedSharePack, String pubkeyData);

    public native static String ecdsaPub(String pubkeyData);

}
