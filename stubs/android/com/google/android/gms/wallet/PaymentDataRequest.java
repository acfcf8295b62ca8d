// Stand-in for com.google.android.gms.wallet.PaymentDataRequest (Google Pay API), not served by Maven Central.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

public final class PaymentDataRequest {

  private final String json;

  private PaymentDataRequest(String json) {
    this.json = json;
  }

  @NonNull
  public static PaymentDataRequest fromJson(@NonNull String json) {
    return new PaymentDataRequest(json);
  }
}
