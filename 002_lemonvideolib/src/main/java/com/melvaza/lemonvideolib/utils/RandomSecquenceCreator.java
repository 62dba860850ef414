/*
 * Builds a string of decimal digits, each drawn from one shared SecureRandom. Length 6 can yield
 * "048213" with its leading zero kept, and length 0 yields an empty string.
 */
package com.melvaza.lemonvideolib.utils;

import java.security.SecureRandom;

/**
 * 随机数字串（短信验证码、默认昵称后缀）
 */
public class RandomSecquenceCreator {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成length位随机数字
     */
    public static String getId(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
