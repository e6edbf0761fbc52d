/*
 * Update-check screen contract, with the shared MVP view base typed to AppVersion.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.AppVersion;
import cn.fenrator.dcb.common.view.IBaseMvpView;

public interface IAppUpdateView extends IBaseMvpView<AppVersion>{}
