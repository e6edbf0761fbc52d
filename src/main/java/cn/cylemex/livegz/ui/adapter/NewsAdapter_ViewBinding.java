/*
 * Wires the row's btn_disincline to NewsAdapter.disincline through a debouncing click listener. On
 * unbind it removes that listener and drops its references to the view and the target.
 */
package cn.cylemex.livegz.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.livegz.R;

public class NewsAdapter_ViewBinding<T extends NewsAdapter> implements Unbinder {
  protected T target;

  private View view2131558832;

  @UiThread
  public NewsAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the source has no btn_disincline view; the quoted text names the
    // bound method in that failure message.
    view = Utils.findRequiredView(source, R.id.btn_disincline, "method 'disincline'");
    view2131558832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disincline(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558832.setOnClickListener(null);
    view2131558832 = null;

    this.target = null;
  }
}
