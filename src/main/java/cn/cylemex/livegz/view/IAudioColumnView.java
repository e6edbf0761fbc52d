/*
 * Audio column screen callbacks: one delivers the loaded AudioColumn, and the other signals
 * completion.
 */
package cn.cylemex.livegz.view;

import cn.cylemex.livegz.model.AudioColumn;
import cn.fenrator.dcb.common.view.IBaseMvpView;

public interface IAudioColumnView extends IBaseMvpView {
    void onGetColunmDataSuccess(AudioColumn audioColumn);
    void onCompleted();
}
