/*
 * Group-image detail presenter that passes its view to NewsDetailPresenter and adds nothing of its
 * own.
 */
package cn.cylemex.livegz.presenter;

import cn.cylemex.livegz.view.INewsDetailView;

/**
 * @Title: ImageDetailPresent
 * @Description: 组图详情
 */

public class ImageDetailPresent extends NewsDetailPresenter {


    public ImageDetailPresent(INewsDetailView mvpView) {
        super(mvpView);
    }
}
