/*
 * Declares the calls a video view uses to show, hide, anchor, enable and attach a media
 * controller, using MediaController.MediaPlayerControl as the player type.
 */
package com.melvaza.lemonvideolib.play.media.ijk;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();

    void showOnce(View view);
}
