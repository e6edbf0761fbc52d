/*
 * Topic screen callbacks: one delivers the loaded TopicInfo, and the other signals completion.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.TopicInfo;
import cn.fenrator.dcb.common.view.IBaseMvpView;

public  interface ITopicView extends IBaseMvpView {
    void onGetTopicInfoSuccess(TopicInfo topic);
    void  onCompleted();
}
