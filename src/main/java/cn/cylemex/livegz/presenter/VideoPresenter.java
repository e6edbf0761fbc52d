/*
 * Binds an IVideoView to the base presenter and declares no requests of its own.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.view.IVideoView;
import cn.fenrator.dcb.common.presenter.BasePresenter;

public class VideoPresenter extends BasePresenter<IVideoView> {
    public VideoPresenter(IVideoView mvpView) {
        super(mvpView);
    }
}
