/*
 * Binds the dialog_geolocation layout. Its root is a FrameLayout holding a close button, a button
 * named for opening a URL, a message and a title. inflate produces the layout and delegates to
 * bind. bind resolves the four children in order and throws a NullPointerException with the
 * resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import util.ViewFinder;

import fortuna.vegas.android.sk.R;

public final class GeolocationDialogBinding {
  /**
   * Typed as FrameLayout, so bind casts the root to that class and fails with ClassCastException
   * on any other root type.
   */
  private final FrameLayout rootLayout;

  public final Button btnClose;

  public final Button btnOpenUrl;

  public final TextView message;

  public final TextView title;

  private GeolocationDialogBinding(FrameLayout rootLayout, Button btnClose, Button btnOpenUrl,
      TextView message, TextView title) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.btnOpenUrl = btnOpenUrl;
    this.message = message;
    this.title = title;
  }

  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static GeolocationDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOpenUrl;
      Button btnOpenUrl = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnOpenUrl == null) {
        break missingId;
      }

      // The message and title IDs come from the com.exponea.sdk R class, while the button IDs come
      // from the app's R. The layout must therefore use IDs from both sources.
      id = com.exponea.sdk.R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = com.exponea.sdk.R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup returned a non-null view, so no field of the instance is
      // ever null.
      return new GeolocationDialogBinding((FrameLayout) rootView, btnClose, btnOpenUrl, message,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GeolocationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_geolocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
