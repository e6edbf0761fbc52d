/*
 * Binds an attention view to the base presenter and adds no requests of its own.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.view.IAttentionView;
import cn.fenrator.dcb.common.presenter.BasePresenter;

public class AttentionPresenter extends BasePresenter<IAttentionView> {
    public AttentionPresenter(IAttentionView mvpView) {
        super(mvpView);
    }

}
