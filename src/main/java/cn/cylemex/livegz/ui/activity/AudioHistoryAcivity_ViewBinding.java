/*
 * Copies views from a source view tree into the target activity's fields and routes play-button
 * clicks to the target's onClick. Each lookup is required, so a layout that lacks one of these ids
 * fails during construction rather than leaving a null field. The play button is also kept in this
 * object so that unbind can detach the listener it set, along with nulling every bound field.
 */
package cn.cylemex.livegz.ui.activity;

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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class AudioHistoryAcivity_ViewBinding<T extends AudioHistoryAcivity> implements Unbinder {
  protected T target;

  /**
   * Holds the play button only so unbind can remove its click listener; it is null after unbind.
   */
  private View view2131558885;

  @UiThread
  public AudioHistoryAcivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.audio_play_btn, "field 'mPlayButton' and method 'onClick'");
    target.mPlayButton = Utils.castView(view, R.id.audio_play_btn, "field 'mPlayButton'", ImageView.class);
    view2131558885 = view;
    // Butter Knife's debouncing listener collapses rapid repeated clicks into one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_total_time, "field 'txtDuration'", TextView.class);
    target.mProgressSeekBar = Utils.findRequiredViewAsType(source, R.id.ctrl_seek, "field 'mProgressSeekBar'", TextSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.listView = null;
    target.mPlayButton = null;
    target.txtDuration = null;
    target.mProgressSeekBar = null;

    view2131558885.setOnClickListener(null);
    view2131558885 = null;

    this.target = null;
  }
}
