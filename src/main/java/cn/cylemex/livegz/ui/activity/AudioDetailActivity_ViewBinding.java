/*
 * Connects AudioDetailActivity's annotated fields to views found in the source view, after the
 * base binding has run, and routes play-button clicks to target.onClick through a debouncing
 * listener. Each lookup is required, so construction fails if the layout lacks one of these ids.
 * unbind releases the base binding, sets the four fields to null and detaches the click listener.
 */
package cn.cylemex.livegz.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.ui.view.TextSeekBar;

public class AudioDetailActivity_ViewBinding<T extends AudioDetailActivity> extends BaseNewsActivity_ViewBinding<T> {
  /**
   * The play button is kept here so that unbind can clear its click listener.
   */
  private View view2131558885;

  @UiThread
  public AudioDetailActivity_ViewBinding(final T target, View source) {
    // The base class binds its own fields before these ones.
    super(target, source);

    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_total_time, "field 'txtDuration'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.audio_play_btn, "field 'mPlayButton' and method 'onClick'");
    target.mPlayButton = Utils.castView(view, R.id.audio_play_btn, "field 'mPlayButton'", ImageView.class);
    view2131558885 = view;
    // The debouncing listener drops taps that come in rapid succession, so pauseOrPlay is not
    // toggled twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mProgressSeekBar = Utils.findRequiredViewAsType(source, R.id.ctrl_seek, "field 'mProgressSeekBar'", TextSeekBar.class);
    target.mPregressTv = Utils.findRequiredViewAsType(source, R.id.pregress_tv, "field 'mPregressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() because the base unbind may clear this.target.
    T target = this.target;
    super.unbind();

    target.txtDuration = null;
    target.mPlayButton = null;
    target.mProgressSeekBar = null;
    target.mPregressTv = null;

    view2131558885.setOnClickListener(null);
    view2131558885 = null;
  }
}
