/*
 * Binds the suggestion-detail screen's views onto the activity's fields and wires two of them to
 * its onClick, then undoes all of it on unbind. The constructor looks up each view by id in source
 * and fails if one is missing or has the wrong type. The watch-count and follow views also get
 * debounced click listeners that forward to target.onClick. unbind may run only once: it drops the
 * target reference first, then clears every field and detaches both listeners.
 */
package cn.cylemex.livegz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.livegz.R;

public class SuggestionDetailActivity_ViewBinding<T extends SuggestionDetailActivity> implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Keeps the watch-count view so unbind can detach the click listener set on it.
   */
  private View view2131558641;

  /**
   * Keeps the follow (nav_btn_right) view so unbind can detach its click listener.
   */
  private View view2131558637;

  @UiThread
  public SuggestionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtSuggestionTitle = Utils.findRequiredViewAsType(source, R.id.suggestion_title, "field 'txtSuggestionTitle'", TextView.class);
    target.txtServiceType = Utils.findRequiredViewAsType(source, R.id.service_type, "field 'txtServiceType'", TextView.class);
    target.txtSuggestionTime = Utils.findRequiredViewAsType(source, R.id.suggestion_time, "field 'txtSuggestionTime'", TextView.class);
    // Found as a plain View and cast separately, because the same view is needed both for the
    // field and to attach the listener.
    view = Utils.findRequiredView(source, R.id.watch_count, "field 'txtWatchCount' and method 'onClick'");
    target.txtWatchCount = Utils.castView(view, R.id.watch_count, "field 'txtWatchCount'", TextView.class);
    view2131558641 = view;
    // The debouncing listener collapses rapid repeated taps, so target.onClick is not run several
    // times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtSuggestionContent = Utils.findRequiredViewAsType(source, R.id.suggestion_content, "field 'txtSuggestionContent'", TextView.class);
    target.txtLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'txtLikeCount'", TextView.class);
    target.txtReplyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'txtReplyContent'", TextView.class);
    target.txtProcessStatus = Utils.findRequiredViewAsType(source, R.id.suggestion_process_status, "field 'txtProcessStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav_btn_right, "field 'txtFollow' and method 'onClick'");
    target.txtFollow = Utils.castView(view, R.id.nav_btn_right, "field 'txtFollow'", TextView.class);
    view2131558637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSuggestionTitle = null;
    target.txtServiceType = null;
    target.txtSuggestionTime = null;
    target.txtWatchCount = null;
    target.txtSuggestionContent = null;
    target.txtLikeCount = null;
    target.txtReplyContent = null;
    target.txtProcessStatus = null;
    target.txtFollow = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous classes.
    view2131558641.setOnClickListener(null);
    view2131558641 = null;
    view2131558637.setOnClickListener(null);
    view2131558637 = null;
  }
}
