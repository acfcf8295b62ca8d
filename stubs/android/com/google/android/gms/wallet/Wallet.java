// Stand-in for com.google.android.gms.wallet.Wallet (Google Pay API), not served by Maven Central.
package com.google.android.gms.wallet;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * This stub ignores context and options; the real client uses the set environment.
 */
public final class Wallet {

  private Wallet() {
  }

  @NonNull
  public static PaymentsClient getPaymentsClient(@NonNull Context context, @NonNull WalletOptions options) {
    return new PaymentsClient();
  }

  public static final class WalletOptions {
    final int environment;

    private WalletOptions(int environment) {
      this.environment = environment;
    }

    public static final class Builder {
      private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

      @NonNull
      public Builder setEnvironment(int environment) {
        this.environment = environment;
        return this;
      }

      @NonNull
      public WalletOptions build() {
        return new WalletOptions(environment);
      }
    }
  }
}
