/*
 * Gives typed access to the fragment_login layout. bind looks up seventeen required views in a
 * fixed order, throws a NullPointerException naming the first absent id, and only then casts the
 * root and builds the holder. Each field is final and public, so screen code reads the views
 * directly and cannot reassign them. inflate creates the tree from the layout and passes it to
 * bind, so a layout that loses any of these ids fails as soon as it is inflated, not later when
 * the field is used. The views found include the username and password fields, the biometric
 * block, the switch and the buttons.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputLayout;
import com.suke.widget.SwitchButton;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class FragmentLoginBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout accountFrameLayout;

  /**
   * Typed as LinearLayout; the cast comes from the variable type at the lookup, so the layout must
   * declare a LinearLayout, or a subclass, under this id.
   */
  public final LinearLayout automaticLogoutBox;

  public final TextView biometricBody;

  public final ImageView biometricImage;

  /**
   * A ConstraintLayout found by its own id, unlike the container fields in other bindings that
   * reuse the root. biometricBody, biometricImage and biometricTitle are looked up on their own
   * and held beside it.
   */
  public final ConstraintLayout biometricLayout;

  public final TextView biometricTitle;

  public final Button loginButton;

  public final TextView loginForgotPassword;

  public final TextView loginInfoText;

  /**
   * Typed as plain EditText. The mobile verification binding uses TextInputEditText instead, so
   * the two screens cannot share code that expects the subtype.
   */
  public final EditText loginPassword;

  public final TextInputLayout loginPasswordTextInputLayout;

  public final ContentLoadingProgressBar loginProgressBar;

  /**
   * A SwitchButton from the com.suke.widget library, not a platform widget. The layout must
   * declare that exact class, or a subclass, for the typed lookup to hold.
   */
  public final SwitchButton loginSwitch;

  public final EditText loginUsername;

  public final TextInputLayout loginUsernameTextInputLayout;

  public final Button registerButton;

  public final TextView rememberText;

  /**
   * Arguments are matched by position only. Several of them share a type: two EditText, two
   * TextInputLayout, two Button and four TextView. Swapping two of the same type, such as
   * loginUsername and loginPassword, still compiles but binds each field to the wrong view.
   */
  private FragmentLoginBinding(ConstraintLayout rootView, FrameLayout accountFrameLayout,
      LinearLayout automaticLogoutBox, TextView biometricBody, ImageView biometricImage,
      ConstraintLayout biometricLayout, TextView biometricTitle, Button loginButton,
      TextView loginForgotPassword, TextView loginInfoText, EditText loginPassword,
      TextInputLayout loginPasswordTextInputLayout, ContentLoadingProgressBar loginProgressBar,
      SwitchButton loginSwitch, EditText loginUsername, TextInputLayout loginUsernameTextInputLayout,
      Button registerButton, TextView rememberText) {
    this.rootView = rootView;
    this.accountFrameLayout = accountFrameLayout;
    this.automaticLogoutBox = automaticLogoutBox;
    this.biometricBody = biometricBody;
    this.biometricImage = biometricImage;
    this.biometricLayout = biometricLayout;
    this.biometricTitle = biometricTitle;
    this.loginButton = loginButton;
    this.loginForgotPassword = loginForgotPassword;
    this.loginInfoText = loginInfoText;
    this.loginPassword = loginPassword;
    this.loginPasswordTextInputLayout = loginPasswordTextInputLayout;
    this.loginProgressBar = loginProgressBar;
    this.loginSwitch = loginSwitch;
    this.loginUsername = loginUsername;
    this.loginUsernameTextInputLayout = loginUsernameTextInputLayout;
    this.registerButton = registerButton;
    this.rememberText = rememberText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The seventeen checks run in the order the fields are declared, accountFrameLayout first and
   * rememberText last. If both loginButton and registerButton are absent, only loginButton is
   * reported. The root cast comes after all the checks, so a wrong root type shows up only once
   * every child has been found.
   */
  public static FragmentLoginBinding bind(View view) {
    String missingId;
    int id;
    FrameLayout accountFrameLayout = ViewFinder.find(view, R.id.accountFrameLayout);
    if (accountFrameLayout == null) {
      id = R.id.accountFrameLayout;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout automaticLogoutBox = ViewFinder.find(view, R.id.automaticLogoutBox);
    if (automaticLogoutBox == null) {
      id = R.id.automaticLogoutBox;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView biometricBody = ViewFinder.find(view, R.id.biometricBody);
    if (biometricBody == null) {
      id = R.id.biometricBody;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The resource id is snake case, biometric_image, while the field is camel case,
    // biometricImage. Searching the layout for the field name will not find it.
    ImageView biometricImage = ViewFinder.find(view, R.id.biometric_image);
    if (biometricImage == null) {
      id = R.id.biometric_image;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ConstraintLayout biometricLayout = ViewFinder.find(view, R.id.biometricLayout);
    if (biometricLayout == null) {
      id = R.id.biometricLayout;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView biometricTitle = ViewFinder.find(view, R.id.biometricTitle);
    if (biometricTitle == null) {
      id = R.id.biometricTitle;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    Button loginButton = ViewFinder.find(view, R.id.loginButton);
    if (loginButton == null) {
      id = R.id.loginButton;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView loginForgotPassword = ViewFinder.find(view, R.id.loginForgotPassword);
    if (loginForgotPassword == null) {
      id = R.id.loginForgotPassword;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView loginInfoText = ViewFinder.find(view, R.id.loginInfoText);
    if (loginInfoText == null) {
      id = R.id.loginInfoText;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    EditText loginPassword = ViewFinder.find(view, R.id.loginPassword);
    if (loginPassword == null) {
      id = R.id.loginPassword;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The text input layouts are looked up separately from the EditText fields they sit beside.
    // Both must exist under their own ids even though only the EditText holds the typed text.
    TextInputLayout loginPasswordTextInputLayout = ViewFinder.find(view, R.id.loginPasswordTextInputLayout);
    if (loginPasswordTextInputLayout == null) {
      id = R.id.loginPasswordTextInputLayout;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ContentLoadingProgressBar loginProgressBar = ViewFinder.find(view, R.id.loginProgressBar);
    if (loginProgressBar == null) {
      id = R.id.loginProgressBar;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    SwitchButton loginSwitch = ViewFinder.find(view, R.id.loginSwitch);
    if (loginSwitch == null) {
      id = R.id.loginSwitch;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    EditText loginUsername = ViewFinder.find(view, R.id.loginUsername);
    if (loginUsername == null) {
      id = R.id.loginUsername;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextInputLayout loginUsernameTextInputLayout = ViewFinder.find(view, R.id.loginUsernameTextInputLayout);
    if (loginUsernameTextInputLayout == null) {
      id = R.id.loginUsernameTextInputLayout;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    Button registerButton = ViewFinder.find(view, R.id.registerButton);
    if (registerButton == null) {
      id = R.id.registerButton;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView rememberText = ViewFinder.find(view, R.id.rememberText);
    if (rememberText == null) {
      id = R.id.rememberText;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The order of these arguments must match the constructor parameters exactly; see the note on
    // the constructor about fields that share a type.
    return new FragmentLoginBinding((ConstraintLayout) view, accountFrameLayout, automaticLogoutBox,
        biometricBody, biometricImage, biometricLayout, biometricTitle, loginButton,
        loginForgotPassword, loginInfoText, loginPassword, loginPasswordTextInputLayout,
        loginProgressBar, loginSwitch, loginUsername, loginUsernameTextInputLayout, registerButton,
        rememberText);
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always given false and the view is added by hand when attachToParent is
    // true. A null parent is accepted only when attachToParent is false.
    View view = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
