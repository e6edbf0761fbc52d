package cn.fenrator.dcb.common.view;

/**
 * Base of every MVP view. Presenters hand loaded data to onDataSuccess and call onCompleted when a
 * request has finished, whatever its outcome.
 *
 * @param <T> type of the data the view receives
 */
public interface IBaseMvpView<T> {

    /**
     * Receives the loaded data; some presenters pass null when there is nothing to hand over.
     */
    void onDataSuccess(T data);

    /**
     * Called after a request ends, on success and on error alike; views close their loading
     * indicators here.
     */
    void onCompleted();
}
