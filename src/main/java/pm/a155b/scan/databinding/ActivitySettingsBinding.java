/*
 * Binds the activity_settings layout, which has a ScrollView root, to typed fields for 11 child
 * views. inflate creates the tree and passes it to bind, the only path to the private constructor.
 * bind checks each id in order and throws on the first one missing, so a returned binding always
 * has every field set.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLoadLiveEvents;

  @NonNull
  public final Button btnResetSessionStats;

  @NonNull
  public final Button btnSaveSettings;

  @NonNull
  public final ImageButton btnSettingsBack;

  /**
   * The edit fields are only handed to the caller. The binding never reads or checks their text,
   * so any value typed by the user, including an empty one, reaches whoever reads them.
   */
  @NonNull
  public final EditText etEventId;

  @NonNull
  public final EditText etEventTitle;

  @NonNull
  public final EditText etGateLocation;

  @NonNull
  public final EditText etServerUrl;

  @NonNull
  public final EditText etStaffName;

  /**
   * The layout must use SwitchCompat or a subclass at this id. A platform Switch is not a
   * SwitchCompat and would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final SwitchCompat switchVibration;

  /**
   * Private, so every instance is built by bind after all 11 lookups have returned views.
   */
  private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull Button btnLoadLiveEvents,
      @NonNull Button btnResetSessionStats, @NonNull Button btnSaveSettings,
      @NonNull ImageButton btnSettingsBack, @NonNull EditText etEventId,
      @NonNull EditText etEventTitle, @NonNull EditText etGateLocation,
      @NonNull EditText etServerUrl, @NonNull EditText etStaffName,
      @NonNull SwitchCompat switchSound, @NonNull SwitchCompat switchVibration) {
    this.rootView = rootView;
    this.btnLoadLiveEvents = btnLoadLiveEvents;
    this.btnResetSessionStats = btnResetSessionStats;
    this.btnSaveSettings = btnSaveSettings;
    this.btnSettingsBack = btnSettingsBack;
    this.etEventId = etEventId;
    this.etEventTitle = etEventTitle;
    this.etGateLocation = etGateLocation;
    this.etServerUrl = etServerUrl;
    this.etStaffName = etStaffName;
    this.switchSound = switchSound;
    this.switchVibration = switchVibration;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent set to true needs a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, and the first missing id ends the search, so later absent views go
   * unreported.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnLoadLiveEvents;
      // A null result means the id is not found under the root. A view of the wrong class throws a
      // ClassCastException on this assignment.
      Button btnLoadLiveEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadLiveEvents == null) {
        break missingId;
      }

      id = R.id.btnResetSessionStats;
      Button btnResetSessionStats = ViewBindings.findChildViewById(rootView, id);
      if (btnResetSessionStats == null) {
        break missingId;
      }

      id = R.id.btnSaveSettings;
      Button btnSaveSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSettings == null) {
        break missingId;
      }

      id = R.id.btnSettingsBack;
      ImageButton btnSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsBack == null) {
        break missingId;
      }

      id = R.id.etEventId;
      EditText etEventId = ViewBindings.findChildViewById(rootView, id);
      if (etEventId == null) {
        break missingId;
      }

      id = R.id.etEventTitle;
      EditText etEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (etEventTitle == null) {
        break missingId;
      }

      id = R.id.etGateLocation;
      EditText etGateLocation = ViewBindings.findChildViewById(rootView, id);
      if (etGateLocation == null) {
        break missingId;
      }

      id = R.id.etServerUrl;
      EditText etServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (etServerUrl == null) {
        break missingId;
      }

      id = R.id.etStaffName;
      EditText etStaffName = ViewBindings.findChildViewById(rootView, id);
      if (etStaffName == null) {
        break missingId;
      }

      id = R.id.switchSound;
      SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switchVibration;
      SwitchCompat switchVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchVibration == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The ScrollView cast throws a ClassCastException if
      // the layout root is another type.
      return new ActivitySettingsBinding((ScrollView) rootView, btnLoadLiveEvents,
          btnResetSessionStats, btnSaveSettings, btnSettingsBack, etEventId, etEventTitle,
          etGateLocation, etServerUrl, etStaffName, switchSound, switchVibration);
    }
    // For example, if etServerUrl is absent, the seven lookups before it succeed, id is
    // R.id.etServerUrl, and the message ends with a name of the form package:id/etServerUrl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
