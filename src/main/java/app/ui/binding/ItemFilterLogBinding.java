/*
 * Holds the views of the item_filter_log row: a LinearLayout root with an icon, a text label and a
 * radio button. bind resolves the three children in order and throws a NullPointerException naming
 * the first absent one. inflate builds the row and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import util.ViewFinder;

import fortuna.vegas.android.sk.R;

public final class ItemFilterLogBinding {
  private final LinearLayout rootLayout;

  public final ImageView spinnerItemIcon;

  public final TextView spinnerItemText;

  /**
   * A RadioButton rather than a plain view, so the layout must declare this ID on a RadioButton or
   * a subclass of it.
   */
  public final RadioButton spinnerItemValue;

  private ItemFilterLogBinding(LinearLayout rootLayout, ImageView spinnerItemIcon,
      TextView spinnerItemText, RadioButton spinnerItemValue) {
    this.rootLayout = rootLayout;
    this.spinnerItemIcon = spinnerItemIcon;
    this.spinnerItemText = spinnerItemText;
    this.spinnerItemValue = spinnerItemValue;
  }

  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * No single-argument inflate exists here, so callers that need a detached row pass a null parent
   * and false explicitly.
   */
  public static ItemFilterLogBinding bind(View rootView) {
    int id;
    missingId: {
      // The resource IDs use spinner_item_ names with underscores, while the fields are camel
      // case. Renaming in the layout requires changing these lookups too.
      id = R.id.spinner_item_icon;
      ImageView spinnerItemIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (spinnerItemIcon == null) {
        break missingId;
      }

      id = R.id.spinner_item_text;
      TextView spinnerItemText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (spinnerItemText == null) {
        break missingId;
      }

      id = R.id.spinner_item_value;
      RadioButton spinnerItemValue = (RadioButton) ViewFinder.findChildViewById(rootView, id);
      if (spinnerItemValue == null) {
        break missingId;
      }

      return new ItemFilterLogBinding((LinearLayout) rootView, spinnerItemIcon, spinnerItemText,
          spinnerItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemFilterLogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The row is always inflated detached, and attachment happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.item_filter_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
