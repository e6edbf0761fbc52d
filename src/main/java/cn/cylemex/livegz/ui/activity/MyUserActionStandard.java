/*
 * Writes each player event's type, screen mode and URL to the debug log; the extra objects are
 * ignored.
 */
package cn.cylemex.livegz.ui.activity;

import com.orhanobut.logger.Logger;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;

/**
 * Logs the video players' user actions.
 */
public class MyUserActionStandard implements JCUserAction {

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        Logger.d("video action " + type + " screen " + screen + " url " + url);
    }
}
