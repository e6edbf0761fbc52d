/*
 * Attention screen contract that adds nothing to the raw, untyped MVP view base.
 */
package cn.cylemex.livegz.view;

import cn.fenrator.dcb.common.view.IBaseMvpView;

public interface IAttentionView extends IBaseMvpView {}
