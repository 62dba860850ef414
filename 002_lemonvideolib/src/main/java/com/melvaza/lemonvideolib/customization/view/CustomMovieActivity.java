/*
 * Form screen where the user asks for a movie by name and optional description. Tapping the
 * confirm button checks that the name is not blank, then sends a GET with the name. The code
 * returned by ApiJsonDao picks the next step: a choice dialog, SearchContentActivity, or a POST
 * made by newData. The name and description are kept in fields when the button is tapped, because
 * the network callbacks and newData read them later. A progress dialog is shown before each
 * request and stopped on success or error.
 */
package com.melvaza.lemonvideolib.customization.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.customization.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.play.view.SearchActivity;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.JsonUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CustomMovieActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set to the current instance in setupViews and cleared in onDestroy, so other code can reach
     * the screen while it is alive.
     */
    public static CustomMovieActivity activity;
    private static final String TAG = "CustomMovieActivity";
    private Button lemon_search_content_movies_tv_determine;
    private EditText lemon_search_content_movies_name;
    private EditText lemon_search_content_movies_content;
    private LinearLayout ll_top_back_id;
    private TextView tv_top_back_title;
    private TextView lemon_search_content_movies_tv_jilu;

    //网络错误的页面
    private  LinearLayout lemon_error;
    private ScrollView main_content_layout;

    private String mName;
    private String mContent;
    /**
     * Put into the bundle as VideoTypeId for the next screens; newData sends its own literal "1"
     * instead of reading this field.
     */
    private String type="1";

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_custom_movie;
    }

    @Override
    protected void setupViews() {
        // Publishes this instance through the static field; onDestroy clears it.
        activity=CustomMovieActivity.this;


        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        main_content_layout = (ScrollView) findViewById(R.id.main_content_scrollview);


        lemon_search_content_movies_name = (EditText) findViewById(R.id.lemon_search_content_movies_name);
        lemon_search_content_movies_content = (EditText) findViewById(R.id.lemon_search_content_movies_content);
        lemon_search_content_movies_tv_determine = (Button) findViewById(R.id.lemon_search_content_movies_tv_determine);
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        lemon_search_content_movies_tv_jilu= (TextView) findViewById(R.id.lemon_search_content_movies_tv_jilu);

    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points to this instance, so a newer screen that has
        // already replaced it stays set.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Swaps the content scroll view for the network-error layout; hideErrorPage does the reverse.
     */
    public void showErrorPage() {
        lemon_error.setVisibility(View.VISIBLE);
        main_content_layout.setVisibility(View.GONE);
    }
    public void hideErrorPage() {
        lemon_error.setVisibility(View.GONE);
        main_content_layout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initialized() {

        tv_top_back_title.setText(getString(R.string.lemon_search_content_movies_CustomMovies));//电影定制
        lemon_search_content_movies_tv_determine.setOnClickListener(this);
        ll_top_back_id.setOnClickListener(this);
        lemon_search_content_movies_tv_jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyCustomRecordActivity.class);
            }
        });
        // Resets to the content view first, so the error page appears only if the connectivity
        // check below fails.
        hideErrorPage();

        boolean netWorkConnected = NetUtil.isNetWorkConnected(getContext());
        if(!netWorkConnected){
            showErrorPage();
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lemon_search_content_movies_tv_determine) {

            // Both inputs are trimmed, so a name made only of spaces counts as blank and is
            // rejected below.
            mName = lemon_search_content_movies_name.getText().toString().trim();
            mContent = lemon_search_content_movies_content.getText().toString().trim();


            if (StringUtils.isBlank(mName)) {
                PromptManager.showLongToast(getContext(), getString(R.string.lemon_search_content_pianming_kong));
                return;
            }

            final RequestParams params1 = HttpUtils.getParams(getContext(), "http://api.video-service.example/v2//Media/Movies/HasMovies");
            params1.addQueryStringParameter("movieName", mName);
            PromptManager.startProgressDialog(this, getString(R.string.lemon_search_content_add));//添加中
            // The progress dialog is stopped in onSuccess and onError but not in onCancelled or
            // onFinished.
            x.http().get(params1, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    PromptManager.stopProgressDialog();
                    LogUtils.d(TAG, result);
                    try {

                        // analy turns the response into a string code and may throw JSONException,
                        // which the catch below turns into a toast.
                        String data = ApiJsonDao.analy(result);
                        // The bundle holds the trimmed name, the type and the description, for
                        // whichever screen or dialog the code opens.
                        final Bundle bundle = new Bundle();
                        bundle.putString("name", mName);
                        bundle.putString("VideoTypeId", type);
                        bundle.putString("Description", mContent);

                        // Codes "1" and "3" both open the choice dialog, "2" goes straight to
                        // SearchContentActivity, and "4" sends the request through newData. A null
                        // or any other code does nothing once the progress dialog is gone.
                        if (data != null && data.equals("1")) {
                            confirmOrderDialog(bundle);
                        } else if (data != null && data.equals("2")) {
                            startActivity(SearchContentActivity.class, bundle);
                        } else if (data != null && data.equals("3")) {
                            confirmOrderDialog(bundle);
                        } else if (data != null && data.equals("4")) {
                            newData();
                        }
                    } catch (JSONException e) {
                        PromptManager.showLongToast(getContext(), getString(R.string.lemon_error1));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    PromptManager.showLongToast(getContext(), getString(R.string.lemon_error1));
                    PromptManager.stopProgressDialog();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else if (v.getId() == R.id.ll_top_back_id) {
            finish();
        }
    }

    /**
     * Posts a JSON body with the stored user id, the name, type "1" and the description, all read
     * when this method runs. The success dialog appears only when the response's Data field is the
     * string "true".
     */
    private void newData() {

        RequestParams params = HttpUtils.getParams(getContext(), "http://api.video-service.example/v2//Media/Videos/ExpectVideos");
        // The user id is read from preferences under the key "USERID".
        String userid = PreferenceUtils.getString(getContext(), "USERID");

        Map<String, String> params1 = new HashMap<>();
        params1.put("UserId", userid);
        params1.put("Name", mName);
        params1.put("VideoTypeId", "1");
        params1.put("Description", mContent);
        String json = JsonUtils.mapToJson(params1);
        params.setBodyContent(json);

        PromptManager.startProgressDialog(this, getString(R.string.lemon_records_my_custom_dingzhi));//定制中...
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                PromptManager.stopProgressDialog();
                try {
                    if (result != null) {
                        // A response without a Data field makes getString throw JSONException,
                        // which leads to the error toast below.
                        JSONObject obj = new JSONObject(result);
                        String data = obj.getString("Data");
                        if (data != null && data.equals("true")) {
                            showOrderSuccessDialog(mName);
                        }
                    }
                } catch (JSONException e) {
                    PromptManager.showLongToast(getContext(), getString(R.string.lemon_error1));
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                PromptManager.showLongToast(getContext(), getString(R.string.lemon_error1));
                PromptManager.stopProgressDialog();


            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Offers two choices that both pass the same bundle. One logs a "click_customized_search"
     * analytics event and opens SearchActivity; the other opens SearchContentActivity. Each choice
     * then dismisses the dialog.
     */
    public  void confirmOrderDialog(final Bundle bundle) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog mAlertDialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.lemon_dingzhi_dialog, null);
        TextView no = (TextView) view.findViewById(R.id.lemon_qusousuo);
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "click_customized_search");
                startActivity(SearchActivity.class, bundle);
                mAlertDialog.dismiss();
            }
        });
        TextView yes = (TextView) view.findViewById(R.id.lemon_jixudingzhi);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(SearchContentActivity.class, bundle);
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.show();
        // Runs after show() so that the custom view replaces the layout AlertDialog installs when
        // it is first shown; the same order is used in showOrderSuccessDialog.
        mAlertDialog.getWindow().setContentView(view);
    }

    /**
     * Shows the submitted name inside a fixed confirmation message. Its only button opens
     * MyCustomRecordActivity, finishes this screen and dismisses the dialog.
     */
    public void showOrderSuccessDialog(String name) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog mAlertDialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.lemon_customize_order_success_tip, null);
        TextView yes = (TextView) view.findViewById(R.id.lemon_yes_tv);
        TextView title = (TextView) view.findViewById(R.id.lemon_dialog_tv_message2);
        title.setText("您求的影片《" + name + "》已提交成功，小二会在48小时内给您短信回复。");
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(MyCustomRecordActivity.class);
                CustomMovieActivity.this.finish();
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(view);
    }

}
