/*
 * Holds the views of the fragment_about layout: two buttons, a logo image, a plain View separator
 * and two text fields beneath a ConstraintLayout root. inflate creates the tree and delegates to
 * bind. bind checks the six children in field order and either wraps them or throws with the
 * resource name of the first one missing. getRoot then gives the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.sk.R;

public final class FragmentAboutBinding {
  private final ConstraintLayout rootView;

  public final Button btnPrivacyPolicy;

  public final Button btnSendLogs;

  public final ImageView imgLogo;

  /**
   * Typed as plain View, so bind accepts any view class carrying this id.
   */
  public final View separator;

  public final TextView txtAboutApp;

  public final TextView txtVersion;

  private FragmentAboutBinding(ConstraintLayout rootView,
      Button btnPrivacyPolicy, Button btnSendLogs, ImageView imgLogo,
      View separator, TextView txtAboutApp, TextView txtVersion) {
    this.rootView = rootView;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnSendLogs = btnSendLogs;
    this.imgLogo = imgLogo;
    this.separator = separator;
    this.txtAboutApp = txtAboutApp;
    this.txtVersion = txtVersion;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAboutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attachToParent only decides whether addView is
    // called afterwards, and bind runs on the root in either case.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAboutBinding bind(View rootView) {
    // Six lookups share one id variable inside the missingId block, and the first null breaks out
    // with id set to that child. So a layout lacking both imgLogo and txtVersion reports imgLogo,
    // the earlier of the two.
    int id;
    missingId: {
      id = R.id.btnPrivacyPolicy;
      Button btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnSendLogs;
      Button btnSendLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnSendLogs == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtAboutApp;
      TextView txtAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutApp == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      return new FragmentAboutBinding((ConstraintLayout) rootView, btnPrivacyPolicy, btnSendLogs,
          imgLogo, separator, txtAboutApp, txtVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
