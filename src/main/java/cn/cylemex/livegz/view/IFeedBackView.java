/*
 * Feedback screen contract that adds nothing to the raw MVP view base.
 */
package cn.cylemex.livegz.view;

import cn.fenrator.dcb.common.view.IBaseMvpView;

public interface IFeedBackView extends IBaseMvpView{
}
