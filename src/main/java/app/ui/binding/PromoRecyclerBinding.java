/*
 * Binds the promo_adapter_recycler_view layout, a ConstraintLayout root holding one RecyclerView
 * of promotions. inflate builds the tree unattached and passes it to bind, which finds the list or
 * throws a NullPointerException naming the ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fortuna.vegas.android.sk.R;

import util.ViewFinder;

public final class PromoRecyclerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from its layout ID rvPromotions, which is the ID bind looks up.
   */
  @NonNull
  public final RecyclerView promotionsRecyclerView;

  private PromoRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView promotionsRecyclerView) {
    this.rootView = rootView;
    this.promotionsRecyclerView = promotionsRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take the root's layout params
    // from parent; adding happens only on the next lines, so parent must be non-null then.
    View root = inflater.inflate(R.layout.promo_adapter_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvPromotions;
      RecyclerView promotionsRecyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (promotionsRecyclerView == null) {
        break missingId;
      }

      return new PromoRecyclerBinding((ConstraintLayout) rootView, promotionsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
