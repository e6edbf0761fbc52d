/*
 * Fills ShareDialog's three view fields by looking up each id in a given root view, and fails if a
 * view is missing or has another type. unbind() nulls those fields and drops the target, so a
 * second call throws IllegalStateException.
 */
package cn.cylemex.livegz.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.livegz.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ShareDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message if the lookup fails.
    target.mRlDialog = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'mRlDialog'", RelativeLayout.class);
    target.mShareList = Utils.findRequiredViewAsType(source, R.id.share_list, "field 'mShareList'", RecyclerView.class);
    target.cancelShareBtn = Utils.findRequiredViewAsType(source, R.id.cancel_share_btn, "field 'cancelShareBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlDialog = null;
    target.mShareList = null;
    target.cancelShareBtn = null;

    this.target = null;
  }
}
