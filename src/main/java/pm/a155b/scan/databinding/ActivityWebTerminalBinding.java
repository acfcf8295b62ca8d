/*
 * Binds the activity_web_terminal layout, rooted at a CoordinatorLayout, to typed references for
 * eight required children, among them a WebView, a SwipeRefreshLayout and a Material extended
 * floating action button. inflate creates the tree and delegates to bind. bind checks each child
 * in alphabetical order of its id and throws for the first one absent, so a constructed binding
 * always has every field set.
 */
package pm.a155b.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import pm.a155b.scan.R;

/** ViewBinding для activity_web_terminal.xml. */
public final class ActivityWebTerminalBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnWebBack;

  @NonNull
  public final ImageButton btnWebReload;

  /**
   * Plain WebView reference; bind applies no settings or clients to it.
   */
  @NonNull
  public final WebView embeddedWebView;

  @NonNull
  public final ExtendedFloatingActionButton fabNativeScan;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final TextView tvWebUrl;

  @NonNull
  public final ProgressBar webProgressBar;

  @NonNull
  public final SwipeRefreshLayout webSwipeRefresh;

  private ActivityWebTerminalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnWebBack, @NonNull ImageButton btnWebReload,
      @NonNull WebView embeddedWebView, @NonNull ExtendedFloatingActionButton fabNativeScan,
      @NonNull TextView tvWebTitle, @NonNull TextView tvWebUrl, @NonNull ProgressBar webProgressBar,
      @NonNull SwipeRefreshLayout webSwipeRefresh) {
    this.rootView = rootView;
    this.btnWebBack = btnWebBack;
    this.btnWebReload = btnWebReload;
    this.embeddedWebView = embeddedWebView;
    this.fabNativeScan = fabNativeScan;
    this.tvWebTitle = tvWebTitle;
    this.tvWebUrl = tvWebUrl;
    this.webProgressBar = webProgressBar;
    this.webSwipeRefresh = webSwipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; attaching the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. A
    // non-null parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_web_terminal, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebTerminalBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block; on any null lookup, control jumps past the return with id naming the absent
    // view.
    missingId: {
      id = R.id.btnWebBack;
      ImageButton btnWebBack = ViewBindings.findChildViewById(rootView, id);
      if (btnWebBack == null) {
        break missingId;
      }

      id = R.id.btnWebReload;
      ImageButton btnWebReload = ViewBindings.findChildViewById(rootView, id);
      if (btnWebReload == null) {
        break missingId;
      }

      id = R.id.embeddedWebView;
      WebView embeddedWebView = ViewBindings.findChildViewById(rootView, id);
      if (embeddedWebView == null) {
        break missingId;
      }

      id = R.id.fabNativeScan;
      ExtendedFloatingActionButton fabNativeScan = ViewBindings.findChildViewById(rootView, id);
      if (fabNativeScan == null) {
        break missingId;
      }

      id = R.id.tvWebTitle;
      TextView tvWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebTitle == null) {
        break missingId;
      }

      id = R.id.tvWebUrl;
      TextView tvWebUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvWebUrl == null) {
        break missingId;
      }

      id = R.id.webProgressBar;
      ProgressBar webProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webProgressBar == null) {
        break missingId;
      }

      // Last of the eight lookups; a view found under an id but of another class fails at this
      // kind of assignment with ClassCastException.
      id = R.id.webSwipeRefresh;
      SwipeRefreshLayout webSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (webSwipeRefresh == null) {
        break missingId;
      }

      // The cast requires the passed root itself to be a CoordinatorLayout.
      return new ActivityWebTerminalBinding((CoordinatorLayout) rootView, btnWebBack, btnWebReload,
          embeddedWebView, fabNativeScan, tvWebTitle, tvWebUrl, webProgressBar, webSwipeRefresh);
    }
    // getResourceName turns the numeric id into its package:id/name form, for example ending in
    // id/webSwipeRefresh if that view alone were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
