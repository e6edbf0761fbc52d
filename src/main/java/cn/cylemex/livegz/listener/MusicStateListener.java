/*
 * Four no-argument callbacks to refresh theme, track info, adapter and time.
 */
package cn.cylemex.livegz.listener;

/**
 * Music state listener
 */
public interface MusicStateListener {
    void changeTheme();

    void updateTrackInfo();

    void reloadAdapter();

    void updateTime();
}
