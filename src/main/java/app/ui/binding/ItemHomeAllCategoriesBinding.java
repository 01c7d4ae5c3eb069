/*
 * Wraps item_home_all_categories, a LinearLayout root whose one required child is a
 * CategoriesView. inflate creates the tree and passes it to bind. bind finds allCategories by id
 * and returns the binding, or throws a NullPointerException naming that id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.presentation.categories.CategoriesView;
import fortuna.vegas.android.sk.R;

public final class ItemHomeAllCategoriesBinding {
  private final LinearLayout rootView;

  public final CategoriesView allCategories;

  private ItemHomeAllCategoriesBinding(LinearLayout rootView,
      CategoriesView allCategories) {
    this.rootView = rootView;
    this.allCategories = allCategories;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHomeAllCategoriesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; attachToParent only controls the addView call,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_all_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHomeAllCategoriesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.allCategories;
      CategoriesView allCategories = ViewBindings.findChildViewById(rootView, id);
      if (allCategories == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ItemHomeAllCategoriesBinding((LinearLayout) rootView, allCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
