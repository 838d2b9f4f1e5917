package observers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import util.Log2;

/**
 * Observer for a request that yields at most one value (a Maybe, or a Single). The value goes to
 * onSuccess and on to onResult; an end without a value goes to onComplete and on to onEmpty, so a
 * subclass overrides whichever pair it knows. An error that the subclass does not handle is logged.
 * dispose() cancels the request.
 */
public abstract class SingleCallback<T> implements MaybeObserver<T>, SingleObserver<T>, Disposable {

    private final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public void onSuccess(T t) {
        onResult(t);
    }

    public void onResult(T t) {
    }

    @Override
    public void onComplete() {
        onEmpty();
    }

    public void onEmpty() {
    }

    @Override
    public void onError(Throwable e) {
        Log2.logException("SingleCallback", "Unhandled error in " + getClass().getName(), e);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}
