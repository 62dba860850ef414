/*
 * Plays a recorded video on a loop and uploads it, with a title, body text and a thumbnail, as one
 * multipart POST. setupViews reads the "videoUrl" and "videoTime" extras into path and videoTime,
 * starts playback, then calls onClick to attach the listeners. The submit button runs submit,
 * which checks both text fields, builds the request and posts it. The screen closes only when the
 * parsed reply reports success. The same path feeds playback, the restart on completion, the
 * thumbnail and the uploaded file.
 */
package com.melvaza.lemonvideolib.special.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.special.bean.Result;
import com.melvaza.lemonvideolib.special.dao.SpecialJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.melvaza.lemonvideolib.utils.ZgjGetMD5;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SpecialFromActivity extends BaseActivity {

    private LinearLayout ll_top_back_id;
    private TextView tv_top_back_title;
    private Button lemon_sub_but;
    /**
     * Local video location from the "videoUrl" extra, used for playback, for the thumbnail and as
     * the uploaded file.
     */
    private String path;
    private VideoView mVideoView;

    private EditText lemon_title;
    private EditText lemon_content;
    /**
     * Taken from the "videoTime" extra and placed unchanged in the Duration field of the json
     * part.
     */
    private String videoTime;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_special_from;
    }

    /**
     * Left empty because all setup happens in setupViews.
     */
    @Override
    protected void initialized() {

    }

    @Override
    protected void setupViews() {
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        mVideoView = (VideoView) findViewById(R.id.lemon_surfaceview);
        lemon_sub_but = (Button) findViewById(R.id.lemon_sub_but);
        lemon_title = (EditText) findViewById(R.id.lemon_title);
        lemon_content = (EditText) findViewById(R.id.lemon_content);
        tv_top_back_title.setText(R.string.lemon_video_send);

        path = getIntent().getStringExtra("videoUrl");
        videoTime = getIntent().getStringExtra("videoTime");
        LogUtils.i("PATH", path);
        // Playback starts here, before any listener is attached; onPrepared later starts it again
        // and turns on looping.
        mVideoView.setVideoURI(Uri.parse(path));
        mVideoView.start();

        // Must run after the findViewById calls above, because it attaches listeners to those
        // views.
        onClick();
    }

    private void onClick() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);

            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reloads the same path and starts again, a second way to keep the video playing
                // besides setLooping.
                mVideoView.setVideoPath(path);
                mVideoView.start();
            }
        });

        ll_top_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lemon_sub_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String title = lemon_title.getText().toString().trim();
        String content = lemon_content.getText().toString().trim();

        // The title is checked first, so when both fields are blank only the title message is
        // shown.
        if (StringUtils.isBlank(title)) {
            PromptManager.showToast(getContext(), getString(R.string.lemon_title_msg));
            return;
        }
        if (StringUtils.isBlank(content)) {
            PromptManager.showToast(getContext(), getString(R.string.lemon_content_msg));
            return;
        }
        File file = new File(path);


        // The thumbnail is made and saved before the video file is checked, so this runs even when
        // the file is missing.
        Bitmap bitmap = ImageUtils.getVideoThumbnail(path);
        File imageFile = ImageUtils.saveBitmap(bitmap);

        // Integer division in kilobytes, e.g. a length of 1,536,000 bytes logs "1500KB".
        LogUtils.i("TAG", file.length() / 1024 + "KB");
        if (file.exists()) {
            RequestParams params = HttpUtils.getParams(getContext(), "http://api.videoapp.example/v2//Media/Selfs/AddVideos");
            // Multipart is needed so the video and image files can travel as body parts next to
            // the json text.
            params.setMultipart(true);
            String UserId = PreferenceUtils.getString(getContext(), "USERID");
            // Title and content pass through JSONObject.quote, which adds the quotes and escapes
            // them, so He said "hi" becomes "He said \"hi\"". UserId and videoTime are inserted
            // between literal quotes as they are.
            String json = "{\"UserId\":\"" + UserId + "\",\"Title\":" + JSONObject.quote(title) + ", \"Content\": " + JSONObject.quote(content) + ",\"Duration\":\""+videoTime+"\"}";
            // The part name is the MD5 of the file contents plus ".mp4", so uploading the same
            // video twice gives the same part name.
            String fileName = ZgjGetMD5.getMD5(file) + ".mp4";
            LogUtils.i("TAG", "文件名称:" + fileName);
            params.addBodyParameter(fileName, file);
            params.addBodyParameter("json", json);

            // If making the MD5 name throws, the exception is only printed and the image part is
            // still added with whatever name this holds.
            String imageFileName = "";
            try {
                if (imageFile.exists()) {
                    imageFileName = ZgjGetMD5.getMD5(imageFile) + ".jpg";
                } else {
                    // No thumbnail could be made: the app's default video picture is sent instead.
                    imageFile = ImageUtils.saveBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lemon_def_tv));
                    imageFileName = ZgjGetMD5.getMD5(imageFile) + ".jpg";

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            params.addBodyParameter(imageFileName, imageFile);

            // Every branch of onSuccess and onError closes this dialog before showing its toast.
            PromptManager.startProgressDialog(this, "提交中...");

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    PromptManager.stopProgressDialog();
                    try {
                        // A reply that cannot be parsed as JSON is reported with the same long
                        // network-error toast.
                        Result result = SpecialJsonDao.analySubmitData(s);
                        if (result.isSu()) {
                            PromptManager.showToast(getContext(), "提交成功");
                            finish();
                        } else {
                            PromptManager.showToast(getContext(), "提交失败，" + result.getMsg());
                        }
                    } catch (JSONException e) {
                        PromptManager.showLongToast(getContext(), getString(R.string.lemon_sub_net_error));
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    PromptManager.stopProgressDialog();
                    // Both branches show the same message, so HTTP errors and other failures look
                    // alike to the user.
                    if (throwable instanceof HttpException) {
                        HttpException ex = (HttpException) throwable;
                        ex.getCode();
                        PromptManager.showToast(getContext(), getString(R.string.lemon_sub_net_error));
                    } else {
                        PromptManager.showToast(getContext(), getString(R.string.lemon_sub_net_error));
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // A missing video file stops the upload, but the thumbnail above has already been
            // saved.
            PromptManager.showToast(getContext(), getString(R.string.lemon_video_error_msg));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
