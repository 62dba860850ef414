package com.melvaza.lemonvideolib.utils;

import android.content.Context;
import android.content.Intent;

import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.play.view.SerialsDetailActivity;

public class PlayUtils {
    private static Context mContext;
    private static String[] split;

    public static void playUtils(Context context,String type, String movieId){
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
}
