/*
 * Follows the ButterKnife binding pattern. The constructor looks up each required view in source,
 * casts it and writes it into the target's fields, then attaches click listeners that forward to
 * target.onClick. The four clickable views are also kept in private fields, because unbind must
 * still reach them to detach their listeners after it has nulled the target's fields. Construction
 * needs the layout to be on source already, and unbind may run only once.
 */
package cn.cylemex.livegz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;
import cn.cylemex.livegz.R;

/**
 * Binds the comment, tool bar and panel views shared by the news detail screens and routes clicks
 * on send, repost, favour and the comment button to target.onClick. Subclass bindings extend it;
 * screens without their own binding (ImageDetailActivity, VideoDetailActivity) use it directly.
 */
public class BaseNewsActivity_ViewBinding<T extends BaseNewsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind, so subclass bindings can still read it in
   * their own unbind before calling super.
   */
  protected T target;

  /**
   * Kept apart from target.btnSend so that unbind can still remove the listener after it has
   * nulled the target's field.
   */
  private View viewBtnSend;

  private View viewActionFavor;

  private View viewActionRepost;

  private View viewActionCommontLayout;

  @UiThread
  public BaseNewsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sendEdt = Utils.findRequiredViewAsType(source, R.id.send_edt, "field 'sendEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    viewBtnSend = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before its reset runs on the
    // main thread, so a quick double tap on send reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", KPSwitchFSPanelLinearLayout.class);
    target.actionViewUp = Utils.findRequiredViewAsType(source, R.id.action_view_up, "field 'actionViewUp'", ImageView.class);
    target.actionViewComment = Utils.findRequiredViewAsType(source, R.id.action_view_comment, "field 'actionViewComment'", ImageView.class);
    target.actionCommentCount = Utils.findRequiredViewAsType(source, R.id.action_comment_count, "field 'actionCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_favor, "field 'actionFavor' and method 'onClick'");
    target.actionFavor = Utils.castView(view, R.id.action_favor, "field 'actionFavor'", ImageView.class);
    viewActionFavor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_repost, "field 'actionRepost' and method 'onClick'");
    target.actionRepost = Utils.castView(view, R.id.action_repost, "field 'actionRepost'", ImageView.class);
    viewActionRepost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_commont_layout, "field 'actionCommontLayout' and method 'onClick'");
    target.actionCommontLayout = Utils.castView(view, R.id.action_commont_layout, "field 'actionCommontLayout'", FrameLayout.class);
    viewActionCommontLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so any view type works under this id.
    target.toolBar = Utils.findRequiredView(source, R.id.view_tool_bar, "field 'toolBar'");
    target.viewCommentLayout = Utils.findRequiredViewAsType(source, R.id.view_comment_layout, "field 'viewCommentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first call ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.recyclerView = null;
    target.sendEdt = null;
    target.btnSend = null;
    target.panelRoot = null;
    target.actionViewUp = null;
    target.actionViewComment = null;
    target.actionCommentCount = null;
    target.actionFavor = null;
    target.actionRepost = null;
    target.actionCommontLayout = null;
    target.toolBar = null;
    target.viewCommentLayout = null;

    // Removing the listeners drops the views' references to the activity.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewActionFavor.setOnClickListener(null);
    viewActionFavor = null;
    viewActionRepost.setOnClickListener(null);
    viewActionRepost = null;
    viewActionCommontLayout.setOnClickListener(null);
    viewActionCommontLayout = null;

    this.target = null;
  }
}
