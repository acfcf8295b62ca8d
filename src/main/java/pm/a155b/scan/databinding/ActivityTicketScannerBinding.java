/*
 * Gives typed access to the activity_ticket_scanner layout: a ConstraintLayout root plus
 * twenty-two required children, among them a CameraX PreviewView, a ScannerOverlayView, a CardView
 * and fourteen TextViews. inflate builds the tree from the layout resource and hands it to bind,
 * and bind may also be called directly on a tree inflated elsewhere. bind looks the children up
 * one by one in alphabetical order of their ids and stops at the first absent one. An instance
 * therefore exists only when every field is filled.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.a155b.scan.R;
import pm.a155b.scan.ui.scanner.ScannerOverlayView;

/**
 * ViewBinding для activity_ticket_scanner.xml.
 */
public final class ActivityTicketScannerBinding implements ViewBinding {
  /**
   * Root of the bound tree; kept private and exposed as a ConstraintLayout through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnManualInput;

  @NonNull
  public final Button btnModeToggle;

  @NonNull
  public final Button btnNextScan;

  @NonNull
  public final ImageButton btnTorch;

  @NonNull
  public final CardView cardResult;

  @NonNull
  public final ImageView ivResultIcon;

  /**
   * CameraX preview surface; the binding only stores the reference and attaches no camera use
   * case.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * Project view class; if the view under this id is of another class, bind fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ScannerOverlayView scannerOverlay;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvCountDuplicate;

  @NonNull
  public final TextView tvCountInvalid;

  @NonNull
  public final TextView tvCountSuccess;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvGateName;

  @NonNull
  public final TextView tvGuestName;

  @NonNull
  public final TextView tvResultStatus;

  @NonNull
  public final TextView tvScanHint;

  @NonNull
  public final TextView tvTicketCategory;

  @NonNull
  public final TextView tvTicketDetails;

  /**
   * Private, so bind is the only way to create an instance, and the non-null guarantee of every
   * public field rests on its checks.
   */
  private ActivityTicketScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageButton btnBack,
      @NonNull Button btnManualInput, @NonNull Button btnModeToggle, @NonNull Button btnNextScan,
      @NonNull ImageButton btnTorch, @NonNull CardView cardResult, @NonNull ImageView ivResultIcon,
      @NonNull PreviewView previewView, @NonNull ScannerOverlayView scannerOverlay,
      @NonNull LinearLayout topBar, @NonNull TextView tvCountDuplicate,
      @NonNull TextView tvCountInvalid, @NonNull TextView tvCountSuccess,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvEventTitle, @NonNull TextView tvGateName,
      @NonNull TextView tvGuestName, @NonNull TextView tvResultStatus, @NonNull TextView tvScanHint,
      @NonNull TextView tvTicketCategory, @NonNull TextView tvTicketDetails) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnManualInput = btnManualInput;
    this.btnModeToggle = btnModeToggle;
    this.btnNextScan = btnNextScan;
    this.btnTorch = btnTorch;
    this.cardResult = cardResult;
    this.ivResultIcon = ivResultIcon;
    this.previewView = previewView;
    this.scannerOverlay = scannerOverlay;
    this.topBar = topBar;
    this.tvCountDuplicate = tvCountDuplicate;
    this.tvCountInvalid = tvCountInvalid;
    this.tvCountSuccess = tvCountSuccess;
    this.tvErrorMessage = tvErrorMessage;
    this.tvEventTitle = tvEventTitle;
    this.tvGateName = tvGateName;
    this.tvGuestName = tvGuestName;
    this.tvResultStatus = tvResultStatus;
    this.tvScanHint = tvScanHint;
    this.tvTicketCategory = tvTicketCategory;
    this.tvTicketDetails = tvTicketDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root and not the parent.
    // The parent, when given, only supplies LayoutParams, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_ticket_scanner, parent, false);
    // A true flag with a null parent would fail on addView, so callers must pair attachToParent
    // true with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketScannerBinding bind(@NonNull View rootView) {
    int id;
    // Each break below leaves id holding the id of the view that could not be found, which the
    // code after the block uses for the error message.
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById is generic, so each assignment casts to the declared type. A view of the
      // wrong class throws ClassCastException here, not the missing-view exception.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnManualInput;
      Button btnManualInput = ViewBindings.findChildViewById(rootView, id);
      if (btnManualInput == null) {
        break missingId;
      }

      id = R.id.btnModeToggle;
      Button btnModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnModeToggle == null) {
        break missingId;
      }

      id = R.id.btnNextScan;
      Button btnNextScan = ViewBindings.findChildViewById(rootView, id);
      if (btnNextScan == null) {
        break missingId;
      }

      id = R.id.btnTorch;
      ImageButton btnTorch = ViewBindings.findChildViewById(rootView, id);
      if (btnTorch == null) {
        break missingId;
      }

      id = R.id.cardResult;
      CardView cardResult = ViewBindings.findChildViewById(rootView, id);
      if (cardResult == null) {
        break missingId;
      }

      id = R.id.ivResultIcon;
      ImageView ivResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResultIcon == null) {
        break missingId;
      }

      // Lookups search the whole subtree below the root's children, so a view nested at any depth
      // is found.
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.scannerOverlay;
      ScannerOverlayView scannerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (scannerOverlay == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvCountDuplicate;
      TextView tvCountDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDuplicate == null) {
        break missingId;
      }

      id = R.id.tvCountInvalid;
      TextView tvCountInvalid = ViewBindings.findChildViewById(rootView, id);
      if (tvCountInvalid == null) {
        break missingId;
      }

      id = R.id.tvCountSuccess;
      TextView tvCountSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSuccess == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tvGateName;
      TextView tvGateName = ViewBindings.findChildViewById(rootView, id);
      if (tvGateName == null) {
        break missingId;
      }

      id = R.id.tvGuestName;
      TextView tvGuestName = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestName == null) {
        break missingId;
      }

      id = R.id.tvResultStatus;
      TextView tvResultStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvResultStatus == null) {
        break missingId;
      }

      id = R.id.tvScanHint;
      TextView tvScanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHint == null) {
        break missingId;
      }

      id = R.id.tvTicketCategory;
      TextView tvTicketCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketCategory == null) {
        break missingId;
      }

      id = R.id.tvTicketDetails;
      TextView tvTicketDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDetails == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; rootView itself must be a
      // ConstraintLayout or this cast throws.
      return new ActivityTicketScannerBinding((ConstraintLayout) rootView, bottomBar, btnBack,
          btnManualInput, btnModeToggle, btnNextScan, btnTorch, cardResult, ivResultIcon,
          previewView, scannerOverlay, topBar, tvCountDuplicate, tvCountInvalid, tvCountSuccess,
          tvErrorMessage, tvEventTitle, tvGateName, tvGuestName, tvResultStatus, tvScanHint,
          tvTicketCategory, tvTicketDetails);
    }
    // Example: if both previewView and scannerOverlay were absent, the break at previewView leaves
    // id equal to R.id.previewView. The message then names only previewView, and scannerOverlay is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
