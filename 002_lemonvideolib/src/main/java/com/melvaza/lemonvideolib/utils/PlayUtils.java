/*
 * Opens a video's detail screen chosen from a type code string, and starts and stops the pptv SDK
 * for the screens that need it. The first two playUtils overloads map type codes to a serials or a
 * movie screen, the second also passing watch time and episode position. The third parses a
 * bracketed list of source codes and reads the stored VIPLEVEL preference to choose between the
 * pptv screen and the regular movie or serials screens. Every path to the pptv screen calls
 * initPptv before starting it, and the static mInit flag it shares with unInitPptv keeps a
 * successfully bound SDK from being initialised again. Unrecognised type codes start nothing.
 */
package com.melvaza.lemonvideolib.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.play.view.SerialsDetailActivity;
import com.pplive.sdk.PPTVSdkMgr;
import com.pplive.sdk.PPTVSdkStatusListener;

public class PlayUtils {

    /**
     * Service name handed to bindService in initPptv; unbindService in unInitPptv takes no name.
     */
    public static final String mServiceName = "com.pplive.sdk.service";
    /**
     * Only logs the SDK init progress and result; playback does not wait for it.
     */
    public static PPTVSdkStatusListener mListener = new PPTVSdkStatusListener() {
        @Override
        public void onInitBegin() {
            Log.e("pptv_sdk", "onInitBegin");
        }

        @Override
        public void onInitEnd(int result) {
            Log.e("pptv_sdk", "onInitEnd: " + result);
        }
    };
    /**
     * Read by initPptv to skip setup and by unInitPptv to decide whether there is anything to
     * release.
     */
    public static boolean mInit = false;
    private static Context mContext;
    private static String[] split;

    /**
     * Routes by exact string match: "2", "16" and "15" open the serials screen, and "1" and "7"
     * open the movie screen, each with the id and the type code as extras; any other code returns
     * without starting anything.
     */
    public static void playUtils(Context context,String type, String movieId){
        // A blank type or id ends the call before any intent is built.
        if(StringUtils.isBlank(type) || StringUtils.isBlank(movieId)) return;
        if (type.equals("2")) {//连续剧
            Intent intent = new Intent(context, SerialsDetailActivity.class);
            intent.putExtra("DETAIL_MOVIE_ID", movieId);
            intent.putExtra("VIDEO_TYPE", type);
            context.startActivity(intent);
        } else if (type.equals("1")) {//单片
            Intent intent = new Intent(context, MovieDetailActivity.class);
            intent.putExtra("DETAIL_MOVIE_ID", movieId);
            intent.putExtra("VIDEO_TYPE", type);
            context.startActivity(intent);
        }else if (type.equals("7")) {
            Intent intent = new Intent(context, MovieDetailActivity.class);
            intent.putExtra("DETAIL_MOVIE_ID", movieId);
            intent.putExtra("VIDEO_TYPE", type);
            context.startActivity(intent);
        }else if (type.equals("16")) {
            Intent intent = new Intent(context, SerialsDetailActivity.class);
            intent.putExtra("DETAIL_MOVIE_ID", movieId);
            intent.putExtra("VIDEO_TYPE", type);
            context.startActivity(intent);
        } else if (type.equals("15")) {
            Intent intent = new Intent(context, SerialsDetailActivity.class);
            intent.putExtra("DETAIL_MOVIE_ID", movieId);
            intent.putExtra("VIDEO_TYPE", type);
            context.startActivity(intent);
        }
    }

