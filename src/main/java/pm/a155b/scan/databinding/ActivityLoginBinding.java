/*
 * Binds an inflated layout to an object whose sixteen final fields hold its child views: six
 * buttons (one a Material Components MaterialButton), three LinearLayouts, five text fields and
 * two TextViews, under a ScrollView root. Both inflate methods produce a root and hand it to bind,
 * which finds each view once in a fixed order and builds the instance only if every view is
 * present. The private constructor leaves bind as the sole factory, so code holding a binding may
 * use any field without null checks.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pm.a155b.scan.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as MaterialButton, so bind needs the view with this id to be that class or a
   * subclass; a plain Button there would fail the typed lookup with ClassCastException.
   */
  @NonNull
  public final MaterialButton btnGoogleLogin;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnQuickStaffAccess;

  @NonNull
  public final Button btnStationLogin;

  @NonNull
  public final Button btnTabMasterLogin;

  @NonNull
  public final Button btnTabStationLogin;

  /**
   * Typed as LinearLayout rather than Button; the layout must declare a LinearLayout or subclass
   * with this id, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnToggleServerUrl;

  @NonNull
  public final LinearLayout containerMasterLogin;

  @NonNull
  public final LinearLayout containerStationLogin;

  @NonNull
  public final EditText etLoginEmail;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etLoginServerUrl;

  @NonNull
  public final EditText etStationCode;

  @NonNull
  public final EditText etStationPin;

  @NonNull
  public final TextView tvLoginError;

  @NonNull
  public final TextView tvServerUrlArrow;

  private ActivityLoginBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnGoogleLogin, @NonNull Button btnLogin,
      @NonNull Button btnQuickStaffAccess, @NonNull Button btnStationLogin,
      @NonNull Button btnTabMasterLogin, @NonNull Button btnTabStationLogin,
      @NonNull LinearLayout btnToggleServerUrl, @NonNull LinearLayout containerMasterLogin,
      @NonNull LinearLayout containerStationLogin, @NonNull EditText etLoginEmail,
      @NonNull EditText etLoginPassword, @NonNull EditText etLoginServerUrl,
      @NonNull EditText etStationCode, @NonNull EditText etStationPin,
      @NonNull TextView tvLoginError, @NonNull TextView tvServerUrlArrow) {
    this.rootView = rootView;
    this.btnGoogleLogin = btnGoogleLogin;
    this.btnLogin = btnLogin;
    this.btnQuickStaffAccess = btnQuickStaffAccess;
    this.btnStationLogin = btnStationLogin;
    this.btnTabMasterLogin = btnTabMasterLogin;
    this.btnTabStationLogin = btnTabStationLogin;
    this.btnToggleServerUrl = btnToggleServerUrl;
    this.containerMasterLogin = containerMasterLogin;
    this.containerStationLogin = containerStationLogin;
    this.etLoginEmail = etLoginEmail;
    this.etLoginPassword = etLoginPassword;
    this.etLoginServerUrl = etLoginServerUrl;
    this.etStationCode = etStationCode;
    this.etStationPin = etStationPin;
    this.tvLoginError = tvLoginError;
    this.tvServerUrlArrow = tvServerUrlArrow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent
    // layout parameters and must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only lends layout parameters, and attaching is
    // done by the addView call, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the exception is thrown while root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Sixteen lookups run in this order and the first failure ends them: if every view through
    // etLoginServerUrl is found but etStationCode is not, id is R.id.etStationCode, the
    // etStationPin, tvLoginError and tvServerUrlArrow lookups are skipped, and only etStationCode
    // is reported even if those are missing too.
    missingId: {
      id = R.id.btnGoogleLogin;
      MaterialButton btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnQuickStaffAccess;
      Button btnQuickStaffAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickStaffAccess == null) {
        break missingId;
      }

      id = R.id.btnStationLogin;
      Button btnStationLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnStationLogin == null) {
        break missingId;
      }

      id = R.id.btnTabMasterLogin;
      Button btnTabMasterLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMasterLogin == null) {
        break missingId;
      }

      id = R.id.btnTabStationLogin;
      Button btnTabStationLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnTabStationLogin == null) {
        break missingId;
      }

      id = R.id.btnToggleServerUrl;
      LinearLayout btnToggleServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleServerUrl == null) {
        break missingId;
      }

      id = R.id.containerMasterLogin;
      LinearLayout containerMasterLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerMasterLogin == null) {
        break missingId;
      }

      id = R.id.containerStationLogin;
      LinearLayout containerStationLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerStationLogin == null) {
        break missingId;
      }

      id = R.id.etLoginEmail;
      EditText etLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (etLoginEmail == null) {
        break missingId;
      }

      id = R.id.etLoginPassword;
      EditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.etLoginServerUrl;
      EditText etLoginServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (etLoginServerUrl == null) {
        break missingId;
      }

      id = R.id.etStationCode;
      EditText etStationCode = ViewBindings.findChildViewById(rootView, id);
      if (etStationCode == null) {
        break missingId;
      }

      id = R.id.etStationPin;
      EditText etStationPin = ViewBindings.findChildViewById(rootView, id);
      if (etStationPin == null) {
        break missingId;
      }

      id = R.id.tvLoginError;
      TextView tvLoginError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginError == null) {
        break missingId;
      }

      id = R.id.tvServerUrlArrow;
      TextView tvServerUrlArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvServerUrlArrow == null) {
        break missingId;
      }

      // Only reachable after all sixteen views are found; the cast needs the root passed to bind
      // to be a ScrollView, so binding a different root type throws ClassCastException here.
      return new ActivityLoginBinding((ScrollView) rootView, btnGoogleLogin, btnLogin,
          btnQuickStaffAccess, btnStationLogin, btnTabMasterLogin, btnTabStationLogin,
          btnToggleServerUrl, containerMasterLogin, containerStationLogin, etLoginEmail,
          etLoginPassword, etLoginServerUrl, etStationCode, etStationPin, tvLoginError,
          tvServerUrlArrow);
    }
    // Builds the message from the resource name in package:type/entry form, ending in
    // id/etStationCode for the example above; bind therefore either returns a complete binding or
    // throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
