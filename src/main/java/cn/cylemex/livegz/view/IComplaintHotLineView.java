/*
 * Complaint hotline screen contract typed to one category, plus callbacks for a whole category
 * list and for errors.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.ComplaintHotLineCategory;
import cn.fenrator.dcb.common.view.IBaseMvpView;

import java.util.List;

public interface IComplaintHotLineView extends IBaseMvpView<ComplaintHotLineCategory>{
    void onDataListSuccess(List<ComplaintHotLineCategory> dataList);
    void onError(String msg);
}
