package cn.cylemex.livegz.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Standard player that can show the video's duration before playback starts.
 */
public class EasyJCVideoPlayer extends JCVideoPlayerStandard {

    public EasyJCVideoPlayer(Context context) {
        super(context);
    }

    public EasyJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the duration in the total time label; a number is taken as seconds and shown as
     * mm:ss. Playback replaces it with the stream's own duration.
     */
    public void setDurationText(String duration) {
        if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
            duration = JCUtils.stringForTime(Integer.parseInt(duration) * 1000);
        }
        totalTimeTextView.setText(duration);
    }

    /** Before playback the bottom bar shows too, so the duration in it is seen. */
    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        bottomContainer.setVisibility(VISIBLE);
    }
}
