/*
 * Gives typed access to the fragment_home layout. bind takes the root as both rootView and
 * container, and requires three children: a progress bar and two RecyclerViews. It reports the
 * first one it cannot find by resource name. inflate creates the tree from the layout and
 * delegates to bind, and the holder's fields never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class FragmentHomeBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView and getRoot; it is not looked up by its own id.
   */
  public final ConstraintLayout container;

  public final ContentLoadingProgressBar progressView;

  public final RecyclerView rvHome;

  public final RecyclerView rvPromotions;

  private FragmentHomeBinding(ConstraintLayout rootView, ConstraintLayout container,
      ContentLoadingProgressBar progressView, RecyclerView rvHome, RecyclerView rvPromotions) {
    this.rootView = rootView;
    this.container = container;
    this.progressView = progressView;
    this.rvHome = rvHome;
    this.rvPromotions = rvPromotions;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding bind(View view) {
    String missingId;
    // Unlike most bindings here, the root is cast before any child lookup. A root that is not a
    // ConstraintLayout fails with ClassCastException even when all three children are present.
    ConstraintLayout container = (ConstraintLayout) view;

    int id;
    ContentLoadingProgressBar progressView = ViewFinder.find(view, R.id.progressView);
    if (progressView == null) {
      id = R.id.progressView;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    RecyclerView rvHome = ViewFinder.find(view, R.id.rvHome);
    if (rvHome == null) {
      id = R.id.rvHome;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    RecyclerView rvPromotions = ViewFinder.find(view, R.id.rvPromotions);
    if (rvPromotions == null) {
      id = R.id.rvPromotions;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // container fills both the rootView and the container slots, so the two fields always refer to
    // one view.
    return new FragmentHomeBinding(container, container, progressView, rvHome, rvPromotions);
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is given false and the view is attached by hand; with attachToParent true,
    // parent has to be non-null.
    View view = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
