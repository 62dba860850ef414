/*
 * Downloads an APK over HTTP with xUtils into one fixed file on external storage, then opens the
 * system package installer on it. forceDownload shows progress in a modal, non-cancelable progress
 * dialog, while DownLoad shows it as a percentage in a status-bar notification; on success both
 * call installApp with the same path. The static fields are shared by every call, so a second
 * download writes to the same file and, for DownLoad, reuses notification id 1 and replaces the
 * builder and manager of the first.
 */
package com.melvaza.lemonvideolib.utils;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.melvaza.lemonvideolib.R;

import java.io.File;
import java.math.BigDecimal;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadUtils {
    static NotificationManager mNotifyManager;
    static NotificationCompat.Builder mBuilder;
    /**
     * Resolved once when the class loads; both download methods save here and installApp is handed
     * this same path, so a newer download overwrites the older file.
     */
    static String path = Environment.getExternalStorageDirectory() + "/lemon_video.apk";
    static ProgressDialog progressDialog;// 进度条

    public static void forceDownload(final Context context,String url){
        RequestParams rp = HttpUtils.getParams(context, url);
        // With auto-resume on, a partial file already at path can be continued rather than fetched
        // from the start.
        rp.setAutoResume(true);// 断点续传
        rp.setSaveFilePath(path);
        // 调用xutils
        x.http().get(rp, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File arg0) {
                Toast.makeText(x.app(), "下载成功", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                // The installer opens only after a successful transfer; an error shows a toast and
                // leaves the file where it is.
                installApp(context, path);
            }

            @Override
            public void onStarted() {
                // 开始下载
                Toast.makeText(x.app(), "开始下载", Toast.LENGTH_LONG).show();
                // The dialog is built when the transfer starts rather than before the request, so
                // onLoading and onSuccess depend on onStarted having run first.
                progressDialog = new ProgressDialog(context);
                // 设置水平式布局
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle("版本更新");
                progressDialog.setMessage("正在更新,请稍后...");
                progressDialog.setIcon(R.drawable.ic_launcher);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isDownloading) {
                // 进度回调
                progressDialog.setProgress((int) current);
                // Progress and max are raw byte counts cast to int, so the bar's range is the file
                // size in bytes.
                progressDialog.setMax((int) total);
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                // 取消下载
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // 下载失败
                Toast.makeText(x.app(), "下载失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // 下载完成
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Cleared so the field holds no dismissed dialog; the null guard covers the
                    // case where onSuccess already dismissed it.
                    progressDialog = null;
                }
            }

            @Override
            public void onWaiting() {

            }

        });
    }

    public static void DownLoad(final Context context, String title, String url) {
        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each call replaces the shared builder, so an earlier DownLoad that is still running
        // would update this notification.
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(title)
                .setContentText("正在下载...")
                .setContentInfo("0%")
                .setSmallIcon(R.drawable.ic_launcher);

        RequestParams rp = HttpUtils.getParams(context, url);
        rp.setAutoResume(true);// 断点续传
        rp.setSaveFilePath(path);
        // 调用xutils
        x.http().get(rp, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File arg0) {
                // setProgress(0,0,false) removes the bar before the notification is posted once
                // more and then cancelled, which clears id 1 from the status bar.
                mBuilder.setContentText("正在下载...")
                        .setProgress(0,0,false);
                mNotifyManager.notify(1, mBuilder.build());
                mNotifyManager.cancel(1);

                Toast.makeText(x.app(), "下载成功", Toast.LENGTH_LONG).show();
                installApp(context, path);
            }

            @Override
            public void onStarted() {
                // 开始下载
                Toast.makeText(x.app(), "开始下载", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isDownloading) {
                // 进度回调
                if (total <= 0) {
                    // A total of zero or less means the length is unknown and gives no usable
                    // ratio, so no update is posted.
                    return;
                }
                float a = (float) current/total;
                BigDecimal b = new BigDecimal(a);
                // The ratio is rounded half-up to two decimals before scaling; for 256 of 1024
                // bytes a is 0.25, c is 0.25 and the notification shows 25%.
                float c = b.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                mBuilder.setProgress(100, (int) (c * 100), false);
                mBuilder.setContentInfo(((int) (c * 100))+"%");
                mNotifyManager.notify(1, mBuilder.build());
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                // 取消下载
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // 下载失败
                mBuilder.setContentText("下载失败")
                        .setProgress(0,0,false);
                // On failure the notification stays visible with the failure text and no bar,
                // whereas success cancels it.
                mNotifyManager.notify(1, mBuilder.build());
                Toast.makeText(x.app(), "下载失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // 下载完成
            }

            @Override
            public void onWaiting() {

            }

        });
    }

    /**
     * 开启安装apk
     *
     * @param directFilePath apk路径
     */
    public static void installApp(Context context, String directFilePath) {
        File _file = new File(directFilePath);

        // 安装软件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The Android package MIME type makes the system route this view intent to the package
        // installer.
        intent.setDataAndType(Uri.fromFile(_file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
