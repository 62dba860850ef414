/*
 * Player control overlay that inflates its layout into itself, keeps the title text view, and
 * finishes the hosting activity when the back area is tapped.
 */
package com.melvaza.lemonvideolib.livetv.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.starschina.abs.media.ThinkoPlayerCtrlView;

public class VideoCtrlView extends ThinkoPlayerCtrlView {

    private Context mContext;
    private TextView mTitleView;

    public VideoCtrlView(Context act) {
        super(act);
        mContext = act;
        initVideoCtrlView();
    }

    private void initVideoCtrlView(){
        View layout = View.inflate(mContext, R.layout.lemon_layout_videoctrl, this);
        mTitleView = (TextView) layout.findViewById(R.id.title);
        LinearLayout  back = (LinearLayout) layout.findViewById(R.id.lemon_back_ll);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity)mContext).finish();
            }
        });
    }

    /**
     * Valid only after construction, since the title view is looked up in initVideoCtrlView.
     */
    public void setTitle(String title){
        mTitleView.setText(title);
    }

}
