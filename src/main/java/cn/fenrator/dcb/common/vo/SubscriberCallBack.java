package cn.fenrator.dcb.common.vo;

import android.util.Log;

import cn.fenrator.dcb.common.model.Notice;
import cn.fenrator.dcb.common.utils.RxBus;
import cn.fenrator.dcb.common.utils.ToastUtils;

import rx.Subscriber;

/**
 * Subscriber that unwraps a ResultResponse. Code 0 goes to onSuccess with the payload; any other
 * code goes to onError(String) with the server's message, and 401 also posts the logout Notice
 * (type 104) on RxBus. onCompleted runs exactly once on every outcome: rx calls it after onNext,
 * and onError(Throwable) calls it itself because rx does not.
 *
 * @param <T> type of the payload
 */
public abstract class SubscriberCallBack<T> extends Subscriber<ResultResponse<T>> {

    private static final String TAG = "SubscriberCallBack";

    private static final int CODE_SUCCESS = 0;

    private static final int CODE_TOKEN_INVALID = 401;

    private static final int NOTICE_LOGOUT = 104;

    @Override
    public void onNext(ResultResponse<T> response) {
        if (response.getCode() == CODE_SUCCESS) {
            onSuccess(response.getData());
            return;
        }
        if (response.getCode() == CODE_TOKEN_INVALID) {
            Notice notice = new Notice();
            notice.type = NOTICE_LOGOUT;
            RxBus.getDefault().post(notice);
        }
        onError(response.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Transport failure (no connection, HTTP error, unparsable body) or an exception thrown by a
     * callback: logs it, reports a network error through onError(String), then completes.
     */
    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
        onError("网络异常，请稍后重试");
        onCompleted();
    }

    /**
     * Receives the payload of a successful response.
     */
    protected abstract void onSuccess(T t);

    /**
     * Shows msg as a short toast.
     */
    protected void onError(String msg) {
        ToastUtils.showShort(msg);
    }
}
