// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. There is no FCM connection here:
// a message reaches onMessageReceived only when the host (or a test) hands one to the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {}

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