    /**
     * Same routing as the three-argument overload, adding DETAIL_WATCH_TIME for every type and
     * DETAIL_EPISODE_INDEX only for the serials types; both values are put exactly as given.
     */
    public static void playUtils(Context context,String type, String movieId,String watchTime,String serialsPoint){
        if(StringUtils.isBlank(type) || StringUtils.isBlank(movieId)) return;
        if (type.equals("1")) {//单片
            Intent intent = new Intent(context, MovieDetailActivity.class);
            intent.putExtra("DETAIL_MOVIE_ID", movieId);
            intent.putExtra("DETAIL_WATCH_TIME", watchTime);
            intent.putExtra("VIDEO_TYPE", type);
            context.startActivity(intent);
        } else if (type.equals("2")) {//连续剧
            Intent intent = new Intent(context, SerialsDetailActivity.class);
            intent.putExtra("DETAIL_MOVIE_ID", movieId);
            intent.putExtra("DETAIL_WATCH_TIME", watchTime);
            intent.putExtra("DETAIL_EPISODE_INDEX", serialsPoint);
            intent.putExtra("VIDEO_TYPE", type);
            context.startActivity(intent);
        }else if (type.equals("7")) {
            Intent intent = new Intent(context, MovieDetailActivity.class);
            intent.putExtra("DETAIL_MOVIE_ID", movieId);
            intent.putExtra("DETAIL_WATCH_TIME", watchTime);
            intent.putExtra("VIDEO_TYPE", type);
            context.startActivity(intent);
        }else if (type.equals("16")) {
            Intent intent = new Intent(context, SerialsDetailActivity.class);
            intent.putExtra("DETAIL_MOVIE_ID", movieId);
            intent.putExtra("DETAIL_WATCH_TIME", watchTime);
            intent.putExtra("DETAIL_EPISODE_INDEX", serialsPoint);
            intent.putExtra("VIDEO_TYPE", type);
            context.startActivity(intent);
        } else if (type.equals("15")) {
            Intent intent = new Intent(context, SerialsDetailActivity.class);
            intent.putExtra("DETAIL_MOVIE_ID", movieId);
            intent.putExtra("DETAIL_WATCH_TIME", watchTime);
            intent.putExtra("DETAIL_EPISODE_INDEX", serialsPoint);
            intent.putExtra("VIDEO_TYPE", type);
            context.startActivity(intent);
        }
    }

