// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging), not served
// by Maven Central. A message is read from a Bundle: "gcm.notification.title" and
// "gcm.notification.body" form the notification part, keys without a "gcm." or "google." prefix
// (and other than "from") are the data part.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

  public static final String KEY_TITLE = "gcm.notification.title";
  public static final String KEY_BODY = "gcm.notification.body";

  @Nullable
  private final Notification notification;
  @NonNull
  private final Map<String, String> data;

  public RemoteMessage(@NonNull Bundle bundle) {
    String title = bundle.getString(KEY_TITLE);
    String body = bundle.getString(KEY_BODY);
    notification = (title != null || body != null) ? new Notification(title, body) : null;
    Map<String, String> values = new HashMap<>();
    for (String key : bundle.keySet()) {
      // Only these keys are skipped here; Firebase also keeps "message_type" and "collapse_key"
      // out of the data map.
      if (key.startsWith("gcm.") || key.startsWith("google.") || key.equals("from")) {
        continue;
      }
      Object value = bundle.get(key);
      if (value instanceof String) {
        values.put(key, (String) value);
      }
    }
    data = Collections.unmodifiableMap(values);
  }

  @Nullable
  public Notification getNotification() {
    return notification;
  }

  @NonNull
  public Map<String, String> getData() {
    return data;
  }

  public static class Notification {
    @Nullable
    private final String title;
    @Nullable
    private final String body;

    Notification(@Nullable String title, @Nullable String body) {
      this.title = title;
      this.body = body;
    }

    @Nullable
    public String getTitle() {
      return title;
    }

    @Nullable
    public String getBody() {
      return body;
    }
  }
}
