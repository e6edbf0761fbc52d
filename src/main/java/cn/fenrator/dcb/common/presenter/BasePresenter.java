package cn.fenrator.dcb.common.presenter;

import cn.fenrator.dcb.common.view.IBaseMvpView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter holding its view and the subscriptions of the requests it started.
 *
 * @param <V> the view this presenter drives
 */
public class BasePresenter<V extends IBaseMvpView> {

    /**
     * The attached view; null after detachView.
     */
    protected V mvpView;

    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(V mvpView) {
        this.mvpView = mvpView;
    }

    /**
     * Unsubscribes every pending request first, so no callback runs afterwards, and then drops
     * the view.
     */
    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        mvpView = null;
    }

    /**
     * Runs the observable on the io scheduler and delivers to the subscriber on the main thread.
     */
    @SuppressWarnings("unchecked")
    protected void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