    /**
     *
     * @param typeId    1 电影  2 电视剧
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void playUtils(Context context, String typeId, String videoId,String videoSources) {

        // If any of the three arguments is blank the method does nothing.
        if (!StringUtils.isBlank(typeId) && !StringUtils.isBlank(videoId) && !StringUtils.isBlank(videoSources)) {

            // Input must be at least two characters: the outer pair is dropped, so "[6,3]" becomes
            // "6,3", and a one-character string makes substring throw.
            videoSources = videoSources.substring(1, videoSources.length()-1);
            // "[]" becomes an empty string here and ends the call.
            if (StringUtils.isBlank(videoSources)) {
                return;
            }
            // Stored in a static field, so each call overwrites the previous result.
            split = videoSources.split(",");
            // Read once per call; the movie and serials branches compare it with "3" only when the
            // list has more than one entry and includes 6.
            final String mJibie = PreferenceUtils.getString(context.getApplicationContext(),
            "VIPLEVEL");
            Intent mIntent = null;
            // Example: "[6]" gives one entry, skips the first test and opens the pptv screen at
            // any level; "[6,3]" has two entries and goes by level; "[3]" opens the regular movie
            // screen.
            if (typeId.equals("1")) {
                // Only an entry that is exactly "6" counts as source 6.
                if (split.length > 1 && hasSource(split, "6")) {
                    // When several sources include 6, only VIPLEVEL "3" opens the pptv screen;
                    // every other level gets the regular movie screen.
                    if (mJibie.equals("3")) {
                        mIntent = new Intent(context, com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity.class);
                        // Initialises the SDK before the pptv screen starts; repeated calls do
                        // nothing while mInit is true.
                        initPptv(context);
                        mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                        mIntent.putExtra("VIDEO_TYPE","1");
                        context.startActivity(mIntent);
                    } else {
                        // This is the movie.view screen, a different class from the play.view
                        // MovieDetailActivity imported for the first two overloads.
                        mIntent = new Intent(context, com.melvaza.lemonvideolib.movie.view.MovieDetailActivity.class);
                        mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                        mIntent.putExtra("VIDEO_TYPE","1");
                        context.startActivity(mIntent);
                    }
                } else if (hasSource(split, "6")) {
                    mIntent = new Intent(context, com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity.class);
                    initPptv(context);
                    mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                    mIntent.putExtra("VIDEO_TYPE","1");
                    context.startActivity(mIntent);
                } else {
                    mIntent = new Intent(context, com.melvaza.lemonvideolib.movie.view.MovieDetailActivity.class);
                    mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                    // This fallback passes only the id, with no VIDEO_TYPE extra.
                    context.startActivity(mIntent);
                }
            } else if (typeId.equals("2")) {
                if (split.length > 1 && hasSource(split, "6")) {
                    if (mJibie.equals("3")) {
                        mIntent = new Intent(context, com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity.class);
                        initPptv(context);
                        mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                        mIntent.putExtra("VIDEO_TYPE","2");
                        context.startActivity(mIntent);
                    } else {
                        // As in the movie branch, non-"3" levels fall back to the regular serials
                        // screen.
                        mIntent = new Intent(context, com.melvaza.lemonvideolib.movie.view.SerialsDetailActivity.class);
                        mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                        context.startActivity(mIntent);
                    }
                } else if (hasSource(split, "6")) {
                    mIntent = new Intent(context, com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity.class);
                    initPptv(context);
                    mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                    mIntent.putExtra("VIDEO_TYPE","2");
                    context.startActivity(mIntent);
                } else {
                    // As in the serials fallback above, only the id is passed.
                    mIntent = new Intent(context, com.melvaza.lemonvideolib.movie.view.SerialsDetailActivity.class);
                    mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                    context.startActivity(mIntent);
                }
            } else  if (typeId.equals("4")) {
                mIntent = new Intent(context, com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity.class);
                initPptv(context);
                mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                mIntent.putExtra("VIDEO_TYPE","4");
                context.startActivity(mIntent);
            } else  if (typeId.equals("6")) {
                mIntent = new Intent(context, com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity.class);
                initPptv(context);
                mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                mIntent.putExtra("VIDEO_TYPE","6");
                context.startActivity(mIntent);
            } else  if (typeId.equals("5")) {
                mIntent = new Intent(context, com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity.class);
                initPptv(context);
                mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                mIntent.putExtra("VIDEO_TYPE","5");
                context.startActivity(mIntent);
            } else  if (typeId.equals("8")) {
                mIntent = new Intent(context, com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity.class);
                initPptv(context);
                mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                mIntent.putExtra("VIDEO_TYPE","8");
                context.startActivity(mIntent);
            } else  if (typeId.equals("9")) {
                mIntent = new Intent(context, com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity.class);
                initPptv(context);
                mIntent.putExtra("DETAIL_MOVIE_ID", videoId);
                mIntent.putExtra("VIDEO_TYPE","9");
                context.startActivity(mIntent);
            }
        }
    }

    /**
     * 初始化pptv
     */
    public static void initPptv(Context context) {
        // The SDK is initialised and bound until a bind succeeds; unInitPptv resets the flag.
        if (!mInit) {
            // Builds a key=value string that init receives as its play-info argument.
            String playInfo = String.format("%s=%s", "tunnel", "YOUR_TUNNEL_ID");

            // init runs again on every call that follows a failed bind, because mInit stays false
            // until a bind succeeds.
            PPTVSdkMgr.getInstance().init(context, null, playInfo,
                    null, mListener);
            // The bind result is logged and decides whether mInit becomes true.
            boolean flag = PPTVSdkMgr.getInstance().bindService(mServiceName);
            Log.i("pptv_sdk", "bindService: " + flag);

            // mInit is set only when binding succeeded, so a later call tries again.
            mInit = flag;
        }
    }

    /**
     * Trims each entry before comparing, so "[6, 3]" still matches 6 through " 6", while "06" or
     * "6a" do not; an empty array returns false.
     */
    private static boolean hasSource(String[] sources, String source) {
        for (String s : sources) {
            if (s.trim().equals(source)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 释放资源
     */
    public static void unInitPptv() {
        // Skips the release when init never ran, so extra calls do nothing.
        if (mInit) {
            // The SDK is released before the service is unbound.
            PPTVSdkMgr.getInstance().unit();
            PPTVSdkMgr.getInstance().unbindService();
            // Inside this guard mInit is true, so the toggle always leaves it false and the next
            // initPptv starts over.
            mInit = !mInit;
        }
    }
}
