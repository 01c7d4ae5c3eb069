/*
 * Binds the bonus_dialog layout, whose root must be a FrameLayout, and exposes its one
 * RecyclerView. inflate builds the view tree and hands it to bind, which finds that child or
 * throws a NullPointerException naming the missing ID.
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

public final class BonusDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView bonusesRecyclerView;

  private BonusDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView bonusesRecyclerView) {
    this.rootView = rootView;
    this.bonusesRecyclerView = bonusesRecyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent;
    // attaching happens by hand next, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bonus_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bonusesRecyklerView;
      RecyclerView bonusesRecyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (bonusesRecyclerView == null) {
        break missingId;
      }

      return new BonusDialogBinding((FrameLayout) rootView, bonusesRecyclerView);
    }
    // Reached only through the break; getResourceName turns the int ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
