package observers;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.observers.DisposableSingleObserver;

import util.Log2;

/**
 * Observer for a request that yields its result once: a Single, a Maybe, or an Observable built
 * from one. A subclass overrides the one success hook it knows (onSuccess, onNext or
 * handleSuccess); whichever of onSuccess and onNext the source calls, the value reaches that hook.
 * An error that the subclass does not handle is logged. dispose() cancels the request.
 */
public abstract class RxObserver<T> extends DisposableSingleObserver<T> implements Observer<T>, MaybeObserver<T> {

    /** True while the value is passed on between onSuccess and onNext, so it is passed only once. */
    private boolean forwarding;

    @Override
    public void onSuccess(T t) {
        deliver(t, true);
    }

    @Override
    public void onNext(T t) {
        deliver(t, false);
    }

    private void deliver(T t, boolean fromSuccess) {
        if (forwarding) {
            handleSuccess(t);
            return;
        }
        forwarding = true;
        try {
            if (fromSuccess) {
                onNext(t);
            } else {
                onSuccess(t);
            }
        } finally {
            forwarding = false;
        }
    }

    public void handleSuccess(T t) {
    }

    /** The source ended; the value, if any, has already been delivered. */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Log2.logException("RxObserver", "Unhandled error in " + getClass().getName(), e);
    }
}
