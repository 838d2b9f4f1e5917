/*
 * Stands in for the one service of Google Play services (package com.google.android.gms, a program
 * of the device) that the app's Firebase libraries call: the instance-id token request behind
 * FirebaseInstanceId.getInstanceId() and FirebaseMessaging.getToken(). play-services-cloud-messaging's
 * Rpc broadcasts it (action com.google.iid.TOKEN_REQUEST) with the request's id ("kid", "|ID|<n>|"),
 * the requesting app as a PendingIntent ("app"), the instance id ("appid"), sender and scope, and a
 * Messenger ("google.messenger") for the answer: a REGISTRATION intent whose registration_id is the
 * request's id followed by the token, or whose error names the refusal. The token is made from the
 * request: the instance id, then a hash of the app's package and the sender. A request that is no
 * token request (another scope, a deletion, no app or no sender) is refused. The host registers the
 * package and this receiver (TestVRWalletApplication under Robolectric).
 */
package standin;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PlayServicesStandIn extends BroadcastReceiver {

    public static final String PACKAGE = "com.google.android.gms";
    public static final String TOKEN_REQUEST = "com.google.iid.TOKEN_REQUEST";
    /** The permission that Firebase checks the package for before it asks. */
    public static final String SEND_PERMISSION = "com.google.android.c2dm.permission.SEND";
    private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    @Override
    public void onReceive(Context context, Intent request) {
        Messenger answerTo = request.getParcelableExtra("google.messenger");
        String kid = request.getStringExtra("kid");
        if (answerTo == null || kid == null) {
            return;
        }
        PendingIntent app = request.getParcelableExtra("app");
        String sender = request.getStringExtra("sender");
        String instanceId = request.getStringExtra("appid");
        Intent answer = new Intent(REGISTRATION);
        if (app == null || TextUtils.isEmpty(sender) || TextUtils.isEmpty(instanceId) || !"*".equals(request.getStringExtra("scope"))
                || request.hasExtra("delete")) {
            answer.putExtra("error", kid + "INVALID_PARAMETERS");
        } else {
            answer.putExtra("registration_id", kid + token(instanceId, app.getCreatorPackage(), sender));
        }
        Message message = Message.obtain();
        message.obj = answer;
        try {
            answerTo.send(message);
        } catch (RemoteException e) {
            // The app is gone; nobody waits for the answer.
        }
    }

    private static String token(String instanceId, String packageName, String sender) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((packageName + "/" + sender).getBytes(StandardCharsets.UTF_8));
            return instanceId + ":" + Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
