/*
 * Splash screen contract, with the MVP view base typed to AdInfo.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.AdInfo;
import cn.fenrator.dcb.common.view.IBaseMvpView;

public interface ISplashView extends IBaseMvpView<AdInfo>{

}
