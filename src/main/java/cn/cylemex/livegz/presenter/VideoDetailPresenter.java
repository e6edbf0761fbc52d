/*
 * Video detail screens reuse the news detail presenter's behavior unchanged through inheritance.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.view.INewsDetailView;

/**
 * 视频详情
 */
public class VideoDetailPresenter extends NewsDetailPresenter {

    public VideoDetailPresenter(INewsDetailView mvpView) {
        super(mvpView);
    }

}
