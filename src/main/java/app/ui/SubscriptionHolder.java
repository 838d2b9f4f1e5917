/*
 * Collects RxJava disposables for subclasses so they can be released together; many go into a
 * composite, one more is held on its own, and clear disposes both.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public abstract class SubscriptionHolder {

    private CompositeDisposable disposables;
    private Disposable subscription;

    public SubscriptionHolder() {
        disposables = new CompositeDisposable();
    }

    protected void addSubscription(Disposable disposable) {
        // The composite is rebuilt here because clear nulls it, so subscriptions added after clear
        // are still tracked.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected void clear() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        if (disposables != null && ! disposables.isDisposed()) {
            disposables.dispose();
            // A disposed CompositeDisposable would immediately dispose anything added later, hence
            // null instead of reuse.
            disposables = null;
        }
    }

    protected void setSubscription(Disposable subscription) {
        this.subscription = subscription;
    }
}
