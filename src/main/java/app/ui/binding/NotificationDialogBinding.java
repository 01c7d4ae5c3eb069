/*
 * Exposes the views of the dialog_notification layout under a ConstraintLayout root. These are a
 * close button, an image, a toggle switch, body text and a title. bind resolves the five children
 * in order and stops at the first null lookup, throwing a NullPointerException with that
 * resource's name. inflate always creates the layout through bind, so an instance never holds a
 * null reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.suke.widget.SwitchButton;

import util.ViewFinder;

import fortuna.vegas.android.sk.R;

public final class NotificationDialogBinding {
  private final ConstraintLayout rootLayout;

  public final Button btnClose;

  public final ImageView image;

  /**
   * SwitchButton comes from a third-party widget library, not the platform, so the layout must
   * declare that class for the cast to succeed.
   */
  public final SwitchButton notificationSwitch;

  public final TextView text;

  public final TextView title;

  private NotificationDialogBinding(ConstraintLayout rootLayout, Button btnClose, ImageView image,
      SwitchButton notificationSwitch, TextView text, TextView title) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.image = image;
    this.notificationSwitch = notificationSwitch;
    this.text = text;
    this.title = title;
  }

  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  public static NotificationDialogBinding bind(View rootView) {
    int id;
    missingId: {
      // All IDs in this layout share the dialog_notifications_ prefix and do not match the field
      // names. For example, the close button is stored in btnClose.
      id = R.id.dialog_notifications_close_button;
      Button btnClose = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dialog_notifications_image;
      ImageView image = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.dialog_notifications_switch;
      SwitchButton notificationSwitch = (SwitchButton) ViewFinder.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.dialog_notifications_text;
      TextView text = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.dialog_notifications_title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a root of the wrong type is only detected
      // once every child has been found.
      return new NotificationDialogBinding((ConstraintLayout) rootView, btnClose, image,
          notificationSwitch, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NotificationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the dialog root, which the manual addView may then
    // attach to a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
