/*
 * Contract for the BianMinModel screen, with the shared MVP view base typed to it.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.BianMinModel;
import cn.fenrator.dcb.common.view.IBaseMvpView;

public interface IBianMinView extends IBaseMvpView<BianMinModel> {

}
