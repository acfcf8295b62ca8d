// Stand-in for com.google.android.gms.wallet.AutoResolveHelper (Google Pay API), not served by Maven Central.
// Hands the outcome of a task to the activity's onActivityResult under requestCode: a task that did
// not succeed arrives as RESULT_CANCELED; a successful PaymentData task as RESULT_OK with the data.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {

  private AutoResolveHelper() {
  }

  public static <TResult> void resolveTask(@NonNull Task<TResult> task, @NonNull Activity activity,
      int requestCode) {
    task.addOnCompleteListener(done -> {
      Intent data = new Intent();
      // Any failure gives RESULT_CANCELED here; Play services reports errors other than a cancel
      // as RESULT_ERROR.
      int resultCode = Activity.RESULT_CANCELED;
      if (done.isSuccessful() && done.getResult() instanceof PaymentData) {
        PaymentData.putIntoIntent((PaymentData) done.getResult(), data);
        resultCode = Activity.RESULT_OK;
      }
      deliver(activity, requestCode, resultCode, data);
    });
  }

  private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
    try {
      PendingIntent pending = activity.createPendingResult(requestCode, data,
          PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
      pending.send(resultCode);
    } catch (PendingIntent.CanceledException | RuntimeException e) {
      // The activity is gone or cannot take results; the outcome is dropped.
    }
  }
}
