/*
 * Binds the item_account layout: a LinearLayout root with a single label. inflate creates the
 * layout and calls bind, which throws a NullPointerException naming itemLabel if that child is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.ViewFinder;

import fortuna.vegas.android.sk.R;

public final class ItemAccountBinding {
  private final LinearLayout rootLayout;

  public final TextView itemLabel;

  private ItemAccountBinding(LinearLayout rootLayout, TextView itemLabel) {
    this.rootLayout = rootLayout;
    this.itemLabel = itemLabel;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static ItemAccountBinding bind(View rootView) {
    int id;
    // With only one lookup, a break here always means itemLabel was absent.
    missingId: {
      id = R.id.itemLabel;
      TextView itemLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      return new ItemAccountBinding((LinearLayout) rootView, itemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
