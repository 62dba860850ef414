/*
 * Static picture helpers that share no state. showImage hands a URL and the caller's options to
 * xUtils to load into an ImageView. getVideoThumbnail grabs a mini-kind frame from a local video
 * file. saveBitmap writes a bitmap as a JPEG under a "lemon" folder on external storage.
 */
package com.melvaza.lemonvideolib.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载与保存
 */
public class ImageUtils {

    /**
     * 用xUtils把网络图片显示到ImageView
     */
    public static void showImage(ImageView imageView, String url, ImageOptions options) {
        x.image().bind(imageView, url, options);
    }

    /**
     * 取视频的缩略图，取不到时返回null
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * 把图片存成JPEG文件。总是返回文件对象：图片为null或写入失败时文件不存在，调用方用exists()判断
     */
    public static File saveBitmap(Bitmap bitmap) {
        // The file name is the current clock in milliseconds and is built before the null check,
        // so a clock of 1234 ms gives lemon/1234.jpg whether or not anything gets written.
        File dir = new File(Environment.getExternalStorageDirectory(), "lemon");
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        if (bitmap == null) {
            return file;
        }
        // The result of mkdirs is not used; if the folder is missing, the FileOutputStream
        // constructor throws an IOException and the catch deletes the file.
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 on JPEG's 0–100 scale. Only an IOException leads to the delete below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // 关闭失败不影响已写入的文件
                }
            }
        }
        return file;
    }
}
