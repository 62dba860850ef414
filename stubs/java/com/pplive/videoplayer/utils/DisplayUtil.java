// Stand-in for the PPTV player SDK: com.pplive.videoplayer.utils.DisplayUtil, its screen-unit
// helper (dp to pixels with the display density, rounded).
package com.pplive.videoplayer.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, double dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
