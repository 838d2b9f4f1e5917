package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import org.junit.Test;

public class SubscriptionHolderTest {

    private static class Holder extends SubscriptionHolder {
    }

    @Test
    public void clearDisposesAllSubscriptionsAndAcceptsNewOnes() {
        Holder holder = new Holder();
        Disposable single = Disposables.empty();
        Disposable added = Disposables.empty();
        holder.setSubscription(single);
        holder.addSubscription(added);
        holder.clear();
        assertTrue(single.isDisposed());
        assertTrue(added.isDisposed());
        holder.clear();
        Disposable later = Disposables.empty();
        holder.addSubscription(later);
        assertFalse(later.isDisposed());
        holder.clear();
        assertTrue(later.isDisposed());
    }
}
