/*
 * Audio detail presenter that passes its view to NewsDetailPresenter and adds nothing of its own.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.view.INewsDetailView;

/**
 * @Title: AudioDeailPresenter
 * @Description: 音频详情
 */

public class AudioDeailPresenter extends NewsDetailPresenter {

    public AudioDeailPresenter(INewsDetailView mvpView) {
        super(mvpView);
    }

}
