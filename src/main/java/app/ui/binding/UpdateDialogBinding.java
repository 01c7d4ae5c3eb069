/*
 * Binds the dialog_update layout: a FrameLayout root with close and update buttons, a button
 * container, a message, a progress text, a progress bar and a title. bind resolves the seven
 * children in order and throws a NullPointerException naming the first one missing. inflate always
 * routes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewFinder;

import fortuna.vegas.android.sk.R;

public final class UpdateDialogBinding {
  private final FrameLayout rootLayout;

  public final Button btnClose;

  public final Button btnUpdate;

  /**
   * A ConstraintLayout nested inside the FrameLayout root, separate from the root itself.
   */
  public final ConstraintLayout buttonContainer;

  public final TextView message;

  /**
   * A TextView for progress, distinct from the ProgressBar held in progressBar. The two share no
   * ID.
   */
  public final TextView progress;

  public final ProgressBar progressBar;

  public final TextView title;

  private UpdateDialogBinding(FrameLayout rootLayout, Button btnClose, Button btnUpdate,
      ConstraintLayout buttonContainer, TextView message, TextView progress,
      ProgressBar progressBar, TextView title) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.btnUpdate = btnUpdate;
    this.buttonContainer = buttonContainer;
    this.message = message;
    this.progress = progress;
    this.progressBar = progressBar;
    this.title = title;
  }

  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  public static UpdateDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      ConstraintLayout buttonContainer =
          (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // message and title use IDs from the com.exponea.sdk R class, while the other five come from
      // the app's R. The layout therefore has to declare IDs from both.
      id = com.exponea.sdk.R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.exponea.sdk.R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This point is reached only after all seven lookups succeed. The final cast then requires
      // the inflated root to be a FrameLayout.
      return new UpdateDialogBinding((FrameLayout) rootView, btnClose, btnUpdate, buttonContainer,
          message, progress, progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static UpdateDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params but
    // returns the FrameLayout itself, which bind needs.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
