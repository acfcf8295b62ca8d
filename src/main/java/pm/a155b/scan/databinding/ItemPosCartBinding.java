/*
 * Binds the item_pos_cart layout to typed fields. inflate builds the layout from a LayoutInflater
 * and passes its root to bind, which finds the six TextView children by id and wraps them with a
 * LinearLayout root. bind can also be called on a view already inflated from that layout. The
 * fields are final and are set only by the private constructor, which is reached only after all
 * six lookups succeed.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

public final class ItemPosCartBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCartMinus;

  @NonNull
  public final TextView btnCartPlus;

  @NonNull
  public final TextView tvCartItemName;

  @NonNull
  public final TextView tvCartItemPrice;

  @NonNull
  public final TextView tvCartItemQty;

  @NonNull
  public final TextView tvCartItemSubtotal;

  private ItemPosCartBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCartMinus,
      @NonNull TextView btnCartPlus, @NonNull TextView tvCartItemName,
      @NonNull TextView tvCartItemPrice, @NonNull TextView tvCartItemQty,
      @NonNull TextView tvCartItemSubtotal) {
    this.rootView = rootView;
    this.btnCartMinus = btnCartMinus;
    this.btnCartPlus = btnCartPlus;
    this.tvCartItemName = tvCartItemName;
    this.tvCartItemPrice = tvCartItemPrice;
    this.tvCartItemQty = tvCartItemQty;
    this.tvCartItemSubtotal = tvCartItemSubtotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, so the call returns the layout root instead of the parent.
    // The parent only supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_pos_cart, parent, false);
    if (attachToParent) {
      // Attaches after inflation. A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosCartBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnCartMinus;
      TextView btnCartMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnCartMinus == null) {
        break missingId;
      }

      id = R.id.btnCartPlus;
      TextView btnCartPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnCartPlus == null) {
        break missingId;
      }

      id = R.id.tvCartItemName;
      TextView tvCartItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemName == null) {
        break missingId;
      }

      id = R.id.tvCartItemPrice;
      TextView tvCartItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemPrice == null) {
        break missingId;
      }

      id = R.id.tvCartItemQty;
      TextView tvCartItemQty = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemQty == null) {
        break missingId;
      }

      id = R.id.tvCartItemSubtotal;
      TextView tvCartItemSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemSubtotal == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. Any other root type throws ClassCastException, even
      // after all six children were found.
      return new ItemPosCartBinding((LinearLayout) rootView, btnCartMinus, btnCartPlus,
          tvCartItemName, tvCartItemPrice, tvCartItemQty, tvCartItemSubtotal);
    }
    // id still holds the id assigned just before the break. If btnCartPlus is absent, for example,
    // the message names btnCartPlus rather than btnCartMinus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
