/*
 * Encrypts UTF-8 text into NO_WRAP Base64 and reverses it, building a fresh DES cipher from the
 * caller's key string on every call.
 */
package com.melvaza.lemonvideolib.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密（DES/ECB/PKCS5Padding，密文为Base64文本）。
 * 密钥用调用方传入的字符串，DESKeySpec只取其前8个字节。
 */
public class DES {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 加密；null或空串原样返回
     */
    public static String encrypt(String data, String key) {
        // Null or empty input returns unchanged and never reaches the cipher; text made only of
        // whitespace is still encrypted.
        if (data == null || data.length() == 0) {
            return data;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Security failures, including a key shorter than 8 UTF-8 bytes that DESKeySpec
            // rejects, become an unchecked IllegalStateException; a null key fails with
            // NullPointerException inside cipher.
            throw new IllegalStateException("DES encrypt failed", e);
        }
    }

    /**
     * 解密；null或空白原样返回（未保存过的值读出来是null）
     */
    public static String decrypt(String data, String key) {
        // Text made only of whitespace is returned as it is, unlike in encrypt.
        if (data == null || data.trim().length() == 0) {
            return data;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException from Base64.decode, which is not
            // caught here; a wrong key or damaged data fails in doFinal and is rethrown as
            // IllegalArgumentException.
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), UTF8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("DES decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        DESKeySpec spec = new DESKeySpec(key.getBytes(UTF8));
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
        // A new Cipher per call, since Cipher instances hold state and are not meant to be shared
        // between threads.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, secretKey);
        return cipher;
    }
}
