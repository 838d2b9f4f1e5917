package app.analytics.bridge;

import android.os.Bundle;

import b5.a_2;

import e5.f_2;

import f5.b_2;

import java.util.Locale;

/**
 * Listens for events triggered from the Firebase Analytics service, forwarding them to the
 * event listeners injected into this object.
 *
 * <p>If the event carries the "clx" origin, the event is forwarded to the registered
 * Crashlytics listener, otherwise it is forwarded to the default analytics listener.
 */
class AnalyticsListener implements a_2.b_2 {

  /**
   * Both are null until the bridge sets them. deliverEvent drops events meant for an unset
   * listener.
   */
  private b_2 crashlyticsListener;
  private b_2 defaultListener;

  private static void deliverEvent(
      b_2 listener,
      String name,
      Bundle params) {
    if (listener == null) {
      return;
    }

    listener.j(name, params);
  }

  private void routeEvent(String name, Bundle params) {
    // The origin is read from the "_o" key. Events with no origin or any other origin go to the
    // default listener.
    if ("clx".equals(params.getString("_o"))) {
      deliverEvent(crashlyticsListener, name, params);
    } else {
      deliverEvent(defaultListener, name, params);
    }
  }

  @Override
  public void a(int what, Bundle extras) {
    f_2.f()
        .i(
            String.format(
                Locale.US, "Analytics listener received message. ID: %d, Extras: %s", what, extras));
    if (extras == null) {
      // There must be an extras bundle in the message or we ignore it
      return;
    }

    String name = extras.getString("name");
    if (name == null) {
      // There must be a "name" string parameter in the extras bundle or we ignore it
      return;
    }

    Bundle params = extras.getBundle("params");
    // A missing params bundle becomes an empty one, so routeEvent can read "_o" and such events go
    // to the default listener.
    if (params == null) {
      params = new Bundle();
    }

    routeEvent(name, params);
  }

  public void setDefaultListener(b_2 listener) {
    defaultListener = listener;
  }

  public void setCrashlyticsListener(b_2 listener) {
    crashlyticsListener = listener;
  }
}
