/*
 * Wraps the filter_log layout. inflate builds the view tree and hands it to bind, which looks up
 * two TextViews by id. bind either returns an instance holding them with the ConstraintLayout
 * root, or throws naming the first id it could not find. Callers then reach the views through the
 * public fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.sk.R;

public final class FilterLogBinding {
  private final ConstraintLayout rootView;

  public final TextView spinnerConstant;

  public final TextView spinnerValue;

  /**
   * Private, so instances come only from bind, after both views have been found non-null.
   */
  private FilterLogBinding(ConstraintLayout rootView, TextView spinnerConstant,
      TextView spinnerValue) {
    this.rootView = rootView;
    this.spinnerConstant = spinnerConstant;
    this.spinnerValue = spinnerValue;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FilterLogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only informs layout params; when
    // attachToParent is true, addView is called on parent, which then must be non-null.
    View root = inflater.inflate(R.layout.filter_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterLogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.spinner_constant;
      TextView spinnerConstant = ViewBindings.findChildViewById(rootView, id);
      if (spinnerConstant == null) {
        break missingId;
      }

      id = R.id.spinner_value;
      TextView spinnerValue = ViewBindings.findChildViewById(rootView, id);
      if (spinnerValue == null) {
        break missingId;
      }

      return new FilterLogBinding((ConstraintLayout) rootView, spinnerConstant, spinnerValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
