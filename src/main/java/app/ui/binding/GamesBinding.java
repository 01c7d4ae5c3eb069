/*
 * Binds the fragment_games layout, whose FrameLayout root holds a RecyclerView for games. inflate
 * creates the tree unattached and passes it to bind, which casts the root and looks up the list.
 * If the list is absent, bind throws a NullPointerException carrying the resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import fortuna.vegas.android.sk.R;

import util.ViewFinder;

public final class GamesBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * frameLayout holds the same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView gamesRecyclerView;

  private GamesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView gamesRecyclerView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.gamesRecyclerView = gamesRecyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_games, parent, false);
    // With attachToParent true, parent must be non-null, since the root is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamesBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the last looked-up ID as missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when the list exists.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.gamesRecyclerView;
      RecyclerView gamesRecyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (gamesRecyclerView == null) {
        break missingId;
      }

      return new GamesBinding((FrameLayout) rootView, frameLayout, gamesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
