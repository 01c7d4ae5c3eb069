/*
 * Binds the dialog_maintenance layout: a ConstraintLayout root holding one image. inflate creates
 * the layout and passes it to bind. bind throws a NullPointerException naming maintenance_image if
 * that child is missing, and a ClassCastException if the root or the child has another type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewFinder;

import fortuna.vegas.android.sk.R;

public final class MaintenanceDialogBinding {
  private final ConstraintLayout rootLayout;

  public final ImageView maintenanceImage;

  private MaintenanceDialogBinding(ConstraintLayout rootLayout, ImageView maintenanceImage) {
    this.rootLayout = rootLayout;
    this.maintenanceImage = maintenanceImage;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static MaintenanceDialogBinding bind(View rootView) {
    int id;
    missingId: {
      // Being the only lookup, a break from this block always reports maintenance_image.
      id = R.id.maintenance_image;
      ImageView maintenanceImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (maintenanceImage == null) {
        break missingId;
      }

      return new MaintenanceDialogBinding((ConstraintLayout) rootView, maintenanceImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MaintenanceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that the returned view is the ConstraintLayout root that bind expects,
    // even when it is attached afterwards.
    View root = inflater.inflate(R.layout.dialog_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
