/*
 * Streams a file through an MD5 MessageDigest in 8 KB chunks and renders the 16-byte digest as 32
 * lowercase hex characters. A failure to open or read yields null, while a missing MD5 algorithm
 * becomes an IllegalStateException. The stream is closed in finally either way.
 */
package com.melvaza.lemonvideolib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件内容的MD5（小写十六进制），用作上传文件名
 */
public class ZgjGetMD5 {

    /**
     * 读不了文件时返回null
     */
    public static String getMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // & 0xff lifts the signed byte to 0–255, so -1 prints as "ff", and %02x pads 10 to
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // 已读完，关闭失败不影响结果
                }
            }
        }
    }
}
