package com.melvaza.lemonvideolib.play.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 播放设置: the player's decoder choice, kept in the app's SharedPreferences so it lasts between
 * detail pages and runs. Hardware decoding (MediaCodec) is off until the user turns it on.
 */
public class Settings {

    private static final String PREFS_NAME = "lemon_player_settings";
    private static final String KEY_USING_MEDIA_CODEC = "using_media_codec";

    private final SharedPreferences mSharedPreferences;

    public Settings(Context context) {
        mSharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getUsingMediaCodec() {
        return mSharedPreferences.getBoolean(KEY_USING_MEDIA_CODEC, false);
    }

    public void setUsingMediaCodec(boolean usingMediaCodec) {
        mSharedPreferences.edit().putBoolean(KEY_USING_MEDIA_CODEC, usingMediaCodec).apply();
    }
}
