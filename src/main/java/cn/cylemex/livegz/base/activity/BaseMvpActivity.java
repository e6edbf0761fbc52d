package cn.cylemex.livegz.base.activity;

import android.os.Bundle;

import cn.fenrator.dcb.common.presenter.BasePresenter;

/**
 * Activity with a presenter. The presenter is created before BaseActivity builds the views, so
 * processLogic can already use it, and it is detached when the activity is destroyed.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;

    /**
     * May return null (screens without a presenter); subclasses also call it directly.
     */
    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
