// Stand-in for com.google.android.gms.wallet.PaymentData (Google Pay API), not served by Maven Central.
// The payment result travels as its JSON text in an intent extra.
package com.google.android.gms.wallet;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PaymentData {

  static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

  private final String json;

  private PaymentData(String json) {
    this.json = json;
  }

  @NonNull
  public static PaymentData fromJson(@NonNull String json) {
    return new PaymentData(json);
  }

  @NonNull
  public String toJson() {
    return json;
  }

  /** The PaymentData carried by the intent, or null when it carries none. */
  @Nullable
  public static PaymentData getFromIntent(@NonNull Intent data) {
    String json = data.getStringExtra(EXTRA_PAYMENT_DATA);
    return json == null ? null : new PaymentData(json);
  }

  public static void putIntoIntent(@NonNull PaymentData paymentData, @NonNull Intent data) {
    data.putExtra(EXTRA_PAYMENT_DATA, paymentData.json);
  }
}
