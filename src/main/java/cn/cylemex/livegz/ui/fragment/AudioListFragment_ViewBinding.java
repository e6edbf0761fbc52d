/*
 * Binds AudioListFragment's view fields from the inflated layout and connects the play button and
 * the channel-detail view to the fragment's onClick. Every lookup is required, so a view missing
 * from the layout fails at bind time rather than later. unbind reverses this by clearing the
 * fields and click listeners, and it may run only once.
 */
package cn.cylemex.livegz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.ui.view.TextSeekBar;

public class AudioListFragment_ViewBinding<T extends AudioListFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131558885;

  private View view2131558877;

  @UiThread
  public AudioListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.mProgressSeekBar = Utils.findRequiredViewAsType(source, R.id.ctrl_seek, "field 'mProgressSeekBar'", TextSeekBar.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_total_time, "field 'txtDuration'", TextView.class);
    target.mPregressTv = Utils.findRequiredViewAsType(source, R.id.pregress_tv, "field 'mPregressTv'", TextView.class);
    // The play button is both a field and a click source, so it is fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.audio_play_btn, "field 'mPlayButton' and method 'onClick'");
    target.mPlayButton = Utils.castView(view, R.id.audio_play_btn, "field 'mPlayButton'", ImageView.class);
    view2131558885 = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive while one is being
    // dispatched, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.audio_cover, "field 'imgCover'", ImageView.class);
    target.txtAudioCoverName = Utils.findRequiredViewAsType(source, R.id.txt_audio_cover_name, "field 'txtAudioCoverName'", TextView.class);
    target.txtAduioName = Utils.findRequiredViewAsType(source, R.id.txt_audio_name, "field 'txtAduioName'", TextView.class);
    // The channel-detail view gets a listener only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.txt_channel_detail, "method 'onClick'");
    view2131558877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.mProgressSeekBar = null;
    target.txtDuration = null;
    target.mPregressTv = null;
    target.mPlayButton = null;
    target.imgCover = null;
    target.txtAudioCoverName = null;
    target.txtAduioName = null;

    // The listeners are removed so the views stop holding the fragment.
    view2131558885.setOnClickListener(null);
    view2131558885 = null;
    view2131558877.setOnClickListener(null);
    view2131558877 = null;

    this.target = null;
  }
}
