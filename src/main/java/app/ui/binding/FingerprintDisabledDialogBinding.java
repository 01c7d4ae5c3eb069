/*
 * Wraps the fingerprint_disabled_dialog layout, a ConstraintLayout root holding one Button and two
 * TextViews. inflate produces the view tree and passes it to bind. bind resolves the three
 * children by id in the order btnOk, fingerprintContent, fingerprintTitle, and builds the instance
 * only once all are present; otherwise it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.sk.R;

public final class FingerprintDisabledDialogBinding {
  private final ConstraintLayout rootView;

  public final Button btnOk;

  public final TextView fingerprintContent;

  public final TextView fingerprintTitle;

  private FingerprintDisabledDialogBinding(ConstraintLayout rootView,
      Button btnOk, TextView fingerprintContent,
      TextView fingerprintTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.fingerprintContent = fingerprintContent;
    this.fingerprintTitle = fingerprintTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FingerprintDisabledDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fingerprint_disabled_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FingerprintDisabledDialogBinding bind(View rootView) {
    // id is written before each lookup, so when a lookup returns null and the labeled block is
    // left, id still holds that view's id. For example, with btnOk present and fingerprintContent
    // absent, the exception names fingerprintContent and the title is never searched.
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.fingerprintContent;
      TextView fingerprintContent = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintContent == null) {
        break missingId;
      }

      id = R.id.fingerprintTitle;
      TextView fingerprintTitle = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FingerprintDisabledDialogBinding((ConstraintLayout) rootView, btnOk,
          fingerprintContent, fingerprintTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
