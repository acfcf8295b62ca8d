/*
 * Binds the activity_zbon layout, whose root is a ScrollView, to typed references for two buttons
 * and seven TextViews. inflate creates the tree from the layout resource and passes it to bind,
 * and bind can also be used on a tree inflated elsewhere. bind finds every child in alphabetical
 * order of its id and either returns a binding with all fields set or throws for the first id it
 * cannot find.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

/** ViewBinding для activity_zbon.xml (Экран Z-Отчёта/Z-Бона). */
public final class ActivityZbonBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnZBonBack;

  @NonNull
  public final Button btnZBonRefresh;

  @NonNull
  public final TextView tvZBonCard;

  @NonNull
  public final TextView tvZBonCash;

  @NonNull
  public final TextView tvZBonCashless;

  @NonNull
  public final TextView tvZBonCheckins;

  @NonNull
  public final TextView tvZBonDateSubtitle;

  @NonNull
  public final TextView tvZBonOrdersCount;

  @NonNull
  public final TextView tvZBonTotalRevenue;

  /**
   * Private, so every instance comes from bind after all nine lookups have succeeded.
   */
  private ActivityZbonBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnZBonBack,
      @NonNull Button btnZBonRefresh, @NonNull TextView tvZBonCard, @NonNull TextView tvZBonCash,
      @NonNull TextView tvZBonCashless, @NonNull TextView tvZBonCheckins,
      @NonNull TextView tvZBonDateSubtitle, @NonNull TextView tvZBonOrdersCount,
      @NonNull TextView tvZBonTotalRevenue) {
    this.rootView = rootView;
    this.btnZBonBack = btnZBonBack;
    this.btnZBonRefresh = btnZBonRefresh;
    this.tvZBonCard = tvZBonCard;
    this.tvZBonCash = tvZBonCash;
    this.tvZBonCashless = tvZBonCashless;
    this.tvZBonCheckins = tvZBonCheckins;
    this.tvZBonDateSubtitle = tvZBonDateSubtitle;
    this.tvZBonOrdersCount = tvZBonOrdersCount;
    this.tvZBonTotalRevenue = tvZBonTotalRevenue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZbonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZbonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so the inflater returns the layout root, not the
    // parent. Attaching is a separate addView step.
    View root = inflater.inflate(R.layout.activity_zbon, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZbonBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id set to the absent view's id for the error after the block.
    missingId: {
      id = R.id.btnZBonBack;
      ImageButton btnZBonBack = ViewBindings.findChildViewById(rootView, id);
      if (btnZBonBack == null) {
        break missingId;
      }

      id = R.id.btnZBonRefresh;
      Button btnZBonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnZBonRefresh == null) {
        break missingId;
      }

      // findChildViewById calls findViewById on each direct child of the root. Views nested inside
      // the ScrollView's child are therefore still found.
      id = R.id.tvZBonCard;
      TextView tvZBonCard = ViewBindings.findChildViewById(rootView, id);
      if (tvZBonCard == null) {
        break missingId;
      }

      id = R.id.tvZBonCash;
      TextView tvZBonCash = ViewBindings.findChildViewById(rootView, id);
      if (tvZBonCash == null) {
        break missingId;
      }

      id = R.id.tvZBonCashless;
      TextView tvZBonCashless = ViewBindings.findChildViewById(rootView, id);
      if (tvZBonCashless == null) {
        break missingId;
      }

      id = R.id.tvZBonCheckins;
      TextView tvZBonCheckins = ViewBindings.findChildViewById(rootView, id);
      if (tvZBonCheckins == null) {
        break missingId;
      }

      id = R.id.tvZBonDateSubtitle;
      TextView tvZBonDateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZBonDateSubtitle == null) {
        break missingId;
      }

      id = R.id.tvZBonOrdersCount;
      TextView tvZBonOrdersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvZBonOrdersCount == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all nine views exist with the declared types.
      id = R.id.tvZBonTotalRevenue;
      TextView tvZBonTotalRevenue = ViewBindings.findChildViewById(rootView, id);
      if (tvZBonTotalRevenue == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ScrollView, otherwise this cast throws
      // ClassCastException.
      return new ActivityZbonBinding((ScrollView) rootView, btnZBonBack, btnZBonRefresh, tvZBonCard,
          tvZBonCash, tvZBonCashless, tvZBonCheckins, tvZBonDateSubtitle, tvZBonOrdersCount,
          tvZBonTotalRevenue);
    }
    // Example: if tvZBonCash and tvZBonCheckins are both absent, the break at tvZBonCash stops the
    // search, so only tvZBonCash is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
