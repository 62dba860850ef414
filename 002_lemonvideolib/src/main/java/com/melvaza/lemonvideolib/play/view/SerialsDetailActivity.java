/*
 * Drives the detail and playback screen for a serial or, when videoType is "15", for the variety
 * path. It fetches the detail, the episode list, single-episode sources, comments and
 * recommendations over xUtils HTTP, fills the views, and plays the chosen episode in an
 * IjkVideoView. onStart picks the path. It resumes when playOk is set, replays a known episode URL
 * (after a timed advert when enabled), or loads the detail. That load chains into comments,
 * recommendations and getEpisodeDetail, which sets url and ends in playAd or playVideo;
 * movieAnalysis is the bounded fallback when no source comes back. The fields playEpisode,
 * lastWatchTime, playOk and analysisCount are shared by every click handler and must be reset
 * together whenever the episode or title changes. mHandler carries UI work posted from timers,
 * seek bars and background threads, and watch progress is saved to the server and the local
 * database on onStop or when switching titles.
 */
package com.melvaza.lemonvideolib.play.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.bean.CollectMovie;
import com.melvaza.lemonvideolib.common.bean.MoviesLog;
import com.melvaza.lemonvideolib.common.dao.DataBaseDao;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshScrollView;
import com.melvaza.lemonvideolib.common.view.UrlActivity;
import com.melvaza.lemonvideolib.login.LoginActivity;
import com.melvaza.lemonvideolib.play.adapter.CommentAdapter;
import com.melvaza.lemonvideolib.play.adapter.EpisodeAdapter;
import com.melvaza.lemonvideolib.play.adapter.MovieAdapter;
import com.melvaza.lemonvideolib.play.adapter.VarietyEpisodeAdapter;
import com.melvaza.lemonvideolib.play.bean.Advert;
import com.melvaza.lemonvideolib.play.bean.Comment;
import com.melvaza.lemonvideolib.play.bean.EpisodeDetail;
import com.melvaza.lemonvideolib.play.bean.FilmBean;
import com.melvaza.lemonvideolib.play.bean.MovieSource;
import com.melvaza.lemonvideolib.play.bean.MovieTalk;
import com.melvaza.lemonvideolib.play.bean.SerialEpisode;
import com.melvaza.lemonvideolib.play.bean.SerialsDetail;
import com.melvaza.lemonvideolib.play.bean.Settings;
import com.melvaza.lemonvideolib.play.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.play.media.MyMediaController;
import com.melvaza.lemonvideolib.play.media.MyVideoRelativeLayout;
import com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView;
import com.melvaza.lemonvideolib.play.widget.MyListView;
import com.melvaza.lemonvideolib.play.widget.StretchPanel;
import com.melvaza.lemonvideolib.user.view.FeedBackActivity;
import com.melvaza.lemonvideolib.utils.DateUtils;
import com.melvaza.lemonvideolib.utils.DisplayUtils;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 电视剧详情页
 */
public class SerialsDetailActivity extends Activity {
    /**
     * Used as the log tag and also as the page name passed to MobclickAgent in onResume and
     * onPause, so renaming the class changes the analytics page key.
     */
    private String TAG = SerialsDetailActivity.class.getSimpleName();
    public Context context;
    /**
     * Set to this instance in onCreate; onDestroy clears it only if it still points here, so a
     * newer instance created in the meantime is not wiped.
     */
    public static SerialsDetailActivity activity;
    /**
     * Recreated on every showPopupWindow call; addComment and addCommentInComment dismiss
     * whichever popup was shown last.
     */
    private PopupWindow popupWindow;//评论弹窗
    /**
     * Built lazily by showEpisodesPop and set back to null when a recommended title is opened, so
     * its grid is rebuilt against the new title's adapter.
     */
    private PopupWindow episodesPopup;
    /**
     * Created in initDateEpisodeList for non-"15" types and shared by the horizontal strip and the
     * popup grid, so setIndex on it marks the playing episode in both places.
     */
    private EpisodeAdapter episodeAdapter;//剧集适配器
    private MyVideoRelativeLayout videoRelativeLayout;//播放器界面
    private IjkVideoView mVideoView;//视频播放view
    private MyMediaController mediaController;

    private ImageButton backBtn;//返回按钮
    private ImageButton resizeImgBtn;//全屏/缩放按钮
    private View adView;//播放器广告view
    private ImageView adImage;//广告图片

    private TextView countText;//广告倒计时
    private View mNetworkView;//加载界面网络错误界面
    private LinearLayout refreshBtnLl;
    private Button refreshBtn;//重新刷新按钮
    private TextView networkTextview;//网络状态显示
    private View mLoadView;//加载界面loading
    private TextView mLoadText;//加载文字
    private LinearLayout lemon_ll_load_anim;
    private ImageView lemon_iv_load_anim;
    private ImageView lemon_gg__iv_banner;
    private AnimationDrawable animationDrawable;

    private StretchPanel panel;
    private View introTitleView;
    private View stretchView;
    private View stretchDividerLine;
    private ImageView arrowView;
    private View introlTitleDivider;
    private Button errorFeedbackBtn;
    private TextView serialNameTextView;//影片名称
    private TextView serialTypeTextView;//影片类型
    private TextView serialScoreTextView;//影片评分
    private TextView serialHotTextView;//影片热度
    private TextView serialDirectorTextView;//导演
    private TextView serialStarringTextView;//主演
    private TextView serialDescriptionTextView;//剧情简介


    private LinearLayout dateLayout;//data加载布局
    private LinearLayout commentZoneLayout;
    private LinearLayout mainLayout;//影片详情模块
    private LinearLayout movieZoneLayout;//电影模块
    private TextView hotCommentTextView;//热门评论标题栏
    private MyListView talksListView;//评论内容列表
    private ImageView qiuImageView;//求片
    private ImageView storeImageView;//收藏
    private ImageView shareImageView;//分享
    private ImageView zanImageView;//点赞

    private TextView talkCountText;//发表说说条数
    private TextView talkText;//发表评论
    private EditText commentEdit;//评论输入框

    private MyAdapter mainAdapter;//评论内容适配器
    public List<MovieTalk> talkList;//评论内容列表
    private GridView maylikeGridView;//猜你喜欢列表
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ScrollView scrollView;

    private List<FilmBean> serialBeanList;
    private MovieAdapter serialAdapter;
    /**
     * Comment page number: pull-up refresh increments it before requesting, and a refreshing load
     * or a successful new comment puts it back to 1.
     */
    private int currentPage = 1;//评论当前页
    /**
     * A returned comment page shorter than this is taken as the last page and shows the
     * no-more-data footer.
     */
    private int pageSize = 10;//评论每次显示条数
    /**
     * Chosen when the comment popup opens: false from the talk button for a top-level comment,
     * true from a comment row for a reply; the popup's submit button reads it to pick addComment
     * or addCommentInComment.
     */
    private boolean subCommentFlag;//是否为二级评论标记
    /**
     * Written by onConfigurationChanged: false in landscape, true in portrait.
     */
    private boolean isBack = true;//标记返回键按下时的横竖状态
    private String userId;
    private String serialsId;//电视剧的Id号
    /**
     * Parsed detail of the current title; it supplies the name, adverts, picture path and episode
     * counts, and many handlers dereference it, so they rely on getSerialsDetail having succeeded
     * first.
     */
    private SerialsDetail serialsDetail;//电视剧的详细信息
    /**
     * Last parsed single-episode response; onStart replays its real source when returning to the
     * screen instead of reloading the whole detail.
     */
    private EpisodeDetail episode;//每一集的详细信息
    /**
     * These codes and the two static ones below are the msg.what values mHandler dispatches on, so
     * all five must stay distinct.
     */
    private int FULLSCREENCOMMENTZONE = 2;
    private int CHECKEPISODEVIEW = 3;
    private int AD_PLAYING = 8;//播放广告
    private static final int VOLUME_SET = 9;
    private static final int LANG_SET = 10;
    /**
     * Advert countdown timer; startTimer makes a new Timer each time and stopTimer cancels the one
     * stored here.
     */
    private Timer timer;
    /**
     * Set true in onPrepared and cleared on error, on episode or title change and in onDestroy. It
     * also keeps the playListener loop running, and onStart and onStop use it to choose between
     * resuming and reloading.
     */
    private boolean playOk = false;//是否播放成功
    private int index = 0;
    /**
     * Screen density from DisplayUtils, multiplied with dp sizes in initDate3 to get pixel widths.
     */
    private float density;//得到屏幕密度
    /**
     * One-based episode number. It is seeded from the watch log or the intent extras; on the "15"
     * path it indexes varietyEpisodes, whose entry supplies the server index.
     */
    private int playEpisode = 1;//当前播放第几集
    /**
     * Height left under the player, worked out in addEmptyView as window height minus status bar
     * minus player height.
     */
    private int fullHeight;//视频下方可用高度
    /**
     * Measured height of the recommendation zone plus the comment list (plus the footer when
     * visible), compared with fullHeight.
     */
    private int commentZoneHeight;//评论区域高度
    /**
     * Footer height cached the first time it is seen visible; 0 means it has not been measured
     * yet.
     */
    private int noMoreDateHeiht = 0;
    /**
     * Set when MyAdapter binds the last comment row or when a comment load returns no list;
     * addEmptyView measures only while it is true, and the handler clears it afterwards.
     */
    private boolean drawOver = false;
    /**
     * Keeps the comment-fill thread started in getVideoComments posting FULLSCREENCOMMENTZONE; the
     * handler clears it on the first such message, and onDestroy clears it too.
     */
    private boolean check = true;//评论区填充检查标记
    /**
     * Resume point in milliseconds. The watch log and the intent carry seconds, hence the * 1000L:
     * a saved "90" becomes 90000 and onPrepared seeks there.
     */
    private long lastWatchTime = 0;//上次观看时间(毫秒)
    /**
     * Episode cell width in pixels set by initDateEpisodeList: window width / 5 - 4 for serials,
     * window width / 2 - 2 for the "15" path. Scroll offsets multiply it by the zero-based episode
     * position.
     */
    private int iWidth = 0;//剧集条目宽度(用于电视剧剧集水平ScrollView判断当前播放第几集)
    /**
     * Copied from getLastEpisode, not getTotalEpisodes, so it counts the episodes available so
     * far; episode requests are skipped when playEpisode is above it, and nextEpisode wraps at it.
     */
    private int totalEpisodes = 0;//总集数
    private DataBaseDao dataBaseDao;

    /**
     * Replaced from the VIDEO_TYPE extra in initialized, falling back to "2" when blank; "15"
     * switches endpoints, adapters and episode indexing throughout the class.
     */
    private String videoType = "2";//默认电视剧为2
    /**
     * Stream address taken from getRealSource of an episode or analysis response; playVideo plays
     * it trimmed, and a blank value sends it to playError.
     */
    private String url;//播放路径
    /**
     * Set true at the start of each detail load and cleared once the episode strip has been
     * scrolled, when there is nothing to show, or in onDestroy.
     */
    private boolean checkEpisodesView = true;//判断剧集是否显示完毕
    private VarietyEpisodeAdapter varietyAdapter;
    private VarietyEpisodeAdapter popVarietyAdapter;
    /**
     * Episode entries for the "15" path, filled 30 per page by getVarietyEpisodeList; the variety
     * adapter is built over this same list object.
     */
    private List<SerialEpisode> varietyEpisodes;

