/*
 * Gives typed access to the views of the activity_pos_terminal layout, whose root must be a
 * LinearLayout. The inflate overloads build the tree and pass its root to bind. bind finds 16
 * child views by id in declaration order and either returns a binding holding all of them or
 * throws, naming the first id that is absent. The constructor is private and the fields are final,
 * so each binding is complete and fixed to one tree.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

public final class ActivityPosTerminalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheckout;

  /**
   * Typed as TextView, not Button, so only TextView members are reachable through this field.
   * Changing the layout element to a view outside the TextView hierarchy breaks the cast in bind.
   */
  @NonNull
  public final TextView btnClearCart;

  @NonNull
  public final ImageButton btnPosBack;

  @NonNull
  public final Button btnRefreshProducts;

  @NonNull
  public final Button btnScanProductBarcode;

  @NonNull
  public final CardView cardCart;

  @NonNull
  public final Button chipAll;

  @NonNull
  public final Button chipDeposit;

  @NonNull
  public final Button chipDrinks;

  @NonNull
  public final Button chipMerch;

  @NonNull
  public final Button chipSpecials;

  /**
   * Two separate RecyclerViews are held here. The binding stores only the references, so the
   * caller must give each one its own adapter and layout manager before it shows any items.
   */
  @NonNull
  public final RecyclerView rvCartItems;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvCartTitle;

  @NonNull
  public final TextView tvCartTotal;

  @NonNull
  public final TextView tvPosSubtitle;

  /**
   * Private, so the only way to get an instance is bind, which has already confirmed that all 16
   * views exist.
   */
  private ActivityPosTerminalBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckout,
      @NonNull TextView btnClearCart, @NonNull ImageButton btnPosBack,
      @NonNull Button btnRefreshProducts, @NonNull Button btnScanProductBarcode,
      @NonNull CardView cardCart, @NonNull Button chipAll, @NonNull Button chipDeposit,
      @NonNull Button chipDrinks, @NonNull Button chipMerch, @NonNull Button chipSpecials,
      @NonNull RecyclerView rvCartItems, @NonNull RecyclerView rvProducts,
      @NonNull TextView tvCartTitle, @NonNull TextView tvCartTotal, @NonNull TextView tvPosSubtitle) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.btnClearCart = btnClearCart;
    this.btnPosBack = btnPosBack;
    this.btnRefreshProducts = btnRefreshProducts;
    this.btnScanProductBarcode = btnScanProductBarcode;
    this.cardCart = cardCart;
    this.chipAll = chipAll;
    this.chipDeposit = chipDeposit;
    this.chipDrinks = chipDrinks;
    this.chipMerch = chipMerch;
    this.chipSpecials = chipSpecials;
    this.rvCartItems = rvCartItems;
    this.rvProducts = rvProducts;
    this.tvCartTitle = tvCartTitle;
    this.tvCartTotal = tvCartTotal;
    this.tvPosSubtitle = tvPosSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching layout params; the view is added just below, and
    // only when asked. attachToParent set to true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_pos_terminal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order of the fields and stops at the first one that is missing. If both
   * chipMerch and tvCartTotal are absent, only chipMerch is reported.
   */
  @NonNull
  public static ActivityPosTerminalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnCheckout;
      // Each lookup returns null when the id is missing under the root. A found view of an
      // incompatible class throws a ClassCastException at this assignment instead.
      Button btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.btnClearCart;
      TextView btnClearCart = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCart == null) {
        break missingId;
      }

      id = R.id.btnPosBack;
      ImageButton btnPosBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPosBack == null) {
        break missingId;
      }

      id = R.id.btnRefreshProducts;
      Button btnRefreshProducts = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshProducts == null) {
        break missingId;
      }

      id = R.id.btnScanProductBarcode;
      Button btnScanProductBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnScanProductBarcode == null) {
        break missingId;
      }

      id = R.id.cardCart;
      CardView cardCart = ViewBindings.findChildViewById(rootView, id);
      if (cardCart == null) {
        break missingId;
      }

      id = R.id.chipAll;
      Button chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipDeposit;
      Button chipDeposit = ViewBindings.findChildViewById(rootView, id);
      if (chipDeposit == null) {
        break missingId;
      }

      id = R.id.chipDrinks;
      Button chipDrinks = ViewBindings.findChildViewById(rootView, id);
      if (chipDrinks == null) {
        break missingId;
      }

      id = R.id.chipMerch;
      Button chipMerch = ViewBindings.findChildViewById(rootView, id);
      if (chipMerch == null) {
        break missingId;
      }

      id = R.id.chipSpecials;
      Button chipSpecials = ViewBindings.findChildViewById(rootView, id);
      if (chipSpecials == null) {
        break missingId;
      }

      id = R.id.rvCartItems;
      RecyclerView rvCartItems = ViewBindings.findChildViewById(rootView, id);
      if (rvCartItems == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tvCartTitle;
      TextView tvCartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTitle == null) {
        break missingId;
      }

      id = R.id.tvCartTotal;
      TextView tvCartTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTotal == null) {
        break missingId;
      }

      id = R.id.tvPosSubtitle;
      TextView tvPosSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPosSubtitle == null) {
        break missingId;
      }

      // Reached only after all 16 lookups succeed. The LinearLayout cast throws a
      // ClassCastException if the layout's root is of another type.
      return new ActivityPosTerminalBinding((LinearLayout) rootView, btnCheckout, btnClearCart,
          btnPosBack, btnRefreshProducts, btnScanProductBarcode, cardCart, chipAll, chipDeposit,
          chipDrinks, chipMerch, chipSpecials, rvCartItems, rvProducts, tvCartTitle, tvCartTotal,
          tvPosSubtitle);
    }
    // Here id holds the failed lookup. For example, if chipDrinks is missing, the eight earlier
    // lookups pass, id is R.id.chipDrinks, and the message ends with a resource name of the form
    // package:id/chipDrinks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
