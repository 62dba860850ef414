/*
 * Turns a string-to-string map into the text of one JSON object through org.json's JSONObject.
 */
package com.melvaza.lemonvideolib.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON工具
 */
public class JsonUtils {

    /**
     * Map转成JSON对象文本，如 {"UserId":"1","Name":"..."}
     */
    public static String mapToJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
