// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging),
// not served by Maven Central. Push delivery is a server-side service and is not rebuilt here:
// messages reach the service only by a direct onMessageReceived call.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseMessagingService extends Service {

  public void onMessageReceived(@NonNull RemoteMessage message) {
  }

  public void onNewToken(@NonNull String token) {
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
