package observers;

import io.reactivex.observers.DisposableCompletableObserver;

import util.Log2;

/**
 * Observer for a Completable. Completion goes to onComplete and on to onDone, so a subclass
 * overrides whichever it knows. An error that the subclass does not handle is logged.
 */
public abstract class CompletableCallback extends DisposableCompletableObserver {

    @Override
    public void onComplete() {
        onDone();
    }

    public void onDone() {
    }

    @Override
    public void onError(Throwable e) {
        Log2.logException("CompletableCallback", "Unhandled error in " + getClass().getName(), e);
    }
}
