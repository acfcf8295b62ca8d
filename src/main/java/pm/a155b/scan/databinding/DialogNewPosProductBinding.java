/*
 * Wraps the inflated dialog_new_pos_product layout in an object holding typed references to ten
 * named child views: six buttons, three text inputs and one text view. Callers get an instance
 * from either inflate overload, which inflates the layout and passes its root to bind, or by
 * calling bind directly on a view that already exists. bind resolves every child once, in a fixed
 * order, and throws on the first one missing, so a returned instance has every public field
 * non-null and never reassigned. getRoot hands back the LinearLayout root for the caller to
 * display.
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

public final class DialogNewPosProductBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed LinearLayout to match the cast bind applies to
   * the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelNewProduct;

  @NonNull
  public final Button btnCatDrinks;

  @NonNull
  public final Button btnCatMerch;

  @NonNull
  public final Button btnCatPfand;

  @NonNull
  public final Button btnCatSpecials;

  @NonNull
  public final Button btnSaveNewProduct;

  @NonNull
  public final EditText etNewProductBarcode;

  @NonNull
  public final EditText etNewProductName;

  @NonNull
  public final EditText etNewProductPrice;

  @NonNull
  public final TextView tvNewProductStatus;

  /**
   * Private, so instances come only from bind, which has already checked every view for null
   * before calling this.
   */
  private DialogNewPosProductBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelNewProduct, @NonNull Button btnCatDrinks,
      @NonNull Button btnCatMerch, @NonNull Button btnCatPfand, @NonNull Button btnCatSpecials,
      @NonNull Button btnSaveNewProduct, @NonNull EditText etNewProductBarcode,
      @NonNull EditText etNewProductName, @NonNull EditText etNewProductPrice,
      @NonNull TextView tvNewProductStatus) {
    this.rootView = rootView;
    this.btnCancelNewProduct = btnCancelNewProduct;
    this.btnCatDrinks = btnCatDrinks;
    this.btnCatMerch = btnCatMerch;
    this.btnCatPfand = btnCatPfand;
    this.btnCatSpecials = btnCatSpecials;
    this.btnSaveNewProduct = btnSaveNewProduct;
    this.etNewProductBarcode = etNewProductBarcode;
    this.etNewProductName = etNewProductName;
    this.etNewProductPrice = etNewProductPrice;
    this.tvNewProductStatus = tvNewProductStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewPosProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root receives no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewPosProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and the parent only supplies layout params. Attaching is done by hand below, and a
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_new_pos_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewPosProductBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    // Each lookup breaks out of this block on null, which skips the constructor and reaches the
    // throw below. Example: if btnCatMerch is absent, the first two lookups succeed, id is left at
    // R.id.btnCatMerch, and the message ends in ":id/btnCatMerch".
    missingId: {
      id = R.id.btnCancelNewProduct;
      Button btnCancelNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelNewProduct == null) {
        break missingId;
      }

      id = R.id.btnCatDrinks;
      Button btnCatDrinks = ViewBindings.findChildViewById(rootView, id);
      if (btnCatDrinks == null) {
        break missingId;
      }

      id = R.id.btnCatMerch;
      Button btnCatMerch = ViewBindings.findChildViewById(rootView, id);
      if (btnCatMerch == null) {
        break missingId;
      }

      id = R.id.btnCatPfand;
      Button btnCatPfand = ViewBindings.findChildViewById(rootView, id);
      if (btnCatPfand == null) {
        break missingId;
      }

      id = R.id.btnCatSpecials;
      Button btnCatSpecials = ViewBindings.findChildViewById(rootView, id);
      if (btnCatSpecials == null) {
        break missingId;
      }

      id = R.id.btnSaveNewProduct;
      Button btnSaveNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNewProduct == null) {
        break missingId;
      }

      id = R.id.etNewProductBarcode;
      EditText etNewProductBarcode = ViewBindings.findChildViewById(rootView, id);
      if (etNewProductBarcode == null) {
        break missingId;
      }

      id = R.id.etNewProductName;
      EditText etNewProductName = ViewBindings.findChildViewById(rootView, id);
      if (etNewProductName == null) {
        break missingId;
      }

      id = R.id.etNewProductPrice;
      EditText etNewProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (etNewProductPrice == null) {
        break missingId;
      }

      id = R.id.tvNewProductStatus;
      TextView tvNewProductStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductStatus == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new DialogNewPosProductBinding((LinearLayout) rootView, btnCancelNewProduct,
          btnCatDrinks, btnCatMerch, btnCatPfand, btnCatSpecials, btnSaveNewProduct,
          etNewProductBarcode, etNewProductName, etNewProductPrice, tvNewProductStatus);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable. The local variable can share the block label's name because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