    private PopupWindow varietyPopup;
    private PullToRefreshListView varietyListView;
    /**
     * Page counter for the variety episode list; it is incremented before a pull-up request and
     * decremented again if that request fails.
     */
    private int varietyCurrentPage = 1;//综艺剧集当前页
    private ImageOptions adOptions;
    /**
     * Advert chosen by resetAdTime; both the advert image and its click-through URL are read at
     * this index.
     */
    private int randomIndex = 0;//广告随机
    /**
     * Seconds left on the advert countdown. Each timer tick shows and then decrements it, and the
     * video starts once it falls below 0. onStop sets adPaused while it is still positive.
     */
    private int duration = 0;//广告时长
    /**
     * Read from the HasAdvert preference in initialized; when false, every play path goes straight
     * to playVideo.
     */
    private boolean hasAdvert = false;//是否显示广告
    /**
     * Set by onStop when an advert was interrupted; onStart then skips resetAdTime and reuses the
     * same advert and remaining duration.
     */
    private boolean adPaused = false;//广告暂停标记


    //播放控制
    private DrawerLayout lemon95_play_menu;
    /**
     * Used by the volume seek bar and the drawer to read and set the music stream volume.
     */
    private AudioManager mAudioManager;
    private SeekBar play_sy;
    private SeekBar play_ld;
    private LinearLayout paly_menu_ids;

    /**
     * Persists the MediaCodec choice that the two decoder buttons write and that initMenu reads to
     * colour them.
     */
    private Settings mSettings;

    private TextView play_yj;
    private TextView play_rj;
    private TextView play_mode_mr;
    private TextView play_mode_qp;
    private TextView play_mode_big;
    private TextView play_mode_small;
    private TextView play_set_id;
    private AnimationDrawable mLoadAnim;


    /**
     * Runs on the main thread and dispatches on msg.what. Background threads, the seek bars and
     * playAd post here so that view changes happen on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // addEmptyView does nothing unless drawOver is set; clearing check here stops the
            // posting thread after the first message is handled, whether or not a measurement
            // happened.
            if (msg.what == FULLSCREENCOMMENTZONE) {
                addEmptyView();
                drawOver = false;
                check = false;
            }
            // Scrolls the strip to the playing episode once the adapter reports isDone. For a
            // serial with iWidth 212 and playEpisode 4, it scrolls to (212 + 5) * 3 = 651 px; the
            // 5 matches the per-cell slot used for the grid width.
            if (msg.what == CHECKEPISODEVIEW) {//判断剧集是否显示完毕

                if (videoType.equals("15")) {
                    // On the "15" path the offset is iWidth alone per episode; setDone(false) and
                    // clearing checkEpisodesView make this scroll happen once per build.
                    if (varietyAdapter != null && varietyAdapter.isDone()) {
                        horizontalScrollView.scrollTo(iWidth * (playEpisode - 1), 0);
                        varietyAdapter.setDone(false);
                        checkEpisodesView = false;
                    }
                } else {
                    if (episodeAdapter != null && episodeAdapter.isDone()) {
                        horizontalScrollView.scrollTo((iWidth + 5) * (playEpisode - 1), 0);
                        episodeAdapter.setDone(false);
                        checkEpisodesView = false;
                    }
                }
            }
            // Posted by playAd so that the countdown and the advert view start from the main
            // thread.
            if (msg.what == AD_PLAYING) {
                LogUtils.i(TAG, "---AD_PLAYING-------");
                startTimer();
                showAdView();
            }
            // Applies the bar value as the music-stream volume with no UI flags, then writes it
            // back to the volume bar and to currentVolume.
            if (msg.what == VOLUME_SET) {
                currentVolume = msg.getData().getInt("progress");
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                play_sy.setProgress(currentVolume);
            } else if (msg.what == LANG_SET) {
                currentLang = msg.getData().getInt("progress");
                setWindowBrightness(currentLang);
                //设置亮度
                play_ld.setProgress(currentLang);

            }
        }
    };

    /**
     * findViews must run before setClicks, because the click wiring uses the views and the media
     * controller listeners that findViews looks up. initialized then reads the intent and the
     * watch log; the first load itself starts from onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lemon_serials_detail);
        context = this;
        activity = this;
        findViews();
        setClicks();
        initialized();
    }

    //=================================播放控制菜单
    private boolean menuLock = false;

    /**
     * While the drawer is open, the media controller is locked so that touches on the drawer do
     * not drive the player.
     */
    DrawerLayout.DrawerListener drawerLister = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            LogUtils.i(TAG, "onDrawerSlide");
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            LogUtils.i(TAG, "onDrawerOpened");
            // The current lock state is saved before forcing the lock, so closing the drawer
            // restores what the user had, not always unlocked.
            menuLock = mediaController.isLocked();
            mediaController.lock(true);

