/*
 * Wraps item_home_game_category, whose LinearLayout root holds one required GameCategoryView.
 * inflate produces the tree and passes it to bind. bind looks up gameCategoryView by id, returning
 * the binding when found and throwing a NullPointerException with the id's resource name
 * otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.presentation.game.categories.GameCategoryView;
import fortuna.vegas.android.sk.R;

public final class ItemHomeGameCategoryBinding {
  private final LinearLayout rootView;

  public final GameCategoryView gameCategoryView;

  private ItemHomeGameCategoryBinding(LinearLayout rootView,
      GameCategoryView gameCategoryView) {
    this.rootView = rootView;
    this.gameCategoryView = gameCategoryView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHomeGameCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call, so parent, if given, only supplies layout params
    // during inflation.
    View root = inflater.inflate(R.layout.item_home_game_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHomeGameCategoryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.gameCategoryView;
      GameCategoryView gameCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (gameCategoryView == null) {
        break missingId;
      }

      return new ItemHomeGameCategoryBinding((LinearLayout) rootView, gameCategoryView);
    }
    // Reached only through the break, when gameCategoryView was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
