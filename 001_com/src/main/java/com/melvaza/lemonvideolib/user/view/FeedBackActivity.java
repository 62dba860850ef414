/*
 * Shows a feedback screen where the user types text and, when the intent carries "MOVIES_NAME",
 * ticks options loaded from the server. setupViews decides the mode and starts the options request
 * (getdata). initialized wires the row-toggle, back and submit handlers. The submit handler joins
 * the prefix, the typed text and the ticked option labels, then posts them with the stored USERID.
 * The ticks live in the static map from FeedBackAdapter.getIsSelected(), keyed by row id, and are
 * read back against mList. So mList must stay the same list the adapter shows. The four visibility
 * helpers swap the loading animation, the form scroll view and the error page.
 */
package com.melvaza.lemonvideolib.user.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.user.adapter.FeedBackAdapter;
import com.melvaza.lemonvideolib.user.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedBackActivity extends BaseActivity {
    private Button lemon_search_fankui_button;
    private EditText lemon_search_fankui_ed;
    private TextView tv_top_back_title;
    private LinearLayout ll_top_back_id;
    private ListView lemon_search_fankui_listview;
    /**
     * Option labels shown in the list. The submit handler looks labels up here by the keys of the
     * adapter's selection map, so this must be the same list that was last handed to the adapter.
     */
    private List<String> mList = new ArrayList<String>();
    private FeedBackAdapter adapter;
    /**
     * Prefix for the submitted text, the movie name followed by ":". It stays null when no movie
     * name was passed, and then the typed text is sent on its own.
     */
    private String mTrim;
    private ImageView lemon_iv_load_anim;
    private LinearLayout lemon_donghua_ll;
    /**
     * Taken from the loading image's background. The cast fails if that background is not an
     * AnimationDrawable.
     */
    private AnimationDrawable animationDrawable;
    private ScrollView lemon_search_sv_ed;
    private LinearLayout lemon_error;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_feed_back;
    }

    @Override
    protected void setupViews() {
        lemon_search_fankui_button = (Button) findViewById(R.id.lemon_search_fankui_button);
        lemon_search_fankui_ed = (EditText) findViewById(R.id.lemon_search_fankui_ed);
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        lemon_search_fankui_listview = (ListView) findViewById(R.id.lemon_search_fankui_listview);
        lemon_donghua_ll = (LinearLayout) findViewById(R.id.lemon_donghua_ll);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        lemon_search_sv_ed = (ScrollView) findViewById(R.id.lemon_search_sv_ed);
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        // A non-blank movie name switches to per-movie feedback and loads the options list.
        // Without one, the list is hidden and only free text is collected.
        String data = getIntent().getStringExtra("MOVIES_NAME");
        adapter = new FeedBackAdapter(mList, getContext());
        lemon_search_fankui_listview.setAdapter(adapter);
        if (!StringUtils.isBlank(data)) {
            tv_top_back_title.setText("反馈");
            mTrim = data + ":";
            getdata();
        } else {
            tv_top_back_title.setText("意见反馈");
            lemon_search_fankui_listview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initialized() {
        lemon_search_fankui_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This relies on the adapter storing its ViewHolder as each row's tag. A tap
                // anywhere on the row flips the checkbox.
                FeedBackAdapter.ViewHolder holder = (FeedBackAdapter.ViewHolder) view.getTag();
                holder.lemon_search_content_movies_tv_xuanze.toggle();
                // The new checked state is written into the adapter's static map under the row id.
                // The submit handler reads that map to learn which options were ticked.
                FeedBackAdapter.getIsSelected().put( (int)id, holder.lemon_search_content_movies_tv_xuanze.isChecked());
            }
        }) ;

        ll_top_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lemon_search_fankui_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is built as prefix + trimmed input + each ticked label followed by a
                // comma. For example, movie "M", typed " dark " and ticked labels "A" and "C" give
                // "M:darkA,C,". The label order follows the HashMap's iteration order.
                String content;
                if (mTrim != null && !mTrim.equals("null")) {
                    content = mTrim + lemon_search_fankui_ed.getText().toString().trim();
                } else {
                    content = lemon_search_fankui_ed.getText().toString().trim();
                }
                HashMap<Integer, Boolean> isSelected = FeedBackAdapter.getIsSelected();
                Iterator iter = isSelected.entrySet().iterator(); // 获得map的Iterator
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Integer key = (Integer) entry.getKey();
                    Boolean val = (Boolean) entry.getValue();
                    // Each true entry's key is used as an index into mList. A key outside the
                    // list's range would throw here.
                    if (val == true) {
                        String s = mList.get(key);
                        content = content + s + ",";
                    }
                }
                // A blank result means there is no movie prefix, no text and no ticked option, so
                // the user gets a toast and nothing is sent.
                if (StringUtils.isBlank(content) || content.equals("null")) {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_resoubang_fankui_kong));
                } else {
                    PromptManager.startProgressDialog(FeedBackActivity.this, "提交中...");
                    RequestParams params = HttpUtils.getParams(getContext(), "http://video.example/Media/Users/Feedback");
                    // The JSON body is assembled by hand. JSONObject.quote escapes the content, so
                    // quotes or line breaks in the user's text keep the body valid. The USERID
                    // value is inserted between quotes as stored.
                    String data = "{\"UserId\":\"" + PreferenceUtils.getString(getContext(), "USERID") + "\",\"Content\":" + JSONObject.quote(content) + "}";
                    params.setBodyContent(data);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                String data = ApiJsonDao.analy(result);
                                // The parsed result must be a number. Only a value above zero
                                // counts as success, which shows thanks and closes the screen. Any
                                // other value leaves the form open, and onFinished still removes
                                // the progress dialog.
                                if (Integer.parseInt(data) > 0) {
                                    PromptManager.showToast(getContext(), "感谢您留下宝贵意见!");
                                    finish();
                                }
                            } catch (JSONException e) {
                                LogUtils.d("", "");
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            if (ex instanceof HttpException) {
                                HttpException httpEx = (HttpException) ex;
                                httpEx.getCode();
                            }
                            // Every failure, HTTP or not, produces the same network-error toast.
                            PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            LogUtils.d("d", "");
                        }

                        @Override
                        public void onFinished() {
                            LogUtils.d("d", "");
                            // onFinished runs after success, error or cancel, so the progress
                            // dialog opened before the post is always closed here.
                            PromptManager.stopProgressDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the options list. It hides the form and error page and shows the loading animation
     * until onFinished.
     */
    public void getdata() {
        RequestParams params = HttpUtils.getParams(getContext(), "http://video.example//Media/Users/FeedbackOptions");
        hideErrorPage();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("111", result);
                try {
                    // The parsed list replaces mList and is passed to the adapter, keeping both on
                    // one list for the index lookups at submit time.
                    mList = ApiJsonDao.feedbackoptions(result);
                    if (mList != null) {
                        try {
                            adapter.setDataList(getContext(),mList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    PromptManager.showLongToast(getContext(), getString(R.string.lemon_error1));
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On any error the error page replaces the form. The toast is shown only for HTTP
                // errors.
                showErrorPage();
                if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                stopAnim();
                // stopAnim always makes the form visible. After an error, this check hides the
                // form again so that only the error page remains.
                if (lemon_error.getVisibility() == View.VISIBLE) {
                    lemon_search_sv_ed.setVisibility(View.GONE);
                }
            }
        });
    }

    private void startAnim() {
        lemon_donghua_ll.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    private void stopAnim() {
        // The form is revealed here. This runs as the loading animation ends, from onFinished.
        lemon_search_sv_ed.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    public void showErrorPage() {
        lemon_error.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        lemon_search_sv_ed.setVisibility(View.GONE);
    }

    public void hideErrorPage() {
        // The form is hidden before the animation starts, so it stays out of view until the
        // request finishes.
        lemon_search_sv_ed.setVisibility(View.GONE);
        lemon_error.setVisibility(View.GONE);
        startAnim();
    }


}
