package cn.fenrator.dcb.common.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Second-by-second countdown.
 */
public class RxCountDown {

    /**
     * Emits the seconds left on the main thread, one per second starting at once: 3 gives 3, 2, 1,
     * 0 and then completes. A negative count behaves like 0.
     */
    public static Observable<Integer> countDown(int seconds) {
        final int total = Math.max(seconds, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long tick) {
                        return total - tick.intValue();
                    }
                })
                .take(total + 1)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
