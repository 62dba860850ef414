/*
 * Builds xUtils request parameters for a URL, with a JSON body plus SecretKey and AppKey headers
 * whose values are read from preferences and DES-decrypted with a fixed key.
 */
package com.melvaza.lemonvideolib.utils;

import android.content.Context;

import org.xutils.http.RequestParams;

public class HttpUtils {

    //封装请求公共参数
    public static RequestParams getParams(Context context, String url){
        RequestParams mParams = new RequestParams(url);
        mParams.setAsJsonContent(true);
        mParams.addHeader("SecretKey", DES.decrypt(PreferenceUtils2.getString(context, "secretKey"), "YOUR_DES_KEY"));
        mParams.addHeader("AppKey", DES.decrypt(PreferenceUtils2.getString(context, "appKey"), "YOUR_DES_KEY"));
        return mParams;
    }
}
