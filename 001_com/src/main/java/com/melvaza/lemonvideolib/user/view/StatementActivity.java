/*
 * Shows a fixed statement screen from its layout, with a back row that finishes the activity and a
 * title taken from a string resource.
 */
package com.melvaza.lemonvideolib.user.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;

public class StatementActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_statement;
    }

    @Override
    protected void setupViews() {
        // All setup happens here, so initialized has nothing left to do and no listeners or data
        // loading follow.
        LinearLayout ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        ll_top_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatementActivity.this.finish();
            }
        });
        TextView tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        tv_top_back_title.setText(getString(R.string.lemon_records_my_custom_mianze));
    }

    @Override
    protected void initialized() {

    }
}
