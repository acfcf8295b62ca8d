/*
 * Wraps the inflated dialog_pos_pin_pad layout with typed references to twenty named child views:
 * thirteen buttons (btnCancelPin, btnKey0 to btnKey9, btnKeyBackspace and btnKeyClear), four plain
 * View fields dot1 to dot4, and three text views. Either inflate overload inflates the layout
 * detached, optionally adds it to a parent and then calls bind, or bind is used directly on an
 * existing root. bind looks up every child in a fixed order and throws on the first missing id, so
 * a returned instance has all twenty fields set and final. getRoot returns the LinearLayout root.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

public final class DialogPosPinPadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelPin;

  @NonNull
  public final Button btnKey0;

  @NonNull
  public final Button btnKey1;

  @NonNull
  public final Button btnKey2;

  @NonNull
  public final Button btnKey3;

  @NonNull
  public final Button btnKey4;

  @NonNull
  public final Button btnKey5;

  @NonNull
  public final Button btnKey6;

  @NonNull
  public final Button btnKey7;

  @NonNull
  public final Button btnKey8;

  @NonNull
  public final Button btnKey9;

  @NonNull
  public final Button btnKeyBackspace;

  @NonNull
  public final Button btnKeyClear;

  /**
   * dot1 to dot4 are typed as plain View, so bind accepts any view class under those ids and
   * checks only that each one is present.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  @NonNull
  public final TextView tvPinPadAmount;

  @NonNull
  public final TextView tvPinPadError;

  @NonNull
  public final TextView tvPinPadToken;

  /**
   * Private, so instances are created only by bind once every one of the twenty views has been
   * found.
   */
  private DialogPosPinPadBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelPin,
      @NonNull Button btnKey0, @NonNull Button btnKey1, @NonNull Button btnKey2,
      @NonNull Button btnKey3, @NonNull Button btnKey4, @NonNull Button btnKey5,
      @NonNull Button btnKey6, @NonNull Button btnKey7, @NonNull Button btnKey8,
      @NonNull Button btnKey9, @NonNull Button btnKeyBackspace, @NonNull Button btnKeyClear,
      @NonNull View dot1, @NonNull View dot2, @NonNull View dot3, @NonNull View dot4,
      @NonNull TextView tvPinPadAmount, @NonNull TextView tvPinPadError,
      @NonNull TextView tvPinPadToken) {
    this.rootView = rootView;
    this.btnCancelPin = btnCancelPin;
    this.btnKey0 = btnKey0;
    this.btnKey1 = btnKey1;
    this.btnKey2 = btnKey2;
    this.btnKey3 = btnKey3;
    this.btnKey4 = btnKey4;
    this.btnKey5 = btnKey5;
    this.btnKey6 = btnKey6;
    this.btnKey7 = btnKey7;
    this.btnKey8 = btnKey8;
    this.btnKey9 = btnKey9;
    this.btnKeyBackspace = btnKeyBackspace;
    this.btnKeyClear = btnKeyClear;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.tvPinPadAmount = tvPinPadAmount;
    this.tvPinPadError = tvPinPadError;
    this.tvPinPadToken = tvPinPadToken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPosPinPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then has no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosPinPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root, not the parent, is returned and handed to
    // bind. When attachToParent is true the root is added below, which throws NullPointerException
    // if parent is null.
    View root = inflater.inflate(R.layout.dialog_pos_pin_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPosPinPadBinding bind(@NonNull View rootView) {
    // Set before each lookup and untouched by a break, so on failure it holds the id that could
    // not be found.
    int id;
    // Lookups run in a fixed order and stop at the first null. Example: if dot3 is absent, the
    // fifteen lookups for the thirteen buttons, dot1 and dot2 succeed, id is left at R.id.dot3,
    // and the message ends in ":id/dot3".
    missingId: {
      id = R.id.btnCancelPin;
      Button btnCancelPin = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPin == null) {
        break missingId;
      }

      // The keys are looked up from btnKey0 to btnKey9 in turn, so when several are missing the
      // error names only the lowest-numbered one.
      id = R.id.btnKey0;
      Button btnKey0 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey0 == null) {
        break missingId;
      }

      id = R.id.btnKey1;
      Button btnKey1 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey1 == null) {
        break missingId;
      }

      id = R.id.btnKey2;
      Button btnKey2 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey2 == null) {
        break missingId;
      }

      id = R.id.btnKey3;
      Button btnKey3 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey3 == null) {
        break missingId;
      }

      id = R.id.btnKey4;
      Button btnKey4 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey4 == null) {
        break missingId;
      }

      id = R.id.btnKey5;
      Button btnKey5 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey5 == null) {
        break missingId;
      }

      id = R.id.btnKey6;
      Button btnKey6 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey6 == null) {
        break missingId;
      }

      id = R.id.btnKey7;
      Button btnKey7 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey7 == null) {
        break missingId;
      }

      id = R.id.btnKey8;
      Button btnKey8 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey8 == null) {
        break missingId;
      }

      id = R.id.btnKey9;
      Button btnKey9 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey9 == null) {
        break missingId;
      }

      id = R.id.btnKeyBackspace;
      Button btnKeyBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyBackspace == null) {
        break missingId;
      }

      id = R.id.btnKeyClear;
      Button btnKeyClear = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyClear == null) {
        break missingId;
      }

      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      View dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.tvPinPadAmount;
      TextView tvPinPadAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPinPadAmount == null) {
        break missingId;
      }

      id = R.id.tvPinPadError;
      TextView tvPinPadError = ViewBindings.findChildViewById(rootView, id);
      if (tvPinPadError == null) {
        break missingId;
      }

      id = R.id.tvPinPadToken;
      TextView tvPinPadToken = ViewBindings.findChildViewById(rootView, id);
      if (tvPinPadToken == null) {
        break missingId;
      }

      // Reached only when all twenty views were found; the cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new DialogPosPinPadBinding((LinearLayout) rootView, btnCancelPin, btnKey0, btnKey1,
          btnKey2, btnKey3, btnKey4, btnKey5, btnKey6, btnKey7, btnKey8, btnKey9, btnKeyBackspace,
          btnKeyClear, dot1, dot2, dot3, dot4, tvPinPadAmount, tvPinPadError, tvPinPadToken);
    }
    // getResourceName renders the id as package:type/name for the message. Reusing the label's
    // name for this variable is legal because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
