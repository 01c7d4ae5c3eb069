/*
 * Gives typed access to the fragment_games_list layout, whose one required child is the gamesList
 * RecyclerView. inflate creates the tree and passes it to bind, which checks for that child, names
 * it in the exception when it is absent, and casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class FragmentGamesListBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView gamesList;

  private FragmentGamesListBinding(ConstraintLayout rootView,
      RecyclerView gamesList) {
    this.rootView = rootView;
    this.gamesList = gamesList;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a single lookup, the only outcomes are a NullPointerException naming gamesList, a
   * ClassCastException for a root of another type, or a holder wrapping both views.
   */
  public static FragmentGamesListBinding bind(View view) {
    String missingId;
    RecyclerView gamesList = ViewFinder.find(view, R.id.gamesList);
    if (gamesList == null) {
      missingId = view.getResources().getResourceName(R.id.gamesList);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentGamesListBinding((ConstraintLayout) view, gamesList);
  }

  public static FragmentGamesListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, so parent must not be null in
    // that case.
    View view = inflater.inflate(R.layout.fragment_games_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
