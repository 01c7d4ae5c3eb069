/*
 * Binds the fragment_change_password layout: three TextInputEditText fields, each with its own
 * TextInputLayout, a button, a ContentLoadingProgressBar and a description TextView under a
 * ConstraintLayout root. inflate inflates the layout without attaching it, optionally adds it to
 * parent, and hands the root to bind. bind searches for the nine children in a fixed order and
 * constructs the binding only when every one exists. Otherwise it raises a NullPointerException
 * naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fortuna.vegas.android.sk.R;

public final class FragmentChangePasswordBinding {
  private final ConstraintLayout rootView;

  public final Button btnChangePassword;

  /**
   * Each edit field and its enclosing layout are separate fields, because bind looks each up by
   * its own id; both confirmNewPassword and confirmNewPasswordLayout must be present.
   */
  public final TextInputEditText confirmNewPassword;

  public final TextInputLayout confirmNewPasswordLayout;

  public final TextInputEditText currentPassword;

  public final TextInputLayout currentPasswordLayout;

  /**
   * A view with this id of a class other than ContentLoadingProgressBar fails with
   * ClassCastException in bind, when the lookup result is assigned to the typed local.
   */
  public final ContentLoadingProgressBar loginProgressBar;

  public final TextInputEditText newPassword;

  public final TextInputLayout newPasswordLayout;

  public final TextView txtDescription;

  /**
   * Private constructor; bind is its caller and supplies views already checked for null.
   */
  private FragmentChangePasswordBinding(ConstraintLayout rootView,
      Button btnChangePassword, TextInputEditText confirmNewPassword,
      TextInputLayout confirmNewPasswordLayout,
      TextInputEditText currentPassword, TextInputLayout currentPasswordLayout,
      ContentLoadingProgressBar loginProgressBar,
      TextInputEditText newPassword, TextInputLayout newPasswordLayout,
      TextView txtDescription) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.confirmNewPassword = confirmNewPassword;
    this.confirmNewPasswordLayout = confirmNewPasswordLayout;
    this.currentPassword = currentPassword;
    this.currentPasswordLayout = currentPasswordLayout;
    this.loginProgressBar = loginProgressBar;
    this.newPassword = newPassword;
    this.newPasswordLayout = newPasswordLayout;
    this.txtDescription = txtDescription;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentChangePasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent still informs the root's layout
    // params, and addView does the attaching only when asked.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChangePasswordBinding bind(View rootView) {
    // One id variable tracks progress through the missingId block; it is set before each lookup,
    // so a break leaves it on the child that was null. With all edit fields present but
    // loginProgressBar missing, id ends as R.id.loginProgressBar and the remaining three children
    // go unchecked.
    int id;
    missingId: {
      id = R.id.btnChangePassword;
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.confirmNewPassword;
      TextInputEditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.confirmNewPasswordLayout;
      TextInputLayout confirmNewPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordLayout == null) {
        break missingId;
      }

      id = R.id.currentPassword;
      TextInputEditText currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.currentPasswordLayout;
      TextInputLayout currentPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordLayout == null) {
        break missingId;
      }

      id = R.id.loginProgressBar;
      ContentLoadingProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      id = R.id.newPassword;
      TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.newPasswordLayout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, btnChangePassword,
          confirmNewPassword, confirmNewPasswordLayout, currentPassword, currentPasswordLayout,
          loginProgressBar, newPassword, newPasswordLayout, txtDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
