/*
 * Plays one live channel full screen, taken from the Serializable "channel" extra that
 * ContentFragment sets. The player view gets a LoadingView and a VideoCtrlView, but the SDK
 * control view is hidden and the layout's own controller overlay is used instead. Playback is
 * prepared on every resume, stopped on pause and released on destroy. Taps on the video toggle the
 * overlay, the pause button toggles playback, and Back must be pressed twice within waitTime to
 * leave.
 */
package com.melvaza.lemonvideolib.livetv.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.livetv.bean.Channel;
import com.starschina.abs.media.ThinkoPlayerListener;
import com.starschina.media.ThinkoPlayerView;

public class LemonVideoActivity extends Activity {

    private ThinkoPlayerView mPlayerView;
    private LoadingView mLoadingView;
    private VideoCtrlView mCtrlView;
    private Channel mChannel;

    private RelativeLayout controller;
    private FrameLayout videoLayout;
    private ImageButton backImgBtn;
    private ImageButton pauseImgBtn;

    private GestureDetector mGestureDetector;

    /**
     * Window in milliseconds for the second Back press; touchTime holds the last press, and
     * starting at 0 makes the first press always show the prompt.
     */
    private long waitTime = 2000;
    private long touchTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 常亮
        setContentView(R.layout.lemon_activity_cibn_player);

        // If the extra is missing, mChannel is null and onResume fails when it reads the id.
        mChannel = (Channel) getIntent().getSerializableExtra("channel");
        mPlayerView = (ThinkoPlayerView) findViewById(R.id.player);
        mPlayerView.setPlayerListener(mListener);
        mLoadingView = new LoadingView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPlayerView.setLoadingView(mLoadingView, layoutParams);
        mCtrlView = new VideoCtrlView(this);
        mPlayerView.setMediaCtrlView(mCtrlView);
        // The SDK control view stays invisible; the layout's controller overlay takes its role.
        mCtrlView.setVisibility(View.INVISIBLE);

        videoLayout = (FrameLayout) findViewById(R.id.lemon_livetv_player_layout);
        controller = (RelativeLayout) findViewById(R.id.lemon_livetv_controller);
        backImgBtn = (ImageButton) findViewById(R.id.lemon_back_img_btn);
        pauseImgBtn = (ImageButton) findViewById(R.id.lemon_pause_img_btn);
        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pauseImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows what the next tap will do, so pausing switches it to the play
                // image.
                if (mPlayerView.isPlaying()) {
                    pauseImgBtn.setImageResource(R.drawable.venvy_sdk_media_controller_play_bg);
                    mPlayerView.pause();
                } else {
                    pauseImgBtn.setImageResource(R.drawable.venvy_sdk_media_controller_pause_bg);
                    mPlayerView.start();
                }
            }
        });

        mGestureDetector = new GestureDetector(this, mTouchListener);
        // Returning true on every event keeps the full down/up sequence coming, which
        // GestureDetector needs to report onSingleTapUp.
        videoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return true;
            }
        });

    }

    GestureDetector.SimpleOnGestureListener mTouchListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The overlay can always be hidden, but it is shown only while the player is playing.
            if (controller.getVisibility() == View.VISIBLE) {
                controller.setVisibility(View.GONE);
            } else {
                if(mPlayerView.isPlaying()) {
                    controller.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with stop in onPause, so coming back from the background prepares the channel
        // again by id and nickname.
        mPlayerView.prepareToPlay(mChannel.id, mChannel.getNickName());
        StatService.onResume(this);
        StatService.onPageStart(this, "PlayTv");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.stop();
        StatService.onPause(this);
        StatService.onPageEnd(this, "PlayTv");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerView.release();
    }

    /**
     * The callbacks only log; none of them changes the UI or the player.
     */
    private ThinkoPlayerListener mListener = new ThinkoPlayerListener() {

        @Override
        public void onPrepared() {
            Log.i("demo", "onPrepared");
        }

        @Override
        public boolean onInfo(int arg0, int arg1) {
            return false;
        }

        @Override
        public void onCompletion() {
            Log.i("demo", "onCompletion");
        }

        @Override
        public boolean onError(int arg0, int arg1) {
            Log.e("demo", "onError[arg0:" + arg0 + ",arg1:" + arg1 + "]");
            return false;
        }

        @Override
        public void onBuffer(float buffer) {

        }

        @Override
        public void onNetworkSpeedUpdate(int kbps) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at 10000 ms with touchTime 0 gives 10000 ≥ 2000, so the toast shows
            // and touchTime becomes 10000; a press at 11500 gives 1500 < 2000 and finishes.
            if ((currentTime - touchTime) >= waitTime) {
                Toast.makeText(getApplicationContext(), "再按一次退出播放", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                finish();
            }
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu is swallowed without reaching super.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

}
