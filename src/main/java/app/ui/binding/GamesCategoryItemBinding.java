/*
 * Wraps the games_category_item layout, a LinearLayout root holding one GameCategoryView. inflate
 * creates the layout and passes it to bind, which requires that child and throws a
 * NullPointerException naming its ID if the lookup fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import util.ViewFinder;
import fortuna.vegas.android.presentation.game.categories.GameCategoryView;
import fortuna.vegas.android.sk.R;

public final class GamesCategoryItemBinding {
  private final LinearLayout rootView;

  /**
   * A custom view from the app's presentation package rather than a platform widget, so the cast
   * in bind depends on the layout declaring that exact class.
   */
  public final GameCategoryView gameCategoryItemView;

  private GamesCategoryItemBinding(LinearLayout rootView,
      GameCategoryView gameCategoryItemView) {
    this.rootView = rootView;
    this.gameCategoryItemView = gameCategoryItemView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static GamesCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.games_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GamesCategoryItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.gameCategoryItemView;
      GameCategoryView gameCategoryItemView =
          (GameCategoryView) ViewFinder.findChildViewById(rootView, id);
      if (gameCategoryItemView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new GamesCategoryItemBinding((LinearLayout) rootView, gameCategoryItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
