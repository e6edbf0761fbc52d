/*
 * City list screen contract typed to a Region list, plus a callback delivering one Region looked
 * up by name.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.Region;
import cn.fenrator.dcb.common.view.IBaseMvpView;

import java.util.List;

public interface ICityListView extends IBaseMvpView<List<Region>> {
    void onGetByNameSuccess(Region region);
}
