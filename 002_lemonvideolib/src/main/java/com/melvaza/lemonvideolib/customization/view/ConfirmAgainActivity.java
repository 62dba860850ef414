/*
 * Lets the user confirm and submit a video request. Name and description are pre-filled from the
 * launching Intent extras, and the name is required before submitting. The request is posted as
 * JSON with the stored user id, the name, a fixed type id of "1" and the description. When the
 * reply's "Data" is "true", a success dialog is shown; its button opens the custom record list,
 * finishes the search screen through its static reference and closes this screen. A static field
 * exposes the live instance: setupViews sets it and onDestroy clears it.
 */
package com.melvaza.lemonvideolib.customization.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.JsonUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ConfirmAgainActivity extends BaseActivity {
    private LinearLayout goback;
    private TextView tv_top_back_title;
    private EditText lemon_search_queren_movies_name;
    private EditText lemon_search_queren_movies_content;
    private Button lemon_search_queren_movies_tv_determine;

    /**
     * Set to this instance in setupViews and cleared in onDestroy.
     */
    public static ConfirmAgainActivity activity;

    /**
     * This is set only after the name passes validation; the async success callback reads it to
     * build the dialog text.
     */
    private String mName;
    /**
     * Assigned on each submit. With a blank description field the request carries null.
     */
    private String mDescription;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_confirm_again;
    }

    @Override
    protected void onDestroy() {
        // The check stops a finishing older instance from clearing a reference that a newer
        // instance has already taken over.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void setupViews() {
        activity = this;
        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        goback = (LinearLayout) findViewById(R.id.ll_top_back_id);
        lemon_search_queren_movies_name = (EditText) findViewById(R.id.lemon_search_queren_movies_name);
        lemon_search_queren_movies_content = (EditText) findViewById(R.id.lemon_search_queren_movies_content);
        lemon_search_queren_movies_tv_determine = (Button) findViewById(R.id.lemon_search_queren_movies_tv_determine);
        goback = (LinearLayout) findViewById(R.id.ll_top_back_id);
        tv_top_back_title.setText(getString(R.string.lemon_get_zaiciqueren));
    }

    @Override
    protected void initialized() {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String name = bundle.getString("name");
                // The extras use the keys "name" and "Description", which differ in case; when
                // there are no extras, both fields stay empty.
                String description = bundle.getString("Description");
                lemon_search_queren_movies_name.setText(name);
                lemon_search_queren_movies_content.setText(description);
            }
        }
        lemon_search_queren_movies_tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The params are built before validation and are simply dropped if the name is
                // blank.
                RequestParams params = HttpUtils.getParams(getContext(), "http://api.example/v2//Media/Videos/ExpectVideos");
                //获取USERID
                String USERID = PreferenceUtils.getString(getContext(), "USERID");
                // The text is trimmed first, so a name of only spaces counts as blank.
                if (StringUtils.isBlank(lemon_search_queren_movies_name.getText().toString().trim())) {
                    PromptManager.showToast(getContext(), "影片名不能为空");
                    return;
                } else {
                    mName = lemon_search_queren_movies_name.getText().toString().trim();
                }
                if (StringUtils.isNotBlank(lemon_search_queren_movies_content.getText().toString().trim())) {
                    mDescription = lemon_search_queren_movies_content.getText().toString().trim();
                } else {
                    // This is reset on each submit so that an earlier description is not sent
                    // again.
                    mDescription = null;
                }
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("UserId", USERID);
                stringStringMap.put("Name", mName);
                stringStringMap.put("VideoTypeId", "1");
                stringStringMap.put("Description", mDescription);
                // The map is serialized to JSON and sent as the raw POST body.
                String jsonRequest = JsonUtils.mapToJson(stringStringMap);
                params.setBodyContent(jsonRequest);

                // The progress dialog is stopped in onSuccess and onError; onCancelled and
                // onFinished do nothing.
                PromptManager.startProgressDialog(ConfirmAgainActivity.this, getString(R.string.lemon_records_my_custom_dingzhi));

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        PromptManager.stopProgressDialog();
                        try {
                            // "Data" is compared as text: only "true" shows the dialog, and any
                            // other value ends with no message.
                            if (result != null) {
                                JSONObject obj = new JSONObject(result);
                                String data = obj.getString("Data");

                                if (null != data && data.equals("true")) {
                                    //跳出弹出框，先定制信息
                                    showOrderSuccessDialog(mName);
                                }

                                return;
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing "Data" key shows the same error toast as
                            // a network failure.
                            PromptManager.showLongToast(getContext(), getString(R.string.lemon_error1));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        PromptManager.showLongToast(getContext(), getString(R.string.lemon_error1));
                        PromptManager.stopProgressDialog();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

            }
        });

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showOrderSuccessDialog(String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog m_AlertDialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.lemon_customize_order_success_tip, null);

        TextView yes = (TextView) view.findViewById(R.id.lemon_yes_tv);
        TextView title = (TextView) view.findViewById(R.id.lemon_dialog_tv_message2);
        // The submitted name is placed in the success message shown to the user.
        title.setText("您求的影片《" + name + "》已提交成功，小二会在48小时内给您短信回复。");

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the custom record list before this screen and the search screen are
                // closed.
                startActivity(MyCustomRecordActivity.class);

                if (null != SearchContentActivity.activity) {
                    // The search screen is closed through its static reference, so going back does
                    // not return to it.
                    SearchContentActivity.activity.finish();
                }
                finish();
                m_AlertDialog.dismiss();
            }
        });

        m_AlertDialog.show();
        // The content is set after show(); an AlertDialog builds its own layout when first shown,
        // which would replace a view set earlier.
        m_AlertDialog.getWindow().setContentView(view);

    }
}
