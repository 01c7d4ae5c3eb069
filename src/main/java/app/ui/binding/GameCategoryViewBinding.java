/*
 * Binds the game_category_view layout: a category title, a horizontal-agnostic RecyclerView of
 * games and a see-all label under a ConstraintLayout root. inflate creates the layout and
 * delegates to bind, which resolves the three children in order and throws a NullPointerException
 * naming the first one missing.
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

public final class GameCategoryViewBinding {
  /**
   * This is the layout root returned by getRoot; it is a different object from the View parameter
   * of bind only in its static type.
   */
  private final ConstraintLayout rootView;

  public final TextView categoryTitle;

  public final RecyclerView rvGames;

  public final TextView seeAllLabel;

  private GameCategoryViewBinding(ConstraintLayout rootView,
      TextView categoryTitle, RecyclerView rvGames,
      TextView seeAllLabel) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.rvGames = rvGames;
    this.seeAllLabel = seeAllLabel;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GameCategoryViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is its own root, even when it is
    // attached to parent afterwards.
    View root = inflater.inflate(R.layout.game_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GameCategoryViewBinding bind(View rootView) {
    int id;
    // A break from this block skips the constructor; id then holds the ID of the failed lookup.
    missingId: {
      id = R.id.categoryTitle;
      TextView categoryTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.rvGames;
      RecyclerView rvGames = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (rvGames == null) {
        break missingId;
      }

      id = R.id.seeAllLabel;
      TextView seeAllLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (seeAllLabel == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a wrong root type surfaces
      // as ClassCastException here.
      return new GameCategoryViewBinding((ConstraintLayout) rootView, categoryTitle, rvGames,
          seeAllLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
