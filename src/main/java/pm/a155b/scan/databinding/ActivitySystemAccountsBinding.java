/*
 * Gives typed references to the activity_system_accounts layout: a LinearLayout root plus six
 * required child views. inflate builds the view tree from the layout resource and passes it to
 * bind, and bind can also be called on a tree inflated elsewhere. bind looks up every child and
 * either builds the binding or throws, and the constructor is private, so every instance has
 * passed that check and all its fields are non-null.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

/** ViewBinding для activity_system_accounts.xml (Список системных аккаунтов). */
public final class ActivitySystemAccountsBinding implements ViewBinding {
  /**
   * Private; getRoot is its only accessor and returns the same view object that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBackSystemAccounts;

  @NonNull
  public final Button btnCreateSystemAccount;

  @NonNull
  public final LinearLayout containerAccountsList;

  @NonNull
  public final ProgressBar pbLoadingAccounts;

  @NonNull
  public final TextView tvNoAccounts;

  @NonNull
  public final TextView tvSystemAccountsSubtitle;

  private ActivitySystemAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBackSystemAccounts, @NonNull Button btnCreateSystemAccount,
      @NonNull LinearLayout containerAccountsList, @NonNull ProgressBar pbLoadingAccounts,
      @NonNull TextView tvNoAccounts, @NonNull TextView tvSystemAccountsSubtitle) {
    this.rootView = rootView;
    this.btnBackSystemAccounts = btnBackSystemAccounts;
    this.btnCreateSystemAccount = btnCreateSystemAccount;
    this.containerAccountsList = containerAccountsList;
    this.pbLoadingAccounts = pbLoadingAccounts;
    this.tvNoAccounts = tvNoAccounts;
    this.tvSystemAccountsSubtitle = tvSystemAccountsSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for when the caller places the root itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent. A given parent only supplies matching LayoutParams, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_system_accounts, parent, false);
    // Passing attachToParent as true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemAccountsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id that was not found,
    // so the code after the block knows which view to name.
    missingId: {
      id = R.id.btnBackSystemAccounts;
      ImageButton btnBackSystemAccounts = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSystemAccounts == null) {
        break missingId;
      }

      id = R.id.btnCreateSystemAccount;
      Button btnCreateSystemAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateSystemAccount == null) {
        break missingId;
      }

      id = R.id.containerAccountsList;
      LinearLayout containerAccountsList = ViewBindings.findChildViewById(rootView, id);
      if (containerAccountsList == null) {
        break missingId;
      }

      id = R.id.pbLoadingAccounts;
      ProgressBar pbLoadingAccounts = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingAccounts == null) {
        break missingId;
      }

      id = R.id.tvNoAccounts;
      TextView tvNoAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAccounts == null) {
        break missingId;
      }

      id = R.id.tvSystemAccountsSubtitle;
      TextView tvSystemAccountsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemAccountsSubtitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast also requires the bound root itself to
      // be a LinearLayout, otherwise ClassCastException.
      return new ActivitySystemAccountsBinding((LinearLayout) rootView, btnBackSystemAccounts,
          btnCreateSystemAccount, containerAccountsList, pbLoadingAccounts, tvNoAccounts,
          tvSystemAccountsSubtitle);
    }
    // Example: if tvNoAccounts is absent, id is R.id.tvNoAccounts here and the message ends with
    // its full resource name in package:id/tvNoAccounts form. Only the first missing view in
    // lookup order is reported, and the later ones are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
