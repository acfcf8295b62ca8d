/*
 * Holds typed references to the views of the activity_main layout, so callers reach them without
 * looking them up. Instances come only from the static inflate overloads or from bind, because the
 * constructor is private. inflate builds the view tree and hands its root to bind. bind looks up
 * all 22 child ids in a fixed order and either returns a fully filled binding or throws, naming
 * the first id it could not find. Every field is final and set once, so a binding stays tied to
 * one view tree for its whole life.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout. bind casts whatever view it receives to ScrollView,
   * so the layout's top element must be a ScrollView or bind fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view field is non-null by construction, because bind returns a binding only after
   * all lookups succeed. Callers need no null checks.
   */
  @NonNull
  public final ImageButton btnMainLogout;

  @NonNull
  public final ImageButton btnMainSettings;

  @NonNull
  public final CardView cardActiveEvent;

  @NonNull
  public final CardView tileCashlessTopup;

  @NonNull
  public final CardView tileEventManagement;

  @NonNull
  public final CardView tileGuestlistSearch;

  @NonNull
  public final CardView tilePosTerminal;

  @NonNull
  public final CardView tileSystemAccounts;

  @NonNull
  public final CardView tileTicketScanner;

  @NonNull
  public final CardView tileWebCockpit;

  @NonNull
  public final CardView tileZBon;

  @NonNull
  public final TextView tvFooterInfo;

  @NonNull
  public final TextView tvLiveIndicator;

  @NonNull
  public final TextView tvMainEventTitle;

  @NonNull
  public final TextView tvMainGateInfo;

  @NonNull
  public final TextView tvMainRoleBadge;

  @NonNull
  public final TextView tvMainStatDuplicate;

  @NonNull
  public final TextView tvMainStatInvalid;

  @NonNull
  public final TextView tvMainStatSuccess;

  @NonNull
  public final TextView tvMainSubtitle;

  @NonNull
  public final TextView tvMainUserName;

  @NonNull
  public final TextView tvOrganizerSectionHeader;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument
   * was found. The constructor only stores the references and checks nothing itself.
   */
  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnMainLogout,
      @NonNull ImageButton btnMainSettings, @NonNull CardView cardActiveEvent,
      @NonNull CardView tileCashlessTopup, @NonNull CardView tileEventManagement,
      @NonNull CardView tileGuestlistSearch, @NonNull CardView tilePosTerminal,
      @NonNull CardView tileSystemAccounts, @NonNull CardView tileTicketScanner,
      @NonNull CardView tileWebCockpit, @NonNull CardView tileZBon, @NonNull TextView tvFooterInfo,
      @NonNull TextView tvLiveIndicator, @NonNull TextView tvMainEventTitle,
      @NonNull TextView tvMainGateInfo, @NonNull TextView tvMainRoleBadge,
      @NonNull TextView tvMainStatDuplicate, @NonNull TextView tvMainStatInvalid,
      @NonNull TextView tvMainStatSuccess, @NonNull TextView tvMainSubtitle,
      @NonNull TextView tvMainUserName, @NonNull TextView tvOrganizerSectionHeader) {
    this.rootView = rootView;
    this.btnMainLogout = btnMainLogout;
    this.btnMainSettings = btnMainSettings;
    this.cardActiveEvent = cardActiveEvent;
    this.tileCashlessTopup = tileCashlessTopup;
    this.tileEventManagement = tileEventManagement;
    this.tileGuestlistSearch = tileGuestlistSearch;
    this.tilePosTerminal = tilePosTerminal;
    this.tileSystemAccounts = tileSystemAccounts;
    this.tileTicketScanner = tileTicketScanner;
    this.tileWebCockpit = tileWebCockpit;
    this.tileZBon = tileZBon;
    this.tvFooterInfo = tvFooterInfo;
    this.tvLiveIndicator = tvLiveIndicator;
    this.tvMainEventTitle = tvMainEventTitle;
    this.tvMainGateInfo = tvMainGateInfo;
    this.tvMainRoleBadge = tvMainRoleBadge;
    this.tvMainStatDuplicate = tvMainStatDuplicate;
    this.tvMainStatInvalid = tvMainStatInvalid;
    this.tvMainStatSuccess = tvMainStatSuccess;
    this.tvMainSubtitle = tvMainSubtitle;
    this.tvMainUserName = tvMainUserName;
    this.tvOrganizerSectionHeader = tvOrganizerSectionHeader;
  }

  /**
   * Returns the same ScrollView that bind received, which is the top of the tree that every field
   * lives under.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere. The caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params for the
    // parent's type without adding the view. Adding happens just below, and only on request. If
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups search only the inflated tree, so attaching it first does not change what bind
    // finds.
    return bind(root);
  }

  /**
   * Works on a view tree that was inflated elsewhere. Lookups run in field order, and a missing id
   * stops the search at once. Only the first missing view is reported, even when several are
   * absent.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnMainLogout;
      // findChildViewById returns null when no view under the root has the id. The result is
      // assigned straight to the field's type, so a view with the right id but an unrelated class
      // throws a ClassCastException here instead.
      ImageButton btnMainLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnMainLogout == null) {
        break missingId;
      }

      id = R.id.btnMainSettings;
      ImageButton btnMainSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnMainSettings == null) {
        break missingId;
      }

      id = R.id.cardActiveEvent;
      CardView cardActiveEvent = ViewBindings.findChildViewById(rootView, id);
      if (cardActiveEvent == null) {
        break missingId;
      }

      id = R.id.tileCashlessTopup;
      CardView tileCashlessTopup = ViewBindings.findChildViewById(rootView, id);
      if (tileCashlessTopup == null) {
        break missingId;
      }

      id = R.id.tileEventManagement;
      CardView tileEventManagement = ViewBindings.findChildViewById(rootView, id);
      if (tileEventManagement == null) {
        break missingId;
      }

      id = R.id.tileGuestlistSearch;
      CardView tileGuestlistSearch = ViewBindings.findChildViewById(rootView, id);
      if (tileGuestlistSearch == null) {
        break missingId;
      }

      id = R.id.tilePosTerminal;
      CardView tilePosTerminal = ViewBindings.findChildViewById(rootView, id);
      if (tilePosTerminal == null) {
        break missingId;
      }

      id = R.id.tileSystemAccounts;
      CardView tileSystemAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tileSystemAccounts == null) {
        break missingId;
      }

      id = R.id.tileTicketScanner;
      CardView tileTicketScanner = ViewBindings.findChildViewById(rootView, id);
      if (tileTicketScanner == null) {
        break missingId;
      }

      id = R.id.tileWebCockpit;
      CardView tileWebCockpit = ViewBindings.findChildViewById(rootView, id);
      if (tileWebCockpit == null) {
        break missingId;
      }

      id = R.id.tileZBon;
      CardView tileZBon = ViewBindings.findChildViewById(rootView, id);
      if (tileZBon == null) {
        break missingId;
      }

      id = R.id.tvFooterInfo;
      TextView tvFooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterInfo == null) {
        break missingId;
      }

      id = R.id.tvLiveIndicator;
      TextView tvLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveIndicator == null) {
        break missingId;
      }

      id = R.id.tvMainEventTitle;
      TextView tvMainEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainEventTitle == null) {
        break missingId;
      }

      id = R.id.tvMainGateInfo;
      TextView tvMainGateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMainGateInfo == null) {
        break missingId;
      }

      id = R.id.tvMainRoleBadge;
      TextView tvMainRoleBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMainRoleBadge == null) {
        break missingId;
      }

      id = R.id.tvMainStatDuplicate;
      TextView tvMainStatDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvMainStatDuplicate == null) {
        break missingId;
      }

      id = R.id.tvMainStatInvalid;
      TextView tvMainStatInvalid = ViewBindings.findChildViewById(rootView, id);
      if (tvMainStatInvalid == null) {
        break missingId;
      }

      id = R.id.tvMainStatSuccess;
      TextView tvMainStatSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvMainStatSuccess == null) {
        break missingId;
      }

      id = R.id.tvMainSubtitle;
      TextView tvMainSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainSubtitle == null) {
        break missingId;
      }

      id = R.id.tvMainUserName;
      TextView tvMainUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvMainUserName == null) {
        break missingId;
      }

      id = R.id.tvOrganizerSectionHeader;
      TextView tvOrganizerSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizerSectionHeader == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null. The ScrollView cast is checked only at
      // run time, so a different root type fails here with a ClassCastException rather than the
      // missing-view error.
      return new ActivityMainBinding((ScrollView) rootView, btnMainLogout, btnMainSettings,
          cardActiveEvent, tileCashlessTopup, tileEventManagement, tileGuestlistSearch,
          tilePosTerminal, tileSystemAccounts, tileTicketScanner, tileWebCockpit, tileZBon,
          tvFooterInfo, tvLiveIndicator, tvMainEventTitle, tvMainGateInfo, tvMainRoleBadge,
          tvMainStatDuplicate, tvMainStatInvalid, tvMainStatSuccess, tvMainSubtitle, tvMainUserName,
          tvOrganizerSectionHeader);
    }
    // Runs only after a break, when id still holds the lookup that failed. For example, if
    // tileZBon is absent, the ten earlier lookups succeed, id is R.id.tileZBon, and
    // getResourceName gives a name of the form package:id/tileZBon, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller can never hold a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
