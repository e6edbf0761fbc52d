/*
 * Provides an MVP screen tied to ReplyPresenter that only sets the reply layout. The remaining
 * lifecycle hooks and all three view callbacks have empty bodies, and the class carries no router
 * annotation.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.presenter.ReplyPresenter;
import cn.cylemex.livegz.view.IReplyView;

public class ReplyActivity extends BaseMvpActivity<ReplyPresenter> implements IReplyView{
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_reply);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String gogTitle() {
        // Returns null instead of a title string.
        return null;
    }

    @Override
    protected ReplyPresenter createPresenter() {
        // The presenter is created on the first call and reused after that.
        if (mvpPresenter==null) {
            mvpPresenter = new ReplyPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onRepluSuccess(Object data) {

    }
}
