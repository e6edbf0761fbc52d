package cn.cylemex.livegz.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cylemex.livegz.ui.view.TextSeekBar;
import cn.fenrator.dcb.common.utils.DateUtils;

/**
 * Streams one audio URL at a time with MediaPlayer. It keeps the seek bar (progress in seconds)
 * and the duration label up to date itself, and seeks when the user drags the bar.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "AudioPlayer";
    private static final int REFRESH_INTERVAL_MS = 500;

    private final TextSeekBar seekBar;
    private final TextView durationView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean tracking;
    private String url;
    private long durationSeconds;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && !tracking) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition() / 1000);
            }
            handler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    private AudioPlayer(TextSeekBar seekBar, TextView durationView) {
        this.seekBar = seekBar;
        this.durationView = durationView;
        seekBar.setOnSeekBarChangeListener(this);
    }

    public static AudioPlayer createPlayer(TextSeekBar seekBar, TextView durationView) {
        return new AudioPlayer(seekBar, durationView);
    }

    /**
     * Stops whatever plays and starts url from the beginning once it is prepared. The duration
     * (seconds) is shown until the stream reports its own. Calling it again simply restarts.
     */
    public void playUrl(String url, long durationSeconds) {
        release();
        this.url = url;
        this.durationSeconds = durationSeconds;
        seekBar.setMax((int) durationSeconds);
        seekBar.setProgress(0);
        durationView.setText(DateUtils.generateTimeBySeconds(durationSeconds));

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        playWhenPrepared = true;
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
            release();
        }
    }

    /**
     * Toggles playback and returns whether it now plays (or will, once prepared). After stop()
     * or an error the last URL starts again from the beginning; with no URL nothing happens.
     */
    public boolean pauseOrPlay() {
        if (mediaPlayer == null) {
            if (url == null) {
                return false;
            }
            playUrl(url, durationSeconds);
            return mediaPlayer != null;
        }
        if (!prepared) {
            playWhenPrepared = !playWhenPrepared;
            return playWhenPrepared;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressUpdater);
            return false;
        }
        mediaPlayer.start();
        handler.post(progressUpdater);
        return true;
    }

    /**
     * Pauses if playing; a stream still preparing will not start.
     */
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = false;
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * Ends playback and frees the player; safe to call any number of times, also before anything
     * played.
     */
    public void stop() {
        release();
        seekBar.setProgress(0);
    }

    private void release() {
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        int seconds = mp.getDuration() / 1000;
        if (seconds > 0) {
            seekBar.setMax(seconds);
            durationView.setText(DateUtils.generateTimeBySeconds(seconds));
        }
        if (playWhenPrepared) {
            mp.start();
            handler.post(progressUpdater);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressUpdater);
        seekBar.setProgress(seekBar.getMax());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "playback error " + what + "/" + extra + " for " + url);
        release();
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        tracking = false;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(bar.getProgress() * 1000);
        }
    }
}
