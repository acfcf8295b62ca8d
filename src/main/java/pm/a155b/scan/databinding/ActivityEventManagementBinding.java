/*
 * Binds an inflated layout to an object holding four of its child views by type: an image button,
 * a button, a LinearLayout container and a TextView, under a LinearLayout root. Both inflate
 * methods funnel into bind, which checks each view and returns an instance only when all four
 * exist, so every public field of a returned binding is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

public final class ActivityEventManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBackEventMgmt;

  @NonNull
  public final Button btnCreateNewEvent;

  @NonNull
  public final LinearLayout containerEventsList;

  @NonNull
  public final TextView tvNoEventsMgmt;

  private ActivityEventManagementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBackEventMgmt, @NonNull Button btnCreateNewEvent,
      @NonNull LinearLayout containerEventsList, @NonNull TextView tvNoEventsMgmt) {
    this.rootView = rootView;
    this.btnBackEventMgmt = btnBackEventMgmt;
    this.btnCreateNewEvent = btnCreateNewEvent;
    this.containerEventsList = containerEventsList;
    this.tvNoEventsMgmt = tvNoEventsMgmt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventManagementBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // With several views absent only the first in this order is reported: if containerEventsList
    // is missing, tvNoEventsMgmt is never looked up and the message names containerEventsList even
    // when that later view is absent too.
    missingId: {
      id = R.id.btnBackEventMgmt;
      ImageButton btnBackEventMgmt = ViewBindings.findChildViewById(rootView, id);
      if (btnBackEventMgmt == null) {
        break missingId;
      }

      id = R.id.btnCreateNewEvent;
      Button btnCreateNewEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNewEvent == null) {
        break missingId;
      }

      id = R.id.containerEventsList;
      LinearLayout containerEventsList = ViewBindings.findChildViewById(rootView, id);
      if (containerEventsList == null) {
        break missingId;
      }

      id = R.id.tvNoEventsMgmt;
      TextView tvNoEventsMgmt = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEventsMgmt == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type makes this cast throw
      // ClassCastException after all four children were found.
      return new ActivityEventManagementBinding((LinearLayout) rootView, btnBackEventMgmt,
          btnCreateNewEvent, containerEventsList, tvNoEventsMgmt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
