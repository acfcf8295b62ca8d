// Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (Google Pay API), not served by Maven Central.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

public final class IsReadyToPayRequest {

  private final String json;

  private IsReadyToPayRequest(String json) {
    this.json = json;
  }

  @NonNull
  public static IsReadyToPayRequest fromJson(@NonNull String json) {
    return new IsReadyToPayRequest(json);
  }
}
