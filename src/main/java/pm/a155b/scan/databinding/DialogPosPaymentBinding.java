/*
 * Wraps the inflated dialog_pos_payment layout, giving typed references to seventeen named child
 * views: eight buttons, two text inputs, four LinearLayout sections and three text views. Both
 * inflate overloads inflate the layout without attaching it, optionally add it to a parent, then
 * pass the root to bind, and bind can also be called on a root inflated elsewhere. bind checks
 * each child in a fixed order and throws on the first one missing, so a returned instance has
 * every field set, and none change afterward. getRoot returns the LinearLayout root for the caller
 * to display.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

public final class DialogPosPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelPayment;

  @NonNull
  public final Button btnLaunchGooglePaySheet;

  @NonNull
  public final Button btnMethodCard;

  @NonNull
  public final Button btnMethodCash;

  @NonNull
  public final Button btnMethodCashless;

  @NonNull
  public final Button btnMethodGooglePay;

  @NonNull
  public final Button btnScanWalletQR;

  @NonNull
  public final Button btnSubmitPayment;

  @NonNull
  public final EditText etCashReceived;

  @NonNull
  public final EditText etWalletToken;

  /**
   * The four section fields are typed LinearLayout, so if a view with one of these ids is some
   * other class, bind fails with ClassCastException at the assignment instead of treating it as
   * missing.
   */
  @NonNull
  public final LinearLayout sectionCard;

  @NonNull
  public final LinearLayout sectionCash;

  @NonNull
  public final LinearLayout sectionCashless;

  @NonNull
  public final LinearLayout sectionGooglePay;

  @NonNull
  public final TextView tvChangeDue;

  @NonNull
  public final TextView tvPaymentStatusMsg;

  @NonNull
  public final TextView tvPaymentTotal;

  /**
   * Private, so the only way to build an instance is through bind after all seventeen views were
   * found.
   */
  private DialogPosPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelPayment, @NonNull Button btnLaunchGooglePaySheet,
      @NonNull Button btnMethodCard, @NonNull Button btnMethodCash,
      @NonNull Button btnMethodCashless, @NonNull Button btnMethodGooglePay,
      @NonNull Button btnScanWalletQR, @NonNull Button btnSubmitPayment,
      @NonNull EditText etCashReceived, @NonNull EditText etWalletToken,
      @NonNull LinearLayout sectionCard, @NonNull LinearLayout sectionCash,
      @NonNull LinearLayout sectionCashless, @NonNull LinearLayout sectionGooglePay,
      @NonNull TextView tvChangeDue, @NonNull TextView tvPaymentStatusMsg,
      @NonNull TextView tvPaymentTotal) {
    this.rootView = rootView;
    this.btnCancelPayment = btnCancelPayment;
    this.btnLaunchGooglePaySheet = btnLaunchGooglePaySheet;
    this.btnMethodCard = btnMethodCard;
    this.btnMethodCash = btnMethodCash;
    this.btnMethodCashless = btnMethodCashless;
    this.btnMethodGooglePay = btnMethodGooglePay;
    this.btnScanWalletQR = btnScanWalletQR;
    this.btnSubmitPayment = btnSubmitPayment;
    this.etCashReceived = etCashReceived;
    this.etWalletToken = etWalletToken;
    this.sectionCard = sectionCard;
    this.sectionCash = sectionCash;
    this.sectionCashless = sectionCashless;
    this.sectionGooglePay = sectionGooglePay;
    this.tvChangeDue = tvChangeDue;
    this.tvPaymentStatusMsg = tvPaymentStatusMsg;
    this.tvPaymentTotal = tvPaymentTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPosPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and has
    // no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself, which is what bind needs;
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_pos_payment, parent, false);
    // Adding here, after inflation, keeps the returned view the layout root. With attachToParent
    // true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPosPaymentBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and left unchanged on a break, so the error path knows
    // which view was missing.
    int id;
    // Any null result breaks out of this block straight to the throw. Example: if sectionCash is
    // absent, the eleven lookups from btnCancelPayment through sectionCard succeed, id stays at
    // R.id.sectionCash, and the message ends in ":id/sectionCash".
    missingId: {
      // findChildViewById searches through the root's descendants, so views nested inside the
      // section layouts are found as well as direct children.
      id = R.id.btnCancelPayment;
      Button btnCancelPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPayment == null) {
        break missingId;
      }

      id = R.id.btnLaunchGooglePaySheet;
      Button btnLaunchGooglePaySheet = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchGooglePaySheet == null) {
        break missingId;
      }

      id = R.id.btnMethodCard;
      Button btnMethodCard = ViewBindings.findChildViewById(rootView, id);
      if (btnMethodCard == null) {
        break missingId;
      }

      id = R.id.btnMethodCash;
      Button btnMethodCash = ViewBindings.findChildViewById(rootView, id);
      if (btnMethodCash == null) {
        break missingId;
      }

      id = R.id.btnMethodCashless;
      Button btnMethodCashless = ViewBindings.findChildViewById(rootView, id);
      if (btnMethodCashless == null) {
        break missingId;
      }

      id = R.id.btnMethodGooglePay;
      Button btnMethodGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (btnMethodGooglePay == null) {
        break missingId;
      }

      id = R.id.btnScanWalletQR;
      Button btnScanWalletQR = ViewBindings.findChildViewById(rootView, id);
      if (btnScanWalletQR == null) {
        break missingId;
      }

      id = R.id.btnSubmitPayment;
      Button btnSubmitPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitPayment == null) {
        break missingId;
      }

      id = R.id.etCashReceived;
      EditText etCashReceived = ViewBindings.findChildViewById(rootView, id);
      if (etCashReceived == null) {
        break missingId;
      }

      id = R.id.etWalletToken;
      EditText etWalletToken = ViewBindings.findChildViewById(rootView, id);
      if (etWalletToken == null) {
        break missingId;
      }

      id = R.id.sectionCard;
      LinearLayout sectionCard = ViewBindings.findChildViewById(rootView, id);
      if (sectionCard == null) {
        break missingId;
      }

      id = R.id.sectionCash;
      LinearLayout sectionCash = ViewBindings.findChildViewById(rootView, id);
      if (sectionCash == null) {
        break missingId;
      }

      id = R.id.sectionCashless;
      LinearLayout sectionCashless = ViewBindings.findChildViewById(rootView, id);
      if (sectionCashless == null) {
        break missingId;
      }

      id = R.id.sectionGooglePay;
      LinearLayout sectionGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (sectionGooglePay == null) {
        break missingId;
      }

      id = R.id.tvChangeDue;
      TextView tvChangeDue = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeDue == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatusMsg;
      TextView tvPaymentStatusMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatusMsg == null) {
        break missingId;
      }

      id = R.id.tvPaymentTotal;
      TextView tvPaymentTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTotal == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // the root passed in is not a LinearLayout.
      return new DialogPosPaymentBinding((LinearLayout) rootView, btnCancelPayment,
          btnLaunchGooglePaySheet, btnMethodCard, btnMethodCash, btnMethodCashless,
          btnMethodGooglePay, btnScanWalletQR, btnSubmitPayment, etCashReceived, etWalletToken,
          sectionCard, sectionCash, sectionCashless, sectionGooglePay, tvChangeDue, tvPaymentStatusMsg,
          tvPaymentTotal);
    }
    // Converts the numeric id into its package:type/name string for the message. The local
    // variable shares the label's name legally, because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
