/*
 * Turns an inflated layout into an object exposing six child views by type: an image button, a
 * button, a text field, a RecyclerView and two TextViews, under a LinearLayout root. Callers
 * inflate through either inflate method or bind an existing root; both end in bind, which resolves
 * every view once, so later code reads fields instead of repeating lookups, and a returned binding
 * never holds a null view.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

public final class ActivityGuestlistSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnGuestlistBack;

  @NonNull
  public final Button btnRefreshGuestlist;

  @NonNull
  public final EditText etGuestlistSearch;

  @NonNull
  public final RecyclerView rvGuestlist;

  @NonNull
  public final TextView tvGuestlistEmpty;

  @NonNull
  public final TextView tvGuestlistSubtitle;

  private ActivityGuestlistSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnGuestlistBack, @NonNull Button btnRefreshGuestlist,
      @NonNull EditText etGuestlistSearch, @NonNull RecyclerView rvGuestlist,
      @NonNull TextView tvGuestlistEmpty, @NonNull TextView tvGuestlistSubtitle) {
    this.rootView = rootView;
    this.btnGuestlistBack = btnGuestlistBack;
    this.btnRefreshGuestlist = btnRefreshGuestlist;
    this.etGuestlistSearch = etGuestlistSearch;
    this.rvGuestlist = rvGuestlist;
    this.tvGuestlistEmpty = tvGuestlistEmpty;
    this.tvGuestlistSubtitle = tvGuestlistSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuestlistSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuestlistSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent only supplies layout parameters,
    // and attaching happens through addView, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_guestlist_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuestlistSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Lookup order decides which absence is reported: with both rvGuestlist and
    // tvGuestlistSubtitle missing, the block exits at rvGuestlist and the message names only that
    // view.
    missingId: {
      id = R.id.btnGuestlistBack;
      ImageButton btnGuestlistBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestlistBack == null) {
        break missingId;
      }

      id = R.id.btnRefreshGuestlist;
      Button btnRefreshGuestlist = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshGuestlist == null) {
        break missingId;
      }

      id = R.id.etGuestlistSearch;
      EditText etGuestlistSearch = ViewBindings.findChildViewById(rootView, id);
      if (etGuestlistSearch == null) {
        break missingId;
      }

      id = R.id.rvGuestlist;
      // This lookup sets no adapter or layout manager on the RecyclerView; it only finds and types
      // it.
      RecyclerView rvGuestlist = ViewBindings.findChildViewById(rootView, id);
      if (rvGuestlist == null) {
        break missingId;
      }

      id = R.id.tvGuestlistEmpty;
      TextView tvGuestlistEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestlistEmpty == null) {
        break missingId;
      }

      id = R.id.tvGuestlistSubtitle;
      TextView tvGuestlistSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestlistSubtitle == null) {
        break missingId;
      }

      return new ActivityGuestlistSearchBinding((LinearLayout) rootView, btnGuestlistBack,
          btnRefreshGuestlist, etGuestlistSearch, rvGuestlist, tvGuestlistEmpty,
          tvGuestlistSubtitle);
    }
    // getResourceName yields the full package:type/entry name, so the message ends in
    // id/rvGuestlist in the example above; the NullPointerException stops bind from returning a
    // partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
