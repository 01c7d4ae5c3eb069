/*
 * Exposes the controls of the gdpr_dialog layout under a ConstraintLayout root. There are two
 * buttons, a checkbox and four text views. bind resolves them in declaration order and stops at
 * the first lookup that returns null, reporting that ID by name in a NullPointerException. inflate
 * creates the layout, optionally attaches it to the parent, and then calls bind. Every public
 * field is therefore non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewFinder;

import fortuna.vegas.android.sk.R;

public final class GdprDialogBinding {
  private final ConstraintLayout rootLayout;

  public final Button btnAccept;

  public final Button btnClose;

  public final TextView gdprAgreement;

  public final CheckBox gdprCheckbox;

  public final TextView gdprConditions;

  public final TextView gdprContent;

  public final TextView gdprTitle;

  private GdprDialogBinding(ConstraintLayout rootLayout, Button btnAccept, Button btnClose,
      TextView gdprAgreement, CheckBox gdprCheckbox, TextView gdprConditions, TextView gdprContent,
      TextView gdprTitle) {
    this.rootLayout = rootLayout;
    this.btnAccept = btnAccept;
    this.btnClose = btnClose;
    this.gdprAgreement = gdprAgreement;
    this.gdprCheckbox = gdprCheckbox;
    this.gdprConditions = gdprConditions;
    this.gdprContent = gdprContent;
    this.gdprTitle = gdprTitle;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static GdprDialogBinding bind(View rootView) {
    int id;
    // Because id is overwritten before each lookup, only the first missing view is reported, even
    // if several are absent.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.gdprAgreement;
      TextView gdprAgreement = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (gdprAgreement == null) {
        break missingId;
      }

      id = R.id.gdprCheckbox;
      // The cast requires the view with this ID to be a CheckBox; any other widget type fails with
      // ClassCastException instead of the missing-view error.
      CheckBox gdprCheckbox = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (gdprCheckbox == null) {
        break missingId;
      }

      id = R.id.gdprConditions;
      TextView gdprConditions = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (gdprConditions == null) {
        break missingId;
      }

      id = R.id.gdprContent;
      TextView gdprContent = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (gdprContent == null) {
        break missingId;
      }

      id = R.id.gdprTitle;
      TextView gdprTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (gdprTitle == null) {
        break missingId;
      }

      // The root cast is applied last, so it only runs when all seven children were found.
      return new GdprDialogBinding((ConstraintLayout) rootView, btnAccept, btnClose, gdprAgreement,
          gdprCheckbox, gdprConditions, gdprContent, gdprTitle);
    }
    // Resource names come from the view's Resources, so the message shows the symbolic name rather
    // than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GdprDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the dialog root itself; this is required because
    // bind casts it to ConstraintLayout.
    View root = inflater.inflate(R.layout.gdpr_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
