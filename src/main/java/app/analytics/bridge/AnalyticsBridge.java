/*
 * Connects a deferred analytics provider to crash reporting: the constructor asks
 * analyticsProvider for a callback, and until it fires, listeners and events go to the sinks given
 * at construction (c_2 and f_2 by default). getEventReceiver and getListenerRegistrar hand out
 * method references that read the volatile sink fields on every call, so callers keep the same
 * handle while the sinks behind it are replaced. When the provider becomes available,
 * onAnalyticsAvailable registers an AnalyticsListener with the connector, replays queued listeners
 * onto a new f5.d_2, and swaps both sinks under the object lock that dispatchListener also takes.
 */
package app.analytics.bridge;

import android.os.Bundle;

import f5.f_2;

import g5.b_2;
import g5.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import y5.a_2;

/**
 * Bridge to make communication between Firebase Analytics and Crashlytics possible.
 */
public class AnalyticsBridge {

    private final a_2<b5.a_2> analyticsProvider;
    /**
     * Volatile because onAnalyticsAvailable replaces it on the callback's thread while it can be
     * read elsewhere.
     */
    private volatile b_2 listenerSink;
    /**
     * Guarded by the object's lock; filled only while listenerSink is still a c_2 instance.
     */
    private final List<g5.a_2> pendingListeners;
    private volatile f5.a_2 eventSink;

    public AnalyticsBridge(final a_2<b5.a_2> analyticsDeferred) {
        this(analyticsDeferred, new c_2(), new f_2());
    }

    public AnalyticsBridge(
            final a_2<b5.a_2> analyticsDeferred,
            final b_2 listenerRegistrar,
            final f5.a_2 eventSender) {

        this.analyticsProvider = analyticsDeferred;
        this.listenerSink = listenerRegistrar;
        this.pendingListeners = new ArrayList<>();
        this.eventSink = eventSender;

        // Called last so that every field is already assigned if the callback runs before the
        // constructor returns.
        registerListener();
    }

    private void registerListener() {
        analyticsProvider.a(this::onAnalyticsAvailable);
    }

    private void forwardEvent(String name, Bundle params) {
        eventSink.a(name, params);
    }

    private void dispatchListener(g5.a_2 listener) {
        synchronized (this) {
            // If the null listener is currently in place, we save the listener so that we can attach
            // this listener if analytics becomes available later.
            if (listenerSink instanceof c_2) {
                pendingListeners.add(listener);
            }
            // The listener goes to the current sink right away as well as being queued, so it is
            // active before analytics exists.
            listenerSink.a(listener);
        }
    }

    private void onAnalyticsAvailable(final y5.b_2 provider) {
        e5.f_2.f().b("AnalyticsConnector now available.");
        b5.a_2 analyticsConnector = (b5.a_2) provider.get();
        f5.e_2 crashlyticsOriginEventSender = new f5.e_2(analyticsConnector);

        AnalyticsListener analyticsListener = new AnalyticsListener();
        // A null handle means both origins refused the listener, so the sinks stay unchanged and
        // queued listeners are not replayed.
        if (registerCrashlyticsListener(analyticsConnector, analyticsListener) != null) {
            e5.f_2.f().b("Registered Firebase Analytics listener.");
            f5.d_2 listenerRegistrar = new f5.d_2();
            f5.c_2 analyticsEventSender =
                    new f5.c_2(crashlyticsOriginEventSender, 500, TimeUnit.MILLISECONDS);

            // Attach listeners that were previously registered to the listener registrar
            synchronized (this) {
                // Replaying and swapping under the same lock as dispatchListener ensures that a
                // listener added concurrently is either replayed here or dispatched to the new
                // registrar, and never lost between the two steps.
                for (g5.a_2 listener : pendingListeners) {
                    listenerRegistrar.a(listener);
                }
                // AnalyticsListener sends events whose params carry origin "clx" to
                // analyticsEventSender and all other events to this registrar.
                analyticsListener.setDefaultListener(listenerRegistrar);
                analyticsListener.setCrashlyticsListener(analyticsEventSender);
                listenerSink = listenerRegistrar;
                eventSink = analyticsEventSender;
            }
        } else {
            e5.f_2.f()
                    .k(
                            "Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    /**
     * Tries the "clx" origin first and then "crash", returning the handle from whichever call
     * succeeded, or null if neither did.
     */
    private static b5.a_2.a_3 registerCrashlyticsListener(
            final b5.a_2 analyticsConnector, final AnalyticsListener listener) {
        b5.a_2.a_3 oldListener =
                analyticsConnector.g("clx", listener);

        // Fall back to registering with the crash origin.
        if (oldListener == null) {
            e5.f_2.f().b("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            oldListener =
                    analyticsConnector.g("crash", listener);

            if (oldListener != null) {
                e5.f_2.f()
                        .k(
                                "A new version of the Google Analytics for Firebase SDK is now available. For improved "
                                        + "performance and compatibility with Crashlytics, please update to the latest "
                                        + "version.");
            }
        }

        return oldListener;
    }

    public f5.a_2 getEventReceiver() {
        return this::forwardEvent;
    }

    public b_2 getListenerRegistrar() {
        return this::dispatchListener;
    }
}
