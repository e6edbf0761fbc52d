/*
 * Reply screen contract whose single success callback receives an untyped result Object.
 */
package cn.cylemex.livegz.view;

import cn.fenrator.dcb.common.view.IBaseMvpView;

public interface IReplyView extends IBaseMvpView {
    void onRepluSuccess(Object value);
}
