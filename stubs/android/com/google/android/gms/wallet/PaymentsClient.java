// Stand-in for com.google.android.gms.wallet.PaymentsClient (Google Pay API), not served by Maven Central.
// This is no payment provider: it answers "not ready", and the payment sheet ends as cancelled by
// the user. It never produces PaymentData.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

  PaymentsClient() {
  }

  @NonNull
  public Task<Boolean> isReadyToPay(@NonNull IsReadyToPayRequest request) {
    return Tasks.forResult(false);
  }

  @NonNull
  public Task<PaymentData> loadPaymentData(@NonNull PaymentDataRequest request) {
    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
  }
}
