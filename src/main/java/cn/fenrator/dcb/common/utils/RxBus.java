package cn.fenrator.dcb.common.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus. Events may be posted from any thread; subscribers choose their own
 * scheduler.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /**
     * Delivers event to every current subscriber of its type.
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Events of the given type posted after subscription.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
