/*
 * Gives typed access to the terms_and_conditions_dialog layout: two buttons, the ConstraintLayout
 * that holds them, and a WebView. bind checks all four by id, names the first missing one in a
 * NullPointerException, then casts the root to ConstraintLayout and returns an immutable holder.
 * inflate creates the tree from the layout and passes it straight to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class TermsAndConditionsDialogBinding {
  private final ConstraintLayout rootView;

  public final Button btnAccept;

  public final Button btnClose;

  /**
   * A ConstraintLayout looked up by its own id, not the root. It must exist in the layout even
   * though the two buttons are also held directly.
   */
  public final ConstraintLayout buttons;

  /**
   * The WebView is found only by id. bind does not load any content into it, so whatever it shows
   * is up to the caller.
   */
  public final WebView webview;

  private TermsAndConditionsDialogBinding(ConstraintLayout rootView, Button btnAccept,
      Button btnClose, ConstraintLayout buttons, WebView webview) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnClose = btnClose;
    this.buttons = buttons;
    this.webview = webview;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The checks run btnAccept, btnClose, buttons, webview, so with several ids missing only the
   * earliest is reported. The root cast happens after all four lookups, at construction.
   */
  public static TermsAndConditionsDialogBinding bind(View view) {
    String missingId;
    int id;
    Button btnAccept = ViewFinder.find(view, R.id.btnAccept);
    if (btnAccept == null) {
      id = R.id.btnAccept;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    Button btnClose = ViewFinder.find(view, R.id.btnClose);
    if (btnClose == null) {
      id = R.id.btnClose;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ConstraintLayout buttons = ViewFinder.find(view, R.id.buttons);
    if (buttons == null) {
      id = R.id.buttons;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    WebView webview = ViewFinder.find(view, R.id.webview);
    if (webview == null) {
      id = R.id.webview;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // btnAccept and btnClose are both Buttons, so only their position in this call pairs each one
    // with its field.
    return new TermsAndConditionsDialogBinding((ConstraintLayout) view, btnAccept, btnClose,
        buttons, webview);
  }

  public static TermsAndConditionsDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is given false and the view is attached by hand only when attachToParent is
    // true; parent must then be non-null.
    View view = inflater.inflate(R.layout.terms_and_conditions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
