/*
 * Wraps an inflated top-up layout in an object whose final fields hold its thirteen child views:
 * buttons, an image button, text fields, radio buttons with their group, and a status text.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated root to bind; both routes end in bind, which looks every view up once and builds the
 * instance. Because the constructor is private and bind throws while any view is missing, each
 * field of a returned binding is non-null for the life of the object.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

public final class ActivityCashlessTopupBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, narrowed to ScrollView; private and reachable only
   * through getRoot, which returns the view to attach or display.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAmount10;

  @NonNull
  public final Button btnAmount100;

  @NonNull
  public final Button btnAmount20;

  @NonNull
  public final Button btnAmount50;

  @NonNull
  public final Button btnScanWristband;

  @NonNull
  public final Button btnSubmitTopup;

  @NonNull
  public final ImageButton btnTopupBack;

  @NonNull
  public final EditText etCustomTopupAmount;

  @NonNull
  public final EditText etTopupWalletToken;

  @NonNull
  public final RadioButton rbTopupCard;

  @NonNull
  public final RadioButton rbTopupCash;

  @NonNull
  public final RadioGroup rgTopupMethod;

  @NonNull
  public final TextView tvTopupStatus;

  /**
   * Private, so bind is the only way to create an instance; it stores references without checking
   * them, relying on bind to have rejected every null first.
   */
  private ActivityCashlessTopupBinding(@NonNull ScrollView rootView, @NonNull Button btnAmount10,
      @NonNull Button btnAmount100, @NonNull Button btnAmount20, @NonNull Button btnAmount50,
      @NonNull Button btnScanWristband, @NonNull Button btnSubmitTopup,
      @NonNull ImageButton btnTopupBack, @NonNull EditText etCustomTopupAmount,
      @NonNull EditText etTopupWalletToken, @NonNull RadioButton rbTopupCard,
      @NonNull RadioButton rbTopupCash, @NonNull RadioGroup rgTopupMethod,
      @NonNull TextView tvTopupStatus) {
    this.rootView = rootView;
    this.btnAmount10 = btnAmount10;
    this.btnAmount100 = btnAmount100;
    this.btnAmount20 = btnAmount20;
    this.btnAmount50 = btnAmount50;
    this.btnScanWristband = btnScanWristband;
    this.btnSubmitTopup = btnSubmitTopup;
    this.btnTopupBack = btnTopupBack;
    this.etCustomTopupAmount = etCustomTopupAmount;
    this.etTopupWalletToken = etTopupWalletToken;
    this.rbTopupCard = rbTopupCard;
    this.rbTopupCash = rbTopupCash;
    this.rgTopupMethod = rgTopupMethod;
    this.tvTopupStatus = tvTopupStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashlessTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashlessTopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it; attaching
    // is always done by the addView below instead, and when attachToParent is true the parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_cashless_topup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashlessTopupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Lookups run in this fixed order, so with several views absent only the first is reported: if
    // btnAmount10 and btnAmount100 are found but btnAmount20 is not, the block exits with id set
    // to R.id.btnAmount20 and the ten later lookups never run.
    missingId: {
      id = R.id.btnAmount10;
      Button btnAmount10 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount10 == null) {
        break missingId;
      }

      id = R.id.btnAmount100;
      Button btnAmount100 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount100 == null) {
        break missingId;
      }

      id = R.id.btnAmount20;
      Button btnAmount20 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount20 == null) {
        break missingId;
      }

      id = R.id.btnAmount50;
      Button btnAmount50 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount50 == null) {
        break missingId;
      }

      id = R.id.btnScanWristband;
      Button btnScanWristband = ViewBindings.findChildViewById(rootView, id);
      if (btnScanWristband == null) {
        break missingId;
      }

      id = R.id.btnSubmitTopup;
      Button btnSubmitTopup = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitTopup == null) {
        break missingId;
      }

      id = R.id.btnTopupBack;
      ImageButton btnTopupBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTopupBack == null) {
        break missingId;
      }

      id = R.id.etCustomTopupAmount;
      EditText etCustomTopupAmount = ViewBindings.findChildViewById(rootView, id);
      if (etCustomTopupAmount == null) {
        break missingId;
      }

      id = R.id.etTopupWalletToken;
      EditText etTopupWalletToken = ViewBindings.findChildViewById(rootView, id);
      if (etTopupWalletToken == null) {
        break missingId;
      }

      id = R.id.rbTopupCard;
      RadioButton rbTopupCard = ViewBindings.findChildViewById(rootView, id);
      if (rbTopupCard == null) {
        break missingId;
      }

      id = R.id.rbTopupCash;
      RadioButton rbTopupCash = ViewBindings.findChildViewById(rootView, id);
      if (rbTopupCash == null) {
        break missingId;
      }

      id = R.id.rgTopupMethod;
      RadioGroup rgTopupMethod = ViewBindings.findChildViewById(rootView, id);
      if (rgTopupMethod == null) {
        break missingId;
      }

      id = R.id.tvTopupStatus;
      TextView tvTopupStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTopupStatus == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast also requires the root itself to
      // be a ScrollView, otherwise ClassCastException is thrown here.
      return new ActivityCashlessTopupBinding((ScrollView) rootView, btnAmount10, btnAmount100,
          btnAmount20, btnAmount50, btnScanWristband, btnSubmitTopup, btnTopupBack,
          etCustomTopupAmount, etTopupWalletToken, rbTopupCard, rbTopupCash, rgTopupMethod,
          tvTopupStatus);
    }
    // Converts the numeric id into its package:type/entry resource name, so the message for the
    // example above ends in id/btnAmount20; throwing keeps callers from ever receiving a binding
    // with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
