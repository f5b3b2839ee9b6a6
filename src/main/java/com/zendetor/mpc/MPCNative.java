/*
 * Declares static native methods, each taking and returning strings, whose bodies come from the
 * native library that the static initializer loads when the class is first initialized, so loading
 * always happens before any of these methods can run.
 */
package com.zendetor.mpc;

import androidx.annotation.Keep;

/**
 * Keeps shrinkers such as R8 from removing or renaming this class and its members, since the
 * native code is bound to them by class and method name.
 */
@Keep
public class MPCNative {

    static {
        System.loadLibrary("thresh_sig_wasm"); // 加载so库
    }

    public native static String hashPassword(String password, String salt);

    public native static String decrypt(String encryptedSharePack, String password);

    public native static String encrypt(String keySharePack, String password);

    public native static String eddsaKeygen(String peerUrl, String authParam);

    public native static String eddsaSign(String peerUrl, String authParam, String message, String key);

    public native static String ecdsaKeygen(String peerUrl, String authParam);

    public native static String ecdsaSign(String peerUrl, String authParam, String message, String key, String uniq);

    public native static String ecdsaSignTx(String peerUrl, String authParam, String txData, String key);

    public native static String ecdsaRotate(String peerUrl, String authParam, String key);

    public native static String ecdsaPub(String key);

}
