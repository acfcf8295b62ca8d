/*
 * Wraps the inflated item_guestlist_row layout, whose root is a CardView, with typed references to
 * one button and three text views. inflate inflates the layout without attaching it, optionally
 * adds it to the given parent, then calls bind, and bind can also be used on a row view inflated
 * elsewhere. bind resolves each child once and throws on the first missing id, so the returned
 * object keeps all four fields set for its lifetime.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

public final class ItemGuestlistRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnRowCheckin;

  @NonNull
  public final TextView tvGuestCategory;

  @NonNull
  public final TextView tvGuestEmail;

  @NonNull
  public final TextView tvGuestFullName;

  private ItemGuestlistRowBinding(@NonNull CardView rootView, @NonNull Button btnRowCheckin,
      @NonNull TextView tvGuestCategory, @NonNull TextView tvGuestEmail,
      @NonNull TextView tvGuestFullName) {
    this.rootView = rootView;
    this.btnRowCheckin = btnRowCheckin;
    this.tvGuestCategory = tvGuestCategory;
    this.tvGuestEmail = tvGuestEmail;
    this.tvGuestFullName = tvGuestFullName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuestlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuestlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the CardView takes layout params from the parent while the root
    // itself is returned; a true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_guestlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuestlistRowBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks to the throw with id still naming that view. Example: if
    // tvGuestEmail is absent, btnRowCheckin and tvGuestCategory are found, id stays at
    // R.id.tvGuestEmail, and the message ends in ":id/tvGuestEmail".
    missingId: {
      id = R.id.btnRowCheckin;
      Button btnRowCheckin = ViewBindings.findChildViewById(rootView, id);
      if (btnRowCheckin == null) {
        break missingId;
      }

      id = R.id.tvGuestCategory;
      TextView tvGuestCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestCategory == null) {
        break missingId;
      }

      id = R.id.tvGuestEmail;
      TextView tvGuestEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestEmail == null) {
        break missingId;
      }

      id = R.id.tvGuestFullName;
      TextView tvGuestFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestFullName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a CardView.
      return new ItemGuestlistRowBinding((CardView) rootView, btnRowCheckin, tvGuestCategory,
          tvGuestEmail, tvGuestFullName);
    }
    // Turns the numeric id into a readable package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