            // Volume is re-read from the system each time the drawer opens, so hardware volume key
            // changes show up on the bar.
            currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            play_sy.setProgress(currentVolume);
            play_ld.setProgress(currentLang);

        }

        @Override
        public void onDrawerClosed(View drawerView) {
            LogUtils.i(TAG, "onDrawerClosed");
            mediaController.lock(menuLock);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            LogUtils.i(TAG, "onDrawerStateChanged");
        }
    };
    /**
     * Default until the drawer opens or the volume bar moves; after that it mirrors the music
     * stream volume.
     */
    private int currentVolume = 3;
    /**
     * Brightness on a 0–255 scale, replaced in initMenu by the system setting; 125 is also the
     * fallback getScreenBrightness uses.
     */
    private int currentLang = 125;

    /**
     * Builds the side drawer for playback settings. It must run after setPlayer, because it looks
     * up the settings button inside the media controller's view.
     */
    private void initMenu() {
        lemon95_play_menu = (DrawerLayout) findViewById(R.id.lemon95_play_menu);
        paly_menu_ids = (LinearLayout) findViewById(R.id.paly_menu_ids);
        //设置监听
        lemon95_play_menu.setDrawerListener(drawerLister);

        //硬解和软解
        play_yj = (TextView) findViewById(R.id.play_yj);
        play_rj = (TextView) findViewById(R.id.play_rj);
        play_mode_mr = (TextView) findViewById(R.id.play_mode_mr);
        play_mode_qp = (TextView) findViewById(R.id.play_mode_qp);
        play_mode_big = (TextView) findViewById(R.id.play_mode_big);
        play_mode_small = (TextView) findViewById(R.id.play_mode_small);
        mSettings = new Settings(context);

        play_sy = (SeekBar) findViewById(R.id.play_sy);
        play_ld = (SeekBar) findViewById(R.id.play_ld);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The volume bar runs from 0 to the stream maximum, so its progress can be passed straight
        // to setStreamVolume.
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        play_sy.setMax(max);
        // 255 matches the system brightness scale; setWindowBrightness divides by 255 to get the
        // window's 0.0–1.0 value.
        play_ld.setMax(255);
        currentLang = getScreenBrightness();

        //打开播放设置菜单
        play_set_id = (TextView) mediaController.getMediaController().findViewById(R.id.play_set_id);
        play_set_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lemon95_play_menu.openDrawer(paly_menu_ids);
            }
        });

        // Stores MediaCodec as on, highlights this option and greys the other, then togglePlayer
        // rebuilds playback so the new setting takes effect before the drawer closes.
        play_yj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play_yj.setTextColor(Color.parseColor("#00c9ff"));
                play_rj.setTextColor(Color.parseColor("#FFFFFF"));
                mSettings.setUsingMediaCodec(true);
                mVideoView.togglePlayer();
                lemon95_play_menu.closeDrawer(paly_menu_ids);
            }
        });
        // Mirror of the option above: stores MediaCodec as off, swaps the highlight and rebuilds
        // playback.
        play_rj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play_yj.setTextColor(Color.parseColor("#FFFFFF"));
                play_rj.setTextColor(Color.parseColor("#00c9ff"));
                mSettings.setUsingMediaCodec(false);
                mVideoView.togglePlayer();
                lemon95_play_menu.closeDrawer(paly_menu_ids);
            }
        });
        // Every progress change, whether from the user or from setProgress, is posted to mHandler
        // as VOLUME_SET with the value in a bundle under "progress".
        play_sy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.e(TAG, "--" + progress);
                Message msg = new Message();
                msg.what = VOLUME_SET;
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progress);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same pattern for brightness: each change is posted as LANG_SET, and the handler applies
        // it to the window.
        play_ld.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.e(TAG, "--*" + progress);
                Message msg = new Message();
                msg.what = LANG_SET;
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progress);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Colours the two decoder options from the stored setting, so the drawer opens showing the
        // choice already in effect.
        if (mSettings.getUsingMediaCodec()) {
            play_yj.setTextColor(Color.parseColor("#00c9ff"));
            play_rj.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            play_yj.setTextColor(Color.parseColor("#FFFFFF"));
            play_rj.setTextColor(Color.parseColor("#00c9ff"));
        }

        // Each of the four display-mode options highlights itself, greys the other three and
        // passes its own ratio code to toggleAspectRatio; the drawer stays open.
        play_mode_mr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play_mode_mr.setTextColor(Color.parseColor("#00c9ff"));
                play_mode_qp.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_big.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_small.setTextColor(Color.parseColor("#FFFFFF"));
                mVideoView.toggleAspectRatio(0);
            }
        });
        play_mode_qp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play_mode_mr.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_qp.setTextColor(Color.parseColor("#00c9ff"));
                play_mode_big.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_small.setTextColor(Color.parseColor("#FFFFFF"));
                mVideoView.toggleAspectRatio(1);
            }
        });
        play_mode_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play_mode_mr.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_qp.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_big.setTextColor(Color.parseColor("#00c9ff"));
                play_mode_small.setTextColor(Color.parseColor("#FFFFFF"));
                mVideoView.toggleAspectRatio(3);
            }
        });
        play_mode_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play_mode_mr.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_qp.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_big.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_small.setTextColor(Color.parseColor("#00c9ff"));
                mVideoView.toggleAspectRatio(4);
            }
        });
    }

    //=================================播放控制菜单-end

    private void findViews() {
        // setPlayer runs first so that mediaController exists for initMenu; the remaining lookups
        // fill the fields that setClicks and the loaders use later.
        setPlayer();
        initMenu();
        //声明控件
        dateLayout = (LinearLayout) findViewById(R.id.lemon_date_ll);
        mainLayout = (LinearLayout) findViewById(R.id.lemon_serials_main_layout);
        movieZoneLayout = (LinearLayout) findViewById(R.id.lemon_movie_zone_layout);
        noMoreDateRl = (RelativeLayout) findViewById(R.id.lemon_no_more_date_rl);
        commentZoneLayout = (LinearLayout) findViewById(R.id.lemon_comment_zone_layout);
        lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        // The loading image's background is an AnimationDrawable; startAnim and stopAnim start and
        // stop it while toggling the data layout.
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();

        mNetworkView = findViewById(R.id.lemon_network_error_layout);
        refreshBtn = (Button) findViewById(R.id.lemon_video_refresh);

        refreshBtnLl = (LinearLayout) findViewById(R.id.lemon_video_refresh_ll);
        networkTextview = (TextView) findViewById(R.id.lemon_network_tip);
        // 后退按钮
        backBtn = (ImageButton) findViewById(R.id.lemon_back_btn);

        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.lemon_pull_refresh_scrollview);
        scrollView = pullToRefreshScrollView.getRefreshableView();
        talksListView = (MyListView) findViewById(R.id.lemon_talks_listview);
        lemon_gg__iv_banner = (ImageView) findViewById(R.id.lemon_gg__iv_banner);

        // The footer stays hidden until a comment load returns a short or empty page.
        noMoreDateRl.setVisibility(View.GONE);

        //广告
        adView = findViewById(R.id.lemon_ad_view);
        adImage = (ImageView) findViewById(R.id.ad_image);
        // Advert images are stretched with FIT_XY to fill the advert area and may be animated
        // GIFs.
        adOptions = new ImageOptions.Builder()
                .setUseMemCache(true)//是否使用内存缓存
                .setCircular(false)//不设置为圆图

                .setImageScaleType(ImageView.ScaleType.FIT_XY)//设置ImageView的ScaleType

                .setIgnoreGif(false)//是否忽略GIF格式的图片
                .build();
        countText = (TextView) findViewById(R.id.count_textview);
        resizeImgBtn = (ImageButton) findViewById(R.id.resize_image_button);
        // The view lookups are split by section; initView1 inflates detached layouts, while the
        // others find views in the activity layout.
        initView1();
        initView2();
        initView3();
        initView4();
        initViewEpisodeList();
    }

    /**
     * 声明View 1
     */
    private void initView1() {
        // Inflates two detached layouts that initDate1 later hands to the StretchPanel: the title
        // row as content and the description block as the collapsible part. Their child views must
        // be found on those inflated views, not through the activity.
        panel = (StretchPanel) findViewById(R.id.lemon_stretch_panel);
        introTitleView = View.inflate(context, R.layout.lemon_movie_intro_title, null);
        stretchView = View.inflate(context, R.layout.lemon_movie_intro_description, null);

        errorFeedbackBtn = (Button) introTitleView.findViewById(R.id.lemon_error_feedback_btn);//错误反馈

        arrowView = (ImageView) introTitleView.findViewById(R.id.lemon_intro_arrow);//箭头
        introlTitleDivider = introTitleView.findViewById(R.id.video_intro_title_divider);//标题分割线
        serialNameTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_name_tv);//影片名称
        serialTypeTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_type_tv);//影片类型
        serialScoreTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_score_tv);//影片评分
        serialDirectorTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_director_tv);//导演
        serialStarringTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_starring_tv);//主演
        serialHotTextView = (TextView) introTitleView.findViewById(R.id.video_hot_tv);//影片热度
        serialDescriptionTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_description_tv);//剧情简介
        stretchDividerLine = stretchView.findViewById(R.id.lemon_divider_line);//影片类型和下面标签的分割线
    }

    /**
     * 声明View 2
     */
    private void initView2() {
        hotCommentTextView = (TextView) findViewById(R.id.hot_comment_tv);//热门标题栏
        qiuImageView = (ImageView) findViewById(R.id.video_qiu_iv);//求片
        storeImageView = (ImageView) findViewById(R.id.video_store_iv);//收藏
        shareImageView = (ImageView) findViewById(R.id.video_share_iv);//分享
        zanImageView = (ImageView) findViewById(R.id.video_zan_iv);//点赞
        // The share option is hidden as soon as it is found.
        shareImageView.setVisibility(View.GONE);
    }

    /**
     * 声明View 3
     */
    private void initView3() {
        maylikeGridView = (GridView) findViewById(R.id.lemon_maylike_gridview);//猜你喜欢
    }

    /**
     * 声明View 4
     */
    private void initView4() {
        talkCountText = (TextView) findViewById(R.id.lemon_talk_count);//发表说说条数
        talkText = (TextView) findViewById(R.id.lemon_talk_textview);//发表说说
    }

    //剧集初始化
    private TextView episodesInforText;
    private HorizontalScrollView horizontalScrollView;
    private GridView episodesGridView;
    private RelativeLayout episodesTitleView;
    private RelativeLayout varietyTitleView;
    private RelativeLayout noMoreDateRl;

    /**
     * Finds the episode header, the horizontal strip and the grid inside it that
     * initDateEpisodeList sizes.
     */
    private void initViewEpisodeList() {
        episodesTitleView = (RelativeLayout) findViewById(R.id.lemon_episode_title);
        episodesInforText = (TextView) findViewById(R.id.lemon_episode_infor);
        episodesGridView = (GridView) findViewById(R.id.lemon_gridview);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.lemon_horizontal_scrollview);
    }

    /**
     * 评论区内容不足一屏时将其撑高,填满视频下方的可见区域
     */
    private void addEmptyView() {
        if (drawOver) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible display frame is the status bar height, which does not belong
            // to the space under the player.
            int statusBarHeight = frame.top;
            // The footer is measured once while visible and cached, since later passes may run
            // while it is hidden or not yet laid out.
            if (noMoreDateHeiht <= 0 && noMoreDateRl.getVisibility() == View.VISIBLE) {
                noMoreDateHeiht = noMoreDateRl.getHeight();
            }
            fullHeight = DisplayUtils.getWindowHeight(context) - statusBarHeight - videoRelativeLayout.getHeight();
            if (noMoreDateRl.getVisibility() == View.VISIBLE) {
                commentZoneHeight = movieZoneLayout.getHeight() + talksListView.getHeight() + noMoreDateHeiht;
            } else {
                commentZoneHeight = movieZoneLayout.getHeight() + talksListView.getHeight();
            }
            if (commentZoneHeight <= fullHeight) {
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fullHeight);
                commentZoneLayout.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                commentZoneLayout.setLayoutParams(params);
            }
            scrollView.invalidate();
        }

    }

    /**
     * 播放器相关
     */
    private void setPlayer() {
        mediaController = (MyMediaController) findViewById(R.id.my_media_controller);//播放控制器视图
        mVideoView = (IjkVideoView) findViewById(R.id.video);//播放器view
        videoRelativeLayout = (MyVideoRelativeLayout) findViewById(R.id.video_layout);
        mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);//加载view
        mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);//加载文字
        ImageView imageView= (ImageView) findViewById(R.id.load_image);
        mLoadAnim = (AnimationDrawable) imageView.getBackground();
        // The loading spinner animates from creation, so mLoadView only needs its visibility
        // toggled later.
        mLoadAnim.start();

        RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.lemon_serials_detail_rl);//播放器界面透明层
        // Hands the transparent overlay layer to the player layout to keep in front of the video.
        videoRelativeLayout.setVideoToFront(mLayout);//播放器界面

        // Loads the native ijk player libraries before the video view is used; native_profileBegin
        // is paired with native_profileEnd in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        //IjkVideoView控件hud_view
        TableLayout mHudView = (TableLayout) findViewById(R.id.hud_view);
        mediaController.setPlayer(this, mVideoView, videoRelativeLayout);
        mediaController.setShowNextVideoButton(true); // 设置显示下一集按钮
        mVideoView.setHudView(mHudView);

        // Every player error goes through playError, which either retries through movieAnalysis or
        // shows the offline screen.
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                playError();//播放失败
                return false;
            }
        });
        // On prepare, all overlays are hidden and playOk is set, which also enables the
        // playListener loop started below.
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                //当准备成功后.....
                mediaController.hide();
                adView.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
                mLoadView.setVisibility(View.GONE);
                mNetworkView.setVisibility(View.GONE);
                playOk = true;
                // Resumes at the saved point in milliseconds; 0 means start from the beginning.
                if (lastWatchTime > 0) {
                    mVideoView.seekTo((int) lastWatchTime);
                }
                LogUtils.i(TAG, "开始播放.....");
                // A new sampling thread is started on each prepare; its loop exits when playOk is
                // cleared or the position reads 0.
                Thread thread = new Thread(playListener);
                thread.start();
            }
        });
        //播放完自动播放下一个视频
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                nextEpisode();
            }
        });
    }

    /**
     * 设置点击事件
     */
    private void setClicks() {
        lemon_gg__iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed store address in UrlActivity; the blank check guards the same path
                // the advert click uses.
                String URL="https://shop.example/v2/home/store";

                if (StringUtils.isNotBlank(URL)) {
                    Intent intent = new Intent(context, UrlActivity.class);
                    intent.putExtra("url", URL);
                    startActivity(intent);
                }
            }
        });
        // Pull-up loads the next comment page and appends it (isRefresh false); a failed request
        // does not roll currentPage back.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                LogUtils.i(TAG, "加载更多");
                currentPage++;
                getVideoComments(false, currentPage, pageSize);
            }
        });
        //展开收缩事件,箭头旋转事件
        panel.setOnStretchListener(new StretchPanel.OnStretchListener() {
            @Override
            public void onStretchFinished(boolean opened) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.arrowrote);
                if (opened) {
                    arrowView.setImageResource(R.drawable.lemon_up);
                    arrowView.startAnimation(animation);
                } else {
                    arrowView.setImageResource(R.drawable.lemon_down);
                    arrowView.startAnimation(animation);
                }
            }
        });
        //影片名称条目点击事件
        introTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panel.isStretchViewOpened()) {
                    //如果已经打开
                    panel.closeStretchView();
                    introlTitleDivider.setVisibility(View.GONE);
                } else {
                    panel.openStretchView();
                    introlTitleDivider.setVisibility(View.VISIBLE);
                }
            }
        });
        //错误反馈按钮事件
        errorFeedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isBlank(userId)) {
                    whetherToLogIn();
                } else {
                    Intent intent = new Intent(SerialsDetailActivity.this, FeedBackActivity.class);
                    intent.putExtra("MOVIES_NAME", serialsDetail.getSerialName());
                    startActivity(intent);
                    if (!playOk) mVideoView.stopPlayback();
                }
            }
        });
        //重新刷新
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkView.setVisibility(View.GONE);
                // Still offline: the network error screen is shown again instead of retrying.
                if (!NetUtil.isNetWorkConnected(context)) {
                    showBadNetwork();
                } else {
                    if (NetUtil.isWifi(context)) {
                        //如果是WIFI且能播放就播放否则重新加载详情
                        if (playOk) {
                            mVideoView.start();
                        } else {
                            getSerialsDetail(serialsId);
                        }
                    } else {
                        if (((Button) v).getText().toString().equals(getString(R.string.lemon_video_refresh))) {
                            showNotWifi();
                        } else if (((Button) v).getText().toString().equals(getString(R.string.lemon_continue_play))) {
                            //能播放就播放否则重新加载详情
                            if (playOk) {
                                mVideoView.start();
                            } else {
                                getSerialsDetail(serialsId);
                            }
                        }
                    }
                }

            }
        });

        //后退键
        backBtn.setOnClickListener(mediaController.mBackListener);
        hotCommentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the page so the comment zone's top edge reaches the top of the scroll
                // view.
                scrollView.smoothScrollTo(0, Math.round(commentZoneLayout.getY()));

            }
        });
        qiuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event, then hands off to the request-a-title prompt.
                MobclickAgent.onEvent(getApplicationContext(), "click_serials_toOrder");
                PromptManager.toOrder(context);
            }
        });
        //收藏
        storeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFavorite();
            }
        });
        zanImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //猜你喜欢条目点击事件,获取其Id重新加载SerialsDetailActivity
        maylikeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getApplicationContext(), "click_serials_like");
                analysisCount = 0;//解析数恢复为0
                if (serialBeanList != null) {
                    FilmBean filmBean = serialBeanList.get(position);
                    if (filmBean != null) {
                        startAnim();
                        // Position is in milliseconds and the log takes seconds, so 125400 ms is
                        // saved as 125. This runs before serialsId and playEpisode change, so the
                        // log lands on the title being left.
                        addVideoWatchHistory(mVideoView.getCurrentPosition() / 1000);
                        mVideoView.stopPlayback();
                        stopTimer();
                        mLoadView.setVisibility(View.VISIBLE);
                        mNetworkView.setVisibility(View.GONE);
                        noMoreDateRl.setVisibility(View.GONE);
                        adView.setVisibility(View.GONE);
                        serialsId = filmBean.getId();
                        playOk = false;
                        index = 0;
                        playEpisode = 1;
                        lastWatchTime = 0;
                        currentPage = 1;
                        varietyCurrentPage = 1;
                        // Popups are dropped so they are rebuilt against the adapters created for
                        // the new title.
                        episodesPopup = null;
                        varietyPopup = null;
                        if (varietyEpisodes != null) {
                            varietyEpisodes.clear();
                        }

                        mainAdapter.clearList();
                        serialBeanList.clear();
                        serialAdapter.notifyDataSetChanged();
                        backBtn.setVisibility(View.VISIBLE);
                        // Same lookup as initialized: a saved log replaces episode 1 and time 0
                        // with the stored episode and resume time.
                        if (StringUtils.isNotBlank(serialsId) && StringUtils.isNotBlank(userId)) {
                            //根据电视剧Id查询观看纪录,从上次观看的位置继续播放
                            MoviesLog moviesLog = DataBaseDao.findMoviesLogByMovieId(serialsId, videoType, userId);
                            if (moviesLog != null && StringUtils.isNotBlank(moviesLog.getWatchTime()) && StringUtils.isNotBlank(moviesLog.getSerialsPoint())) {
                                lastWatchTime = Integer.parseInt(moviesLog.getWatchTime()) * 1000L;
                                playEpisode = Integer.parseInt(moviesLog.getSerialsPoint());
                            }
                        }
                        load();
                    } else {
                        PromptManager.showToast(context, context.getResources().getString(R.string.lemon_video_msg));
                    }
                }
            }
        });

        // Opens the top-level comment popup: subCommentFlag false, the list jumps to the top and
        // the keyboard is raised.
        talkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isBlank(userId)) {
                    whetherToLogIn();
                } else {
                    subCommentFlag = false;
                    talksListView.setSelection(0);
                    showPopupWindow(context.getString(R.string.lemon_comment_hint), "", "");
                    PromptManager.showSoftInputMethod(context);
                }
            }
        });
        // The grid position is zero-based, so playEpisode becomes position + 1. The playing marker
        // moves on the adapter for this type, and the episode is requested only on Wi-Fi; mobile
        // data shows the continue prompt.
        episodesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                analysisCount = 0;//解析数恢复为0
                playOk = false;
                mVideoView.stopPlayback();
                stopTimer();
                mNetworkView.setVisibility(View.GONE);
                mLoadView.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
                index = 0;
                playEpisode = position + 1;
                lastWatchTime = 0;//每次点击，播放开始时间 0
                if (videoType.equals("15")) {
                    varietyAdapter.setPlayingIndex(position);
                    varietyAdapter.notifyDataSetChanged();
                } else {
                    episodeAdapter.setIndex(position);
                    episodeAdapter.notifyDataSetChanged();
                }
                backBtn.setVisibility(View.VISIBLE);
                if (NetUtil.isNetWorkConnected(context)) {
                    if (NetUtil.isWifi(context)) {
                        // Positions beyond the episodes available so far are not requested.
                        if (totalEpisodes >= playEpisode) getEpisodeDetail(playEpisode);// 播放所选集
                    } else {
                        showNotWifi();
                    }
                } else {
                    showBadNetwork();
                }
            }
        });
        // Opens the full episode chooser that matches the type: a paged list for "15", otherwise a
        // grid.
        episodesTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoType.equals("15")) {
                    showVarietyPopWind();
                } else {
                    showEpisodesPop();
                }
            }
        });

        //广告点击事件
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String URL = serialsDetail.getAdverts().get(randomIndex).getUrl();
                if (StringUtils.isNotBlank(URL)) {
                    Intent intent = new Intent(context, UrlActivity.class);
                    intent.putExtra("url", URL);
                    startActivity(intent);
                }
            }
        });
        // Tapping the countdown skips the advert: the timer is cancelled and playback starts at
        // once.
        countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTimer();
                playVideo();
            }
        });
        // The resize button shares the media controller's orientation listener.
        resizeImgBtn.setOnClickListener(mediaController.mDirectionListener);
    }

    /**
     * Reads the user, title id and type. The saved watch log is applied first; the
     * DETAIL_WATCH_TIME and DETAIL_EPISODE_INDEX extras then override it when both are present.
     * Both carry seconds and a one-based episode, and a non-numeric value makes Integer.parseInt
     * throw.
     */
    private void initialized() {
        mainAdapter = new MyAdapter();
        talksListView.setAdapter(mainAdapter);
        density = DisplayUtils.getDensity(this);
        userId = PreferenceUtils.getString(context, "USERID");
        serialsId = getIntent().getStringExtra("DETAIL_MOVIE_ID");
        String getTime = getIntent().getStringExtra("DETAIL_WATCH_TIME");
        String episodeIndex = getIntent().getStringExtra("DETAIL_EPISODE_INDEX");
        videoType = getIntent().getStringExtra("VIDEO_TYPE");
        if (StringUtils.isBlank(videoType)) {
            videoType = "2";
        }
        // Instance kept for addVideoWatchHistory; the log lookup below uses the static method.
        dataBaseDao = new DataBaseDao(context);
        if (StringUtils.isNotBlank(serialsId) && StringUtils.isNotBlank(userId)) {
            MoviesLog moviesLog = DataBaseDao.findMoviesLogByMovieId(serialsId, videoType, userId);
            if (moviesLog != null && StringUtils.isNotBlank(moviesLog.getWatchTime()) && StringUtils.isNotBlank(moviesLog.getSerialsPoint())) {
                lastWatchTime = Integer.parseInt(moviesLog.getWatchTime()) * 1000L;
                playEpisode = Integer.parseInt(moviesLog.getSerialsPoint());
            }
        }
        if (StringUtils.isNotBlank(getTime) && StringUtils.isNotBlank(episodeIndex)) {
            lastWatchTime = Integer.parseInt(getTime) * 1000L;
            playEpisode = Integer.parseInt(episodeIndex);
        }
        hasAdvert = PreferenceUtils2.getBoolean(context, "HasAdvert", false);
        LogUtils.i(TAG, "----------------videoId--------------"
                + serialsId + "\nvideoType=" + videoType
                + "\n上次观看时间----》" + lastWatchTime + "\n----episodeIndex--->" + playEpisode);
    }

    /**
     * 加载
     */
    private void load() {
        if (NetUtil.isNetWorkConnected(context)) {
            if (NetUtil.isWifi(context)) {
                getSerialsDetail(serialsId);
            } else {
                showNotWifi();
            }
        } else {
            showBadNetwork();
        }
    }

    /**
     * 加载动画开启
     */
    private void startAnim() {
        dateLayout.setVisibility(View.GONE);
        lemon_ll_load_anim.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    /**
     * 加载动画关闭
     */
    private void stopAnim() {
        lemon_ll_load_anim.setVisibility(View.GONE);
        dateLayout.setVisibility(View.VISIBLE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }


    /** 显示网络错误界面 */
    private void showBadNetwork() {
        networkTextview.setText(context.getString(R.string.lemon_unconnect_tip));
        refreshBtnLl.setVisibility(View.VISIBLE);
        refreshBtn.setText(context.getString(R.string.lemon_video_refresh));
        mNetworkView.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
    }

    /** 显示非wifi界面 */
    private void showNotWifi() {
        networkTextview.setText(context.getString(R.string.lemon_not_wifi_tip));
        refreshBtnLl.setVisibility(View.VISIBLE);
        refreshBtn.setText(context.getString(R.string.lemon_continue_play));
        mNetworkView.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
    }

    /** 暂时不播放 */
    private void showTryLater() {
        networkTextview.setText(context.getString(R.string.video_unshelve_tip));
        refreshBtnLl.setVisibility(View.GONE);
        mNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * Counts movieAnalysis requests. movieAnalysis returns once the count is above 3, so counts 0
     * to 3 each allow one request, four in total. The episode grid and recommendation clicks reset
     * it to 0.
     */
    private int analysisCount = 0;

    //播放失败
    private void playError() {
        LogUtils.i(TAG, "----`播放错误------");
        playOk = false;
        if (NetUtil.isNetWorkConnected(context)) {
            mLoadView.setVisibility(View.VISIBLE);
            movieAnalysis();
        } else {
            mLoadView.setVisibility(View.GONE);
            showBadNetwork();
        }
    }

    //下一集
    public void nextEpisode() {
        playOk = false;
        mNetworkView.setVisibility(View.GONE);
        mVideoView.stopPlayback();
        mLoadView.setVisibility(View.VISIBLE);
        index = 0;
        lastWatchTime = 0;
        if (playEpisode >= totalEpisodes) {
            playEpisode = 1;
        } else {
            playEpisode++;
        }
        // The marker index is zero-based, hence playEpisode - 1.
        if (videoType.equals("15")) {
            varietyAdapter.setPlayingIndex(playEpisode - 1);
            varietyAdapter.notifyDataSetChanged();
        } else {
            episodeAdapter.setIndex(playEpisode - 1);
            episodeAdapter.notifyDataSetChanged();
        }
        backBtn.setVisibility(View.VISIBLE);
        if (NetUtil.isNetWorkConnected(context)) {
            if (NetUtil.isWifi(context)) {
                if (totalEpisodes >= playEpisode) getEpisodeDetail(playEpisode);// 播放下一集
            } else {
                showNotWifi();
            }
        } else {
            showBadNetwork();
        }
    }

    /**
     * 初始化View1
     */
    private void initDate1() {
        if (serialsDetail != null) {
            // Rounds to one decimal: 8.46 becomes round(84.6) = 85, then 8.5.
            double score = Math.round(serialsDetail.getScore() * 10) / 10.0;
            serialNameTextView.setText(serialsDetail.getSerialName());

            serialScoreTextView.setText(score + "");
            serialTypeTextView.setText(serialsDetail.getVideoGenres());
            if (StringUtils.isNotBlank(serialsDetail.getDirector())) {
                serialDirectorTextView.setText(serialsDetail.getDirector());
                stretchDividerLine.setVisibility(View.VISIBLE);
            } else {
                stretchView.findViewById(R.id.lemon_director_rl).setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(serialsDetail.getStarring())) {
                serialStarringTextView.setText(serialsDetail.getStarring());
                stretchDividerLine.setVisibility(View.VISIBLE);
            } else {
                stretchView.findViewById(R.id.lemon_starring_ll).setVisibility(View.GONE);
            }
            // This runs after the director and starring checks, so a blank description hides the
            // divider even if one of them showed it.
            if (StringUtils.isBlank(serialsDetail.getDescription())) {
                stretchDividerLine.setVisibility(View.GONE);
                serialDescriptionTextView.setVisibility(View.GONE);
            } else {
                serialDescriptionTextView.setText(serialsDetail.getDescription());
                serialDescriptionTextView.setVisibility(View.VISIBLE);
            }

            String hot = serialsDetail.getHot();
            // Values above 10000 are shown in units of ten thousand with two decimals: "123456"
            // gives 12.3456, formatted as "12.35" plus the suffix. Integer.decode parses the text.
            if (StringUtils.isNotBlank(hot) && Integer.decode(hot) > 10000) {
                DecimalFormat df = new DecimalFormat("#.00");
                String format = df.format(new Double(Integer.decode(hot)) / 10000);
                hot = format + "万";
            }
            serialHotTextView.setText(hot);
            // The panel receives its views only after they are filled, so it measures the final
            // content.
            panel.setStretchView(stretchView);
            panel.setContentView(introTitleView);
        }
    }

    /**
     * 初始化View2(View2查询时初始化)
     */
    private void initDate2() {

    }


    /**
     * 初始化剧集
     *
     * @param currentIndex
     */
    private void initDateEpisodeList(int currentIndex) {
        if (videoType.equals("15")) {
            // Header text: when the latest episode equals the total, it shows the full count;
            // otherwise it shows the latest number reached.
            if (serialsDetail.getTotalEpisodes() == serialsDetail.getLastEpisode()) {
                episodesInforText.setText(serialsDetail.getTotalEpisodes() + "期全");
            } else {
                episodesInforText.setText("更新至第" + serialsDetail.getLastEpisode() + "期");
            }

            if (varietyEpisodes != null && varietyEpisodes.size() > 0) {

                float density = DisplayUtils.getDensity(this);//得到屏幕密度

                int rowHeight = (int) (80 * density);
                int size = varietyEpisodes.size();

                // Half the screen per cell on this path: a 1080 px screen gives 538 px cells and a
                // grid of size * 540 px, 80 dp high.
                iWidth = DisplayUtils.getWindowWidth(context) / 2 - 2;
                int gridviewWidth = size * (iWidth + 2);//设置grideView的宽度

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, rowHeight);

                episodesGridView.setLayoutParams(params);
                episodesGridView.setColumnWidth(iWidth);
                episodesGridView.setNumColumns(size);
                episodesGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                varietyAdapter = new VarietyEpisodeAdapter(context, varietyEpisodes, 1);
                varietyAdapter.setPlayingIndex(currentIndex);
                episodesGridView.setAdapter(varietyAdapter);
            } else {
                // No episodes on this path: scrolling is marked done so the handler has nothing to
                // wait for.
                checkEpisodesView = false;
            }
        } else {
            if (serialsDetail.getTotalEpisodes() == serialsDetail.getLastEpisode()) {
                episodesInforText.setText(serialsDetail.getTotalEpisodes() + "集全");
            } else {
                episodesInforText.setText("更新至第" + serialsDetail.getLastEpisode() + "集");
            }

            if (totalEpisodes > 0) {
                float density = DisplayUtils.getDensity(this);//得到屏幕密度

                int rowHeight = (int) (55 * density);

                int size = totalEpisodes;

                // A fifth of the screen per cell: 1080 px gives 212 px cells, and 20 episodes give
                // 20 * 217 = 4340 px at 55 dp high; the +5 must match the scroll offset in
                // mHandler and showEpisodesPop.
                iWidth = DisplayUtils.getWindowWidth(context) / 5 - 4;

                int gridviewWidth = size * (iWidth + 5);//设置grideView的宽度

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, rowHeight);
                episodesGridView.setLayoutParams(params);
                episodesGridView.setColumnWidth(iWidth);
                episodesGridView.setNumColumns(size);
                episodesGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                // A fresh adapter replaces any earlier one; it draws numbered cells up to
                // totalEpisodes.
                episodeAdapter = new EpisodeAdapter(context, totalEpisodes);
                episodeAdapter.setIndex(currentIndex);
                episodesGridView.setAdapter(episodeAdapter);
            } else {
                checkEpisodesView = false;
            }
        }

        // Asks the handler to scroll the strip to the playing episode; the scroll happens only if
        // the adapter has reported isDone by then.
        mHandler.sendEmptyMessage(CHECKEPISODEVIEW);
    }

    /**
     * 初始化猜你喜欢列表
     */
    private void initDate3() {
        int gridviewWidth = (int) (serialBeanList.size() * 118 * density);//设置grideView的宽度
        int itemWidth = (int) (110 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        maylikeGridView.setLayoutParams(params);
        maylikeGridView.setColumnWidth(itemWidth);// 设置列表项宽
        maylikeGridView.setNumColumns(serialBeanList.size());// 设置列数量=列表集合数
        serialAdapter = new MovieAdapter(context, serialBeanList);
        maylikeGridView.setAdapter(serialAdapter);
    }

    /**
     * 初始化评论区
     */
    private void initDate4() {

    }

    /**
     * 播放
     */
    private void playVideo() {
        if (StringUtils.isNotBlank(url)) {
            adView.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
            // On the "15" path the episode's own title is used when the list reaches that far;
            // otherwise the title is the serial name with the episode number.
            if (videoType.equals("15") && varietyEpisodes != null && varietyEpisodes.size() >= playEpisode) {
                    mediaController.setFileName(varietyEpisodes.get(playEpisode - 1).getTitle());
            } else {
                if (StringUtils.isNotBlank(serialsDetail.getSerialName()))
                    mediaController.setFileName(serialsDetail.getSerialName() + " 第" + playEpisode + "集");
            }
            LogUtils.i(TAG, url);
            mVideoView.setVideoPath(url.trim());
            mVideoView.start();
        } else {
            playError();
        }
    }

    /**
     * 子线程记录播放进度
     */
    private Runnable playListener = new Runnable() {
        @Override
        public void run() {
            while (playOk) {
                if (mVideoView != null) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                    }
                    if (mVideoView.getCurrentPosition() > 0) {
                        //成功播放更新观看记录
                        lastWatchTime = mVideoView.getCurrentPosition();
                    } else {
                        break;
                    }
                }
            }
            return;
        }
    };

    /*
     * 横竖屏切换会调用此方法,横屏时全屏显示,竖屏时恢复
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isBack = false;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; //设置全屏
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            isBack = true;
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lemon95_play_menu.isDrawerOpen(paly_menu_ids)) {
                lemon95_play_menu.closeDrawer(paly_menu_ids);
                return true;
            }
            if (mediaController.isPortrait){
                finish();// 结束
                return true;
            }else {
                mediaController.lock(false);
                mediaController.setScreenlandscape(SerialsDetailActivity.this);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clearing playOk and check makes the sampling and comment-fill loops exit. Playback is
     * stopped, the profiling begun in setPlayer ends, and the static activity reference is
     * cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        playOk = false;
        check = false;
        checkEpisodesView = false;
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.stopBackgroundPlay();
            mediaController.update = false;
        }
        IjkMediaPlayer.native_profileEnd();
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Takes the exact position rather than the 3-second sample, pauses and saves it in seconds. A
     * screen that never prepared is stopped instead. An advert left with time on it is marked
     * paused.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(TAG, "onStop()");
        //保存播放记录,保存退出时的播放时间(线程监测到的数据可能比当前时间点慢)
        if (playOk) {
            lastWatchTime = mVideoView.getCurrentPosition();
            mVideoView.pause();
            addVideoWatchHistory(lastWatchTime / 1000);
        } else {
            mVideoView.stopPlayback();
        }
        stopTimer();
        if (duration > 0) {
            adPaused = true;
        }
    }

    /**
     * On the first start playOk is false and episode is null, so the full load runs. On later
     * starts a prepared video resumes, or a known episode source is replayed, with an advert first
     * when adverts are on.
     */
    @Override
    protected void onStart() {
        super.onStart();
        userId = PreferenceUtils.getString(context, "USERID");
        if (playOk) {
            mVideoView.start();
        } else {
            backBtn.setVisibility(View.VISIBLE);
            mNetworkView.setVisibility(View.GONE);
            if (episode != null && StringUtils.isNotBlank(episode.getRealSource())) {
                url = episode.getRealSource();
                if (hasAdvert && serialsDetail.getAdverts() != null) {
                    // A paused advert keeps its randomIndex and remaining duration; otherwise a
                    // new advert is drawn.
                    if (!adPaused) {
                        resetAdTime();
                    }
                    playAd();
                } else {
                    playVideo();
                }
            } else {
                startAnim();
                load();
            }
        }
    }

    /**
     * Picks a random advert and loads its duration: with 3 adverts, 0.7 * 3 = 2.1 gives index 2.
     * Callers check that getAdverts() is non-null; the list must also be non-empty, since index 0
     * would then be read.
     */
    private void resetAdTime() {
        randomIndex = (int) (Math.random() * serialsDetail.getAdverts().size());
        duration = serialsDetail.getAdverts().get(randomIndex).getDuration();
    }

    /**
     * Posted rather than run directly so the timer and the advert view start from the main thread,
     * even when called from a network callback.
     */
    private void playAd() {
        mHandler.sendEmptyMessage(AD_PLAYING);
    }

    private void showAdView() {
        adView.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        // The image address is the ResourceSite preference (with a built-in default base) plus the
        // advert's relative path.
        ImageUtils.showImage(adImage, PreferenceUtils2.getString(context, "ResourceSite", "http://img.video.example:8088/") + serialsDetail.getAdverts().get(randomIndex).getAdvertPath(), adOptions);
    }

    /**
     * Ticks at once and then every second on the UI thread, showing duration and then decrementing
     * it. From 3 it shows 3, 2, 1 and 0; on the tick that shows 0 it reaches -1, stops the timer
     * and plays the video about 3 seconds after the start.
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countText.setText((duration--) + getString(R.string.lemon_skip_ad));
                        if (duration < 0) {
                            stopTimer();
                            playVideo();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Timer.cancel may be repeated without effect, so callers use this freely; the field is not
     * cleared.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Full-screen episode grid shown under the player. It is built once per title and reuses
     * episodeAdapter, so the marker agrees with the strip.
     */
    private void showEpisodesPop() {
        if (episodesPopup == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.lemon_episodes_popwind, null);
            episodesPopup = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ImageView delImage = (ImageView) contentView.findViewById(R.id.lemon_delete);
            delImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    episodesPopup.dismiss();
                }
            });

            GridView gridView = (GridView) contentView.findViewById(R.id.lemon_gridview);
            // With no detail or no episodes, the popup opens with an empty grid and no item
            // handler.
            if (serialsDetail != null && totalEpisodes > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                gridView.setLayoutParams(params);
                gridView.setAdapter(episodeAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        playOk = false;
                        mVideoView.stopPlayback();
                        stopTimer();
                        mNetworkView.setVisibility(View.GONE);
                        mLoadView.setVisibility(View.VISIBLE);
                        backBtn.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.GONE);
                        index = 0;
                        lastWatchTime = 0;//每次点击，播放开始时间 0
                        playEpisode = position + 1;
                        episodeAdapter.setIndex(position);
                        episodeAdapter.notifyDataSetChanged();
                        // Keeps the strip in step with the choice: position 3 with iWidth 212
                        // scrolls to 217 * 3 = 651 px.
                        horizontalScrollView.scrollTo((iWidth + 5) * position, 0);
                        if (NetUtil.isNetWorkConnected(context)) {
                            if (NetUtil.isWifi(context)) {
                                if (totalEpisodes >= playEpisode) getEpisodeDetail(playEpisode);// 播放所选集
                            } else {
                                showNotWifi();
                            }
                        } else {
                            showBadNetwork();
                        }
                    }
                });
            }
        }
        episodesPopup.setOutsideTouchable(true);
        // Setting a background drawable lets the outside-touchable popup close when touched
        // outside.
        episodesPopup.setBackgroundDrawable(new BitmapDrawable());
        episodesPopup.showAsDropDown(videoRelativeLayout);
    }

    /**
     * Paged episode list for the "15" path, built once per title over varietyAdapter. Pull-up
     * loads the next 30 entries into the same list.
     */
    private void showVarietyPopWind() {
        if (varietyPopup == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.lemon_variety_popwindow, null);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 140);
            contentView.setLayoutParams(layoutParams2);

            varietyPopup = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ImageView delImage = (ImageView) contentView.findViewById(R.id.lemon_delete);
            varietyListView = (PullToRefreshListView) contentView.findViewById(R.id.lemon_episodes_listview);
            ListView listView = varietyListView.getRefreshableView();
            delImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    varietyPopup.dismiss();
                }
            });
            if (varietyEpisodes != null) {
                listView.setAdapter(varietyAdapter);
                // The item position p is used as the one-based episode number, so the marker and
                // scroll use p - 1. The request then follows the same Wi-Fi rule as the other
                // episode choices.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                        playOk = false;
                        mVideoView.stopPlayback();
                        stopTimer();
                        mNetworkView.setVisibility(View.GONE);
                        mLoadView.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.GONE);
                        index = 0;
                        lastWatchTime = 0;//每次点击，播放开始时间 0
                        playEpisode = p;
                        varietyAdapter.setPlayingIndex(p - 1);
                        varietyAdapter.notifyDataSetChanged();
                        horizontalScrollView.scrollTo(iWidth * (p - 1), 0);

                        backBtn.setVisibility(View.VISIBLE);
                        if (NetUtil.isNetWorkConnected(context)) {
                            if (NetUtil.isWifi(context)) {
                                if (totalEpisodes >= playEpisode) getEpisodeDetail(playEpisode);// 播放所选集
                            } else {
                                showNotWifi();
                            }
                        } else {
                            showBadNetwork();
                        }
                    }
                });
                // Pull-down does nothing; pull-up advances varietyCurrentPage and appends
                // (isRefresh false).
                varietyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        LogUtils.i(TAG, "剧集加载更多");
                        varietyCurrentPage++;
                        getVarietyEpisodeList(false, varietyCurrentPage);
                    }
                });
            }
        }
        varietyPopup.setOutsideTouchable(true);
        varietyPopup.setBackgroundDrawable(new BitmapDrawable());
        varietyPopup.showAsDropDown(videoRelativeLayout);
    }

    /**
     * 显示评论弹窗
     *
     * @param hint 不同评论弹窗显示不同提示文字
     */
    private void showPopupWindow(String hint, final String commentId, final String toUserId) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lemon_comment_popwindow, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentEdit = (EditText) contentView.findViewById(R.id.lemon_comment_edt);
        Button button = (Button) contentView.findViewById(R.id.lemon_submit_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = commentEdit.getText().toString().trim();
                if (StringUtils.isNotBlank(content)) {
                    if (StringUtils.isNotBlank(userId)) {
                        // Text containing "http", "script" or "img" (case-sensitive substrings) is
                        // refused with a toast and nothing is sent.
                        if (content.contains("http") || content.contains("script") || content.contains("img")) {
                            PromptManager.showToast(context, "您输入的内容包含敏感特殊字符,请正确输入");
                        } else if (subCommentFlag) {
                            addCommentInComment(commentId, toUserId, content);
                        } else {
                            addComment(content, videoType);
                        }
                    } else {
                        // A missing user gets both the login prompt and a direct jump to
                        // LoginActivity.
                        whetherToLogIn();
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    PromptManager.showToast(context, context.getString(R.string.lemon_comment_hint));
                }
            }
        });
        commentEdit.setText("");
        commentEdit.setHint(hint);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // ADJUST_RESIZE lets the keyboard push the popup up, and it cannot be closed by touching
        // outside.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 在底部正中显示
        popupWindow.showAtLocation((RelativeLayout) findViewById(R.id.lemon_serials_detail_rl),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 获取电视剧详情
     *
     * @param serialsId
     */
    private void getSerialsDetail(String serialsId) {
        checkEpisodesView = true;
        checkFavorite();
        zanImageView.setClickable(true);
        mLoadView.setVisibility(View.VISIBLE);
        RequestParams params;
        if (videoType.equals("15")) {
            params = HttpUtils.getParams(this, "http://api.video.example/v2//Media/App/Detail/Variety");
            params.addQueryStringParameter("varietyId", serialsId);
        } else {
            params = HttpUtils.getParams(this, "http://api.video.example/v2//Media/App/Detail/Serial");
            params.addQueryStringParameter("serialId", serialsId);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "电视剧返回：" + s);
                    if (videoType.equals("15")) {
                        serialsDetail = MovieJsonDao.jsonToVarietyDetail(s);
                    } else {
                        serialsDetail = MovieJsonDao.jsonToSerialsDetail(s);
                    }
                    if (serialsDetail != null) {
                        // totalEpisodes must be set before initDateEpisodeList and the bounds
                        // check below, which both read it.
                        totalEpisodes = serialsDetail.getLastEpisode();
                        initDate1();
                        initDate2();
                        // Without genre ids there are no recommendations to fetch, so the loading
                        // animation stops here instead of in that callback.
                        if (StringUtils.isBlank(serialsDetail.getVideoGenreIds())) {
                            stopAnim();
                        } else {
                            getMayLikeSerials();// 加载相同的类型
                        }
                        // After a title switch currentPage has been reset to 1, so this loads the
                        // first comment page.
                        getVideoComments(true, currentPage, pageSize);
                        if (videoType.equals("15")) {
                            getVarietyEpisodeList(true, 1);
                        } else {
                            initDateEpisodeList(playEpisode - 1);
                            if (totalEpisodes >= playEpisode) getEpisodeDetail(playEpisode);
                        }
                    }
                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception");
                    PromptManager.showToast(context, context.getString(R.string.lemon_error1));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                stopAnim();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(CancelledException e) {
                stopAnim();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
                stopAnim();
            }
        });
    }

    /**
     * 检查是否已收藏
     */
    private void checkFavorite() {
        mLoadView.setVisibility(View.VISIBLE);
        storeImageView.setClickable(true);
        if (StringUtils.isBlank(serialsId) || StringUtils.isBlank(userId)) return;
        RequestParams params = HttpUtils.getParams(this, "http://api.video.example/v2//Media/Videos/CheckFavorite");
        params.addQueryStringParameter("videoId", serialsId);
        params.addParameter("mac", "");
        params.addQueryStringParameter("userId", PreferenceUtils.getString(this, "USERID"));

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "检测收藏返回：" + s);
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("ReturnCode");
                    String ReturnMsg = object.getString("ReturnMsg");
                    boolean data = object.getBoolean("Data");
                    if (code == 100 && data) {
                        storeImageView.setClickable(false);
                        storeImageView.setImageResource(R.drawable.play_stored_yes_icon);
                    } else {
                        storeImageView.setClickable(true);
                        storeImageView.setImageResource(R.drawable.play_store_icon);
                    }
                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                stopAnim();
            }

            @Override
            public void onCancelled(CancelledException e) {
                stopAnim();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * isRefresh true replaces the list and starts playback; false appends a page. A failed append
     * rolls varietyCurrentPage back so the next pull-up retries the same page.
     */
    private void getVarietyEpisodeList(final boolean isRefresh, int currentPage) {
        RequestParams params = HttpUtils.getParams(this, "http://api.video.example/v2//Media/Serials/VarietyEpisodes");
        params.addQueryStringParameter("varietyId", serialsId);
        params.addParameter("currentPage", currentPage);
        params.addParameter("pageSize", 30);
        LogUtils.i(TAG, params.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    if (varietyListView != null)
                        varietyListView.onRefreshComplete();

                    LogUtils.i(TAG, "综艺剧集返回：" + s);
                    List<SerialEpisode> list = MovieJsonDao.jsonToEpisodeList(s, serialsDetail.getSerialName());
                    if (list != null) {
                        if (isRefresh) {
                            // The list is assigned before getEpisodeDetail, which reads it to map
                            // playEpisode to the server index.
                            varietyEpisodes = list;
                            getEpisodeDetail(playEpisode);
                            initDateEpisodeList(playEpisode - 1);
                        } else {
                            varietyEpisodes.addAll(list);
                            if (varietyAdapter != null) {
                                varietyAdapter.notifyDataSetChanged();// 适配器与 varietyEpisodes 是同一个列表
                            }
                            // Rebuilds the strip for the longer list, resizing the grid and
                            // creating a new adapter.
                            initDateEpisodeList(playEpisode - 1);
                        }

                        // currentPage here is this method's parameter: a short page after page 1
                        // shows the no-more toast.
                        if (list.size() < 30 && currentPage != 1) {
                            PromptManager.showToast(context, context.getString(R.string.lemon_bu));
                        }
                    } else {
                        PromptManager.showToast(context, "没有更多了");
                    }
                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "解析错误:" + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (varietyListView != null)
                    varietyListView.onRefreshComplete();
                if (!isRefresh) varietyCurrentPage--;
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 单集详情
     *
     * @param index
     */
    private void getEpisodeDetail(int index) {
        if (videoType.equals("15") && varietyEpisodes.size() >= index) {
            index = varietyEpisodes.get(index - 1).getSerialIndex();
        }
        RequestParams params = HttpUtils.getParams(this, "http://api.video.example/v2//Media/Serials/SingleSerialEpisode");
        params.addQueryStringParameter("serialId", serialsId);
        params.addQueryStringParameter("index", index + "");
        params.addQueryStringParameter("videoTypeId", videoType);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "单集详情返回：" + s);
                    episode = MovieJsonDao.jsonToSingleEpisode2(s);
                    if (episode != null) {
                        if (StringUtils.isNotBlank(episode.getRealSource())) {
                            url = episode.getRealSource();
                            // Same hand-off as onStart: a fresh advert when adverts are on, else
                            // play directly.
                            if (hasAdvert && serialsDetail.getAdverts() != null) {
                                resetAdTime();
                                playAd();
                            } else {
                                playVideo();
                            }
                        } else {
                            //真实地址为空时重新解析
                            LogUtils.i(TAG, "找不到片源...");
                            if (mVideoView != null) {
                                mVideoView.stopPlayback();
                            }

                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            movieAnalysis();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopAnim();
                    LogUtils.i(TAG, "解析错误:" + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request is treated as a network problem and shows the error screen.
                mLoadView.setVisibility(View.GONE);
                showBadNetwork();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 视频解析
     */
    private void movieAnalysis() {
        if (analysisCount > 3) return;
        analysisCount++;
        RequestParams params = HttpUtils.getParams(this, "http://api.video.example/v2//Media/Serials/SerialAnalysis");
        params.addQueryStringParameter("serialId", serialsId);
        int analysisIndex = playEpisode;
        if (videoType.equals("15") && varietyEpisodes != null && varietyEpisodes.size() >= playEpisode) {
            analysisIndex = varietyEpisodes.get(playEpisode - 1).getSerialIndex();
        }
        params.addParameter("index", analysisIndex);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "解析片源返回：" + s);
                    MovieSource movieSource = MovieJsonDao.jsonToSerialAnalysis(s);
                    if (movieSource != null && StringUtils.isNotBlank(movieSource.getRealSource())) {
                        //成功得到真实地址后播放视频
                        url = movieSource.getRealSource();
                        if (hasAdvert && serialsDetail.getAdverts() != null) {
                            resetAdTime();
                            playAd();
                        } else {
                            playVideo();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.i(TAG, "JSON解析exception");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i(TAG, "analysis出错了!");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取猜你喜欢电视剧
     */
    private void getMayLikeSerials() {
        RequestParams params = HttpUtils.getParams(this, "http://api.video.example/v2//Media/Serials/GetSerialsByGenres");
        params.addQueryStringParameter("genreIds", serialsDetail.getVideoGenreIds());
        params.addQueryStringParameter("currentPage", "1");
        params.addQueryStringParameter("pageSize", "10");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "猜你喜欢返回：" + s);
                    stopAnim();
                    serialBeanList = MovieJsonDao.jsonToMayLikeMovies(SerialsDetailActivity.this,
                            s);
                    if (serialBeanList != null) {
                        initDate3();
                    }
                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                stopAnim();
            }

            @Override
            public void onCancelled(CancelledException e) {
                stopAnim();
            }

            @Override
            public void onFinished() {
                stopAnim();
            }
        });
    }

    /**
     * 获取评论列表
     *
     * @param isRefresh 是否刷新
     * @param currentPage 当前页码
     * @param pageSize 每页条数
     */
    private void getVideoComments(final boolean isRefresh, int currentPage, final int pageSize) {
        check = true;
        RequestParams params = HttpUtils.getParams(this, "http://api.video.example/v2//Media/Videos/VideoComments");
        params.addQueryStringParameter("videoId", serialsId);//视频Id
        params.addQueryStringParameter("currentPage", currentPage + "");//当前页
        params.addQueryStringParameter("pageSize", pageSize + "");//每页条数
        params.addQueryStringParameter("userId", userId);

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                pullToRefreshScrollView.onRefreshComplete();
                try {
                    PromptManager.stopProgressDialog();
                    LogUtils.i(TAG, "影视说说返回：" + s);
                    List<MovieTalk> talks = MovieJsonDao.jsonToMovieTalks(
                            SerialsDetailActivity.this, s);
                    if (talks != null) {
                        if (isRefresh) {
                            // setTalkList ignores an empty list, so a refresh that returns no rows
                            // keeps the current rows on screen.
                            mainAdapter.setTalkList(context, talks);
                            // The parameter shadows the field, so the field is named explicitly to
                            // reset it to 1 on refresh.
                            SerialsDetailActivity.this.currentPage = 1;
                        } else {
                            mainAdapter.addItemLast(talks);
                        }
                        // A page shorter than pageSize is the last one, so the footer is shown.
                        if (talks.size() < pageSize) {
                            noMoreDateRl.setVisibility(View.VISIBLE);
                        }
                        if (talks.size() < pageSize && currentPage != 1) {
                            PromptManager.showToast(context, context.getString(R.string.lemon_bu));
                        }
                    } else {
                        // No list at all also ends paging, and drawOver lets addEmptyView measure
                        // even though no row was bound.
                        noMoreDateRl.setVisibility(View.VISIBLE);
                        drawOver = true;
                    }
                    // Posts FULLSCREENCOMMENTZONE in a tight loop until check is cleared, which
                    // the handler does on the first message it handles.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (check) {
                                Message message = new Message();
                                message.what = FULLSCREENCOMMENTZONE;
                                mHandler.sendMessage(message);
                            }
                        }
                    }).start();
                    stopAnim();
                } catch (JSONException e) {
                    PromptManager.stopProgressDialog();
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                LogUtils.i(TAG, "出错了!");
                stopAnim();
                pullToRefreshScrollView.onRefreshComplete();
                PromptManager.stopProgressDialog();
            }

            @Override
            public void onCancelled(CancelledException e) {
                stopAnim();
                pullToRefreshScrollView.onRefreshComplete();
                PromptManager.stopProgressDialog();
            }

            @Override
            public void onFinished() {
                stopAnim();
                pullToRefreshScrollView.onRefreshComplete();
                PromptManager.stopProgressDialog();
            }

        });
    }

    /**
     * 添加评论
     *
     * @param content 评论内容
     * @param videoTypeId 视频类型
     */
    private void addComment(String content, String videoTypeId) {
        PromptManager.startProgressDialog(context);
        RequestParams params = HttpUtils.getParams(getApplicationContext(), "http://api.video.example/v2//Media/Videos/AddComment");
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", userId);
            object.put("VideoId", serialsId);
            object.put("VideoTypeId", videoTypeId);
            object.put("Content", content);

            String json = object.toString();
            params.setCharset("UTF-8");
            params.setBodyContent(json);
            LogUtils.i(TAG, "json=" + json);
        } catch (JSONException e1) {
        }
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    popupWindow.dismiss();
                    PromptManager.stopProgressDialog();
                    LogUtils.i(TAG, "发表评论返回:" + s);
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("ReturnCode");
                    boolean data = object.getBoolean("Data");
                    if (code == 100 && data) {
                        currentPage = 1;
                        getVideoComments(true, 1, pageSize);
                    }
                } catch (JSONException e) {
                    PromptManager.stopProgressDialog();
                    PromptManager.showToast(context, context.getString(R.string.lemon_error1));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                PromptManager.stopProgressDialog();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(CancelledException e) {
                PromptManager.stopProgressDialog();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
                PromptManager.stopProgressDialog();
            }
        });
    }

    /**
     * 添加二级评论
     *
     * @param commentId
     * @param toId      被评论人Id
     * @param content
     */
    private void addCommentInComment(final String commentId, String toId, final String content) {
        PromptManager.startProgressDialog(context);
        RequestParams params = HttpUtils.getParams(getApplicationContext(),
                "http://api.video.example/v2//Media/Videos/AddCommentInComment");
        JSONObject object = new JSONObject();
        try {
            object.put("VideoCommentId", commentId);
            object.put("FromUserId", userId);
            object.put("ToUserId", toId);
            object.put("Content", content);

            String json = object.toString();
            params.setCharset("UTF-8");
            params.setBodyContent(json);
            LogUtils.i(TAG, "json=" + json);
        } catch (JSONException e1) {
        }

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    PromptManager.stopProgressDialog();
                    popupWindow.dismiss();
                    LogUtils.i(TAG, "二级评论返回:" + s);
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("ReturnCode");
                    boolean data = object.getBoolean("Data");
                    if (code == 100 && data) {
                        PromptManager.showToast(context,
                                context.getString(R.string.lemon_published));
                        getVideoComments(true, 1, pageSize);
                    }
                } catch (JSONException e) {
                    PromptManager.stopProgressDialog();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                PromptManager.stopProgressDialog();
            }

            @Override
            public void onCancelled(CancelledException e) {
                PromptManager.stopProgressDialog();
            }

            @Override
            public void onFinished() {
                PromptManager.stopProgressDialog();
            }
        });
    }

    /**
     * 点赞
     * @param img
     * @param textView
     * @param support
     * @param commentId
     * @param position
     * @param isSupport 是否为点赞
     */
    private void supportComment(final ImageView img, final TextView textView,
                                final String support, String commentId, final int position,
                                final boolean isSupport) {
        PromptManager.startProgressDialog(context);
        RequestParams params = HttpUtils.getParams(getApplicationContext(),
                "http://api.video.example/v2/Media/Videos/CommentSupport");
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("videoCommentId", commentId);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "点赞返回:" + s);
                    PromptManager.stopProgressDialog();
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("ReturnCode");
                    boolean data = object.getBoolean("Data");
                    if (code == 100 && data) {
                        if (isSupport) {
                            PromptManager.showToast(context, context.getString(R.string.lemon_zan_success));
                            img.setImageResource(R.drawable.lemon_zan2);
                            // support is the count text captured when the row was bound;
                            // Integer.parseInt throws on non-numeric text.
                            int supportCount = Integer.parseInt(support);
                            textView.setText("(" + (supportCount + 1) + ")");
                            talkList.get(position).setIsSupport(true);
                            talkList.get(position).setSupports((supportCount + 1) + "");
                        } else {
                            PromptManager.showToast(context, context.getString(R.string.lemon_zan_cancel));
                            img.setImageResource(R.drawable.lemon_zan);
                            int supportCount = Integer.parseInt(support);
                            textView.setText("(" + (supportCount - 1) + ")");
                            talkList.get(position).setIsSupport(false);
                            talkList.get(position).setSupports((supportCount - 1) + "");
                        }
                    } else {
                        PromptManager.showToast(context, context.getString(R.string.lemon_set_failed));
                    }
                } catch (JSONException e) {
                    PromptManager.stopProgressDialog();
                    PromptManager.showToast(context, context.getString(R.string.lemon_set_failed));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                PromptManager.stopProgressDialog();
                PromptManager.showToast(context, context.getString(R.string.lemon_set_failed));
            }

            @Override
            public void onCancelled(CancelledException e) {
                PromptManager.stopProgressDialog();
                PromptManager.showToast(context, context.getString(R.string.lemon_set_failed));
            }

            @Override
            public void onFinished() {
                PromptManager.stopProgressDialog();
            }
        });
    }

    /**
     * 添加观看记录
     *
     * @param watchTime
     */
    private void addVideoWatchHistory(long watchTime) {
        if (StringUtils.isBlank(userId) || episode == null || serialsDetail == null || serialsId == null)
            return;
        final MoviesLog moviesLog = new MoviesLog();
        moviesLog.setUserId(userId);
        moviesLog.setMovieId(serialsId);
        moviesLog.setSerialsId(serialsId);
        moviesLog.setWatchTime(watchTime + "");
        moviesLog.setSerialsPoint(playEpisode + "");
        moviesLog.setMovieName(serialsDetail.getSerialName());
        moviesLog.setMovieImage(serialsDetail.getRelativePicturePath());
		moviesLog.setMovieType(videoType);
        Date currentTime = new Date(System.currentTimeMillis());
        moviesLog.setAddTime(DateUtils.dateTime2StringNotS(currentTime));
        LogUtils.i(TAG, "上传记录...");
        RequestParams params = HttpUtils.getParams(getApplicationContext(),
                "http://api.video.example/v2//Media/Videos/AddVideoWatchHistory");
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", userId);
            object.put("VideoTypeId", videoType);
            object.put("VideoId", serialsId);
            object.put("VideoIndex", playEpisode);
            object.put("WatchTime", watchTime);
            object.put("isPersonal", false);

            String json = object.toString();
            params.setBodyContent(json);
            LogUtils.i(TAG, "json=" + json);
        } catch (JSONException e1) {
        }
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    PromptManager.stopProgressDialog();
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("ReturnCode");
                    if (code == 100) {
                        LogUtils.i(TAG, "成功上传观看记录!");
                        String data = object.getString("Data");
                        if (StringUtils.isNotBlank(data)) {
                            moviesLog.setB1(data);
                        }
                    } else {
                        LogUtils.i(TAG, "上传观看记录失败!返回：" + s);
                    }
                    // Stored whether or not the server accepted it, so local history still holds
                    // the latest position.
                    dataBaseDao.addMovieLog(moviesLog);
                } catch (JSONException e) {
                    dataBaseDao.addMovieLog(moviesLog);
                    PromptManager.showToast(context, context.getString(R.string.lemon_set_failed));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                dataBaseDao.addMovieLog(moviesLog);
            }

            @Override
            public void onCancelled(CancelledException e) {
                dataBaseDao.addMovieLog(moviesLog);
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * 添加收藏
     */
    private void addFavorite() {
        if (StringUtils.isBlank(serialsId)) return;
        if (StringUtils.isBlank(userId)) {
            whetherToLogIn();
            return;
        }
        storeImageView.setClickable(false);
        final CollectMovie collectMovie = new CollectMovie();
        collectMovie.setUserId(userId);
        collectMovie.setMovieId(serialsId);
        Date currentTime = new Date(System.currentTimeMillis());
        collectMovie.setAddTime(DateUtils.dateTime2StringNotS(currentTime));
        if (serialsDetail != null) {
            collectMovie.setMovieName(serialsDetail.getSerialName());
            collectMovie.setMovieImage(serialsDetail.getRelativePicturePath());
			collectMovie.setMovieType(videoType);
        }
        RequestParams params = HttpUtils.getParams(getApplicationContext(),
                "http://api.video.example/v2//Media/Videos/AddFavorite");
        JSONObject object = new JSONObject();
        try {
            object.put("MAC", "");
            object.put("UserId", userId);
            object.put("VideoTypeId", videoType);
            object.put("VideoId", serialsId);
            String json = object.toString();
            params.setBodyContent(json);
            LogUtils.i(TAG, "json=" + json);
        } catch (JSONException e1) {
        }

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "收藏影片返回:" + s);
                    PromptManager.stopProgressDialog();
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("ReturnCode");
                    String message = object.getString("ReturnMsg");
                    if (code == 100) {
                        storeImageView.setClickable(false);
                        LogUtils.i(TAG, "收藏成功!");
                        MobclickAgent.onEvent(getApplicationContext(), "click_serials_collection");
                        storeImageView.setImageResource(R.drawable.play_stored_yes_icon);
                        String id = object.getString("Data");
                        if (serialsDetail != null) collectMovie.setB1(id);
                    } else {
                        storeImageView.setClickable(true);
                        LogUtils.i(TAG, "收藏失败!");
                        storeImageView.setImageResource(R.drawable.play_store_icon);
                    }
                    DataBaseDao.addCollectMovice(collectMovie);
                } catch (JSONException e) {
                    DataBaseDao.addCollectMovice(collectMovie);
                    storeImageView.setClickable(true);
                    PromptManager.showToast(context, context.getString(R.string.lemon_set_failed));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                storeImageView.setClickable(true);
                DataBaseDao.addCollectMovice(collectMovie);
            }

            @Override
            public void onCancelled(CancelledException e) {
                storeImageView.setClickable(true);
                DataBaseDao.addCollectMovice(collectMovie);
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Re-reads the user id so that a login done on another screen is used by the next action here.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        userId = PreferenceUtils.getString(context, "USERID");
    }

    /**
     * Closes the analytics page and session opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);

    }

    /**
     * Comment list adapter. It reads and replaces the activity's talkList, so supportComment and
     * the loaders see the same rows.
     */
    public class MyAdapter extends BaseAdapter {

        private ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_default_icon)
                .setFailureDrawableId(R.drawable.lemon_default_icon)
                .setUseMemCache(true).setCircular(true) // 设置为圆图
                .setImageScaleType(ImageView.ScaleType.FIT_XY) // 设置ImageView的ScaleType
                .setIgnoreGif(false) // 是否忽略GIF格式的图片
                .build();

        @Override
        public int getCount() {
            if (talkList != null) {
                return talkList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Ignores null or empty input, so the current rows stay; otherwise the list is adopted,
         * not copied.
         */
        public void setTalkList(Context context, List<MovieTalk> list) {
            if (list != null && list.size() != 0) {
                talkList = list;
                notifyDataSetChanged();
            }
        }

        /**
         * 清空列表
         */
        public void clearList() {
            if (talkList != null) talkList.clear();
            notifyDataSetChanged();
        }

        /**
         * 在末尾追加元素
         */
        public void addItemLast(List<MovieTalk> datas) {
            if (talkList == null) {
                talkList = datas;
            } else {
                talkList.addAll(datas);
            }
            notifyDataSetChanged();
        }

        /**
         * Reuses a row only when it carries a holder tag; otherwise it inflates a new row and tags
         * it.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null || (convertView != null && convertView.getTag() == null)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lemon_talk_item,
                        null);

                holder.talkerImg = (ImageView) convertView.findViewById(R.id.lemon_talker_icon);
                holder.zanImg = (ImageView) convertView.findViewById(R.id.lemon_zan_img);
                holder.commentImg = (ImageView) convertView.findViewById(R.id.lemon_comment_img);

                holder.zanNumberTview = (TextView) convertView.findViewById(R.id.lemon_zan_number_tv);
                holder.talkerTview = (TextView) convertView.findViewById(R.id.lemon_talker_name);
                holder.contentTview = (TextView) convertView.findViewById(R.id.lemon_talk_content_tv);

                holder.divider = convertView.findViewById(R.id.lemon_divider);
                holder.commentListview = (MyListView) convertView.findViewById(R.id.lemon_comments_listview);

                holder.zanLayout = (LinearLayout) convertView.findViewById(R.id.lemon_zan_ll);
                holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.lemon_comment_ll);
                holder.replyTview = (TextView) convertView.findViewById(R.id.lemon_editor_reply_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (talkList != null) {
                final MovieTalk talkBean = talkList.get(position);
                if (StringUtils.isNotBlank(talkBean.getNickName())) {
                    holder.talkerTview.setText(talkBean.getNickName());
                } else {
                    holder.talkerTview.setText(getString(R.string.lemon_default_nickname));
                }

                holder.contentTview.setText(talkBean.getContent());
                holder.zanNumberTview.setText("(" + talkBean.getSupports() + ")");
                holder.zanImg.setImageResource(talkBean.isSupport() ? R.drawable.lemon_zan2 : R.drawable.lemon_zan);
                if (StringUtils.isNotBlank(talkBean.getReply())) {
                    holder.replyTview.setVisibility(View.VISIBLE);
                    // Builds the editor reply line and colours the first two characters and the
                    // nickname, which starts at index 4 after the four-character prefix: a
                    // nickname "Ann" colours indices 4 to 6.
                    String s = "小编回复" + talkBean.getNickName() + ":" + talkBean.getReply();
                    holder.replyTview.setText(s);
                    SpannableStringBuilder builder = new SpannableStringBuilder(s);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#1ea9b0"));
                    ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#1ea9b0"));
                    builder.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(redSpan1, 4, 4 + talkBean.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.replyTview.setText(builder);
                } else {
                    holder.replyTview.setVisibility(View.GONE);
                }

                ImageUtils.showImage(holder.talkerImg,
                        talkBean.getHeadImgUrl(), options);
				
                /* 该评论下的二级评论列表 */
                final List<Comment> commentList = talkBean.getCommentInComments();
                // Sub-comments get their own adapter. Tapping one opens a reply to that
                // sub-comment's sender, using its VideoCommentId as the parent.
                if (commentList != null && commentList.size() > 0) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.commentListview.setVisibility(View.VISIBLE);
                    CommentAdapter adapter = new CommentAdapter(context, commentList);
                    holder.commentListview.setAdapter(adapter);
                    holder.commentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int p, long id) {
                            if (StringUtils.isBlank(userId)) {
                                whetherToLogIn();
                            } else {
                                subCommentFlag = true;
                                talksListView.setSelection(position);
                                showPopupWindow(context.getString(R.string.lemon_reply)
                                                + commentList.get(p).getFromUserNickName() + ":",
                                        commentList.get(p).getVideoCommentId(), commentList
                                                .get(p).getFromUserId());
                                PromptManager.showSoftInputMethod(context);
                            }
                        }
                    });
                } else {
                    holder.divider.setVisibility(View.GONE);
                    holder.commentListview.setVisibility(View.GONE);
                }


                // Passes the opposite of the current state, so each tap toggles between liking and
                // unliking.
                holder.zanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isBlank(userId)) {
                            whetherToLogIn();
                        } else {
                            supportComment((ImageView) v.findViewById(R.id.lemon_zan_img), (TextView) v.findViewById(R.id.lemon_zan_number_tv),
                                    talkBean.getSupports(), talkBean.getId(), position, !talkBean.isSupport());
                        }
                    }
                });

                // Replies to the top-level comment itself: the parent id is the talk id and the
                // recipient is its author.
                holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isBlank(userId)) {
                            whetherToLogIn();
                        } else {
                            subCommentFlag = true;
                            talksListView.setSelection(position);
                            showPopupWindow(context.getString(R.string.lemon_comment),
                                    talkBean.getId(), talkBean.getUserId());
                            PromptManager.showSoftInputMethod(context);
                        }

                    }
                });
                // Binding the last row tells addEmptyView that the list has been drawn and can be
                // measured.
                if (position == talkList.size() - 1) {
                    drawOver = true;
                }
            }
            return convertView;
        }

        private class ViewHolder {
            private ImageView talkerImg, zanImg, commentImg;
            private TextView zanNumberTview, talkerTview, contentTview, replyTview;
            private View divider;
            private MyListView commentListview;
            private LinearLayout zanLayout, commentLayout;
        }
    }

    /**
     * 是否跳转登录界面
     */
    public void whetherToLogIn() {
        if (mVideoView != null && mediaController != null) {
            mediaController.setPauseListener();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog mAlertDialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lemon_dingzhi_dialog, null);
        TextView no = (TextView) view.findViewById(R.id.lemon_qusousuo);
        TextView yes = (TextView) view.findViewById(R.id.lemon_jixudingzhi);
        TextView lemon_dialog_tv_message = (TextView) view.findViewById(R.id.lemon_dialog_tv_message);
        TextView lemon_dialog_tv_title = (TextView) view.findViewById(R.id.lemon_dialog_tv_title);
        no.setText("取消");
        yes.setText("立即登录");
        lemon_dialog_tv_title.setText("登录提示");
        lemon_dialog_tv_message.setText("你当前还未登录，该功能只有登录才可使用");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mVideoView != null && mediaController != null) {
                    mediaController.setPauseListener();
                }
            }
        });
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(view);
    }
    //设置界面亮度
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }
    //获取系统亮度
    private int getScreenBrightness() {
        ContentResolver contentResolver = getContentResolver();
        int defVal = 125;
        return android.provider.Settings.System.getInt(contentResolver,
                android.provider.Settings.System.SCREEN_BRIGHTNESS, defVal);
    }
}
