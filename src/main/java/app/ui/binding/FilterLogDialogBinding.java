/*
 * Gives typed access to the views of the dialog_filter_log layout. The inflate overloads create
 * that layout and hand its root to bind. bind looks up the toolbar, list and title, and keeps them
 * in final fields. A lookup that comes back null stops construction with a NullPointerException
 * naming the resource, so no instance exists with a null view reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import util.ViewFinder;

import fortuna.vegas.android.sk.R;

public final class FilterLogDialogBinding {
  private final ConstraintLayout rootLayout;

  public final View logFilterToolbar;

  public final RecyclerView recycler;

  public final TextView title;

  private FilterLogDialogBinding(ConstraintLayout rootLayout, View logFilterToolbar,
      RecyclerView recycler, TextView title) {
    this.rootLayout = rootLayout;
    this.logFilterToolbar = logFilterToolbar;
    this.recycler = recycler;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static FilterLogDialogBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break out of this block id still holds the
    // view that was not found.
    missingId: {
      id = R.id.log_filter_toolbar;
      View logFilterToolbar = ViewFinder.findChildViewById(rootView, id);
      if (logFilterToolbar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The title ID comes from the com.exponea.sdk R class, not the app's R, so the layout must
      // declare that same ID resource for this lookup to succeed.
      id = com.exponea.sdk.R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FilterLogDialogBinding((ConstraintLayout) rootView, logFilterToolbar, recycler,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FilterLogDialogBinding inflate(LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  public static FilterLogDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
