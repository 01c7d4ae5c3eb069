/*
 * Gives typed access to the fragment_mobile_verification layout. bind requires four children: a
 * button, a text input field, the layout that wraps it, and a description text. It stops with a
 * NullPointerException naming the first id it cannot find. If all four are found, it casts the
 * root to ConstraintLayout and returns an immutable holder. inflate creates the tree from the
 * layout and passes it to bind, so a missing id fails at inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class FragmentMobileVerificationBinding {
  private final ConstraintLayout rootView;

  public final Button btnVerify;

  /**
   * Typed as TextInputEditText, so the layout must declare that class, or a subclass, under
   * mobileNumber for the typed lookup to hold.
   */
  public final TextInputEditText mobileNumber;

  /**
   * Found by its own id, separate from mobileNumber, so both ids must be present in the layout.
   */
  public final TextInputLayout mobileNumberLayout;

  public final TextView txtDescription;

  private FragmentMobileVerificationBinding(ConstraintLayout rootView, Button btnVerify,
      TextInputEditText mobileNumber, TextInputLayout mobileNumberLayout, TextView txtDescription) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.mobileNumber = mobileNumber;
    this.mobileNumberLayout = mobileNumberLayout;
    this.txtDescription = txtDescription;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run btnVerify, mobileNumber, mobileNumberLayout, txtDescription, and the exception
   * names only the first absent one. The root cast happens only at construction, after every
   * lookup has succeeded.
   */
  public static FragmentMobileVerificationBinding bind(View view) {
    String missingId;
    int id;
    Button btnVerify = ViewFinder.find(view, R.id.btnVerify);
    if (btnVerify == null) {
      id = R.id.btnVerify;
      // The integer id is resolved to its resource name, so the error shows a readable name rather
      // than a number.
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextInputEditText mobileNumber = ViewFinder.find(view, R.id.mobileNumber);
    if (mobileNumber == null) {
      id = R.id.mobileNumber;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextInputLayout mobileNumberLayout = ViewFinder.find(view, R.id.mobileNumberLayout);
    if (mobileNumberLayout == null) {
      id = R.id.mobileNumberLayout;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView txtDescription = ViewFinder.find(view, R.id.txtDescription);
    if (txtDescription == null) {
      id = R.id.txtDescription;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentMobileVerificationBinding((ConstraintLayout) view, btnVerify, mobileNumber,
        mobileNumberLayout, txtDescription);
  }

  public static FragmentMobileVerificationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the view is added to parent by hand only when attachToParent is
    // true; in that case parent must not be null.
    View view = inflater.inflate(R.layout.fragment_mobile_verification, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
