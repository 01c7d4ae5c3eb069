/*
 * Gives typed access to the promotion_item layout, which requires an image and a label. inflate
 * creates the tree and passes it to bind. bind checks for imgPromotion and then promoLabel, and
 * names the first missing one in a NullPointerException. Only after both are found does it cast
 * the root to ConstraintLayout and build the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class PromotionItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView imgPromotion;

  public final TextView promoLabel;

  private PromotionItemBinding(ConstraintLayout rootView, ImageView imgPromotion,
      TextView promoLabel) {
    this.rootView = rootView;
    this.imgPromotion = imgPromotion;
    this.promoLabel = promoLabel;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When both children are absent, only imgPromotion is reported, because it is checked first. A
   * root that is not a ConstraintLayout fails with ClassCastException only after both lookups
   * pass.
   */
  public static PromotionItemBinding bind(View view) {
    String missingId;
    int id;
    ImageView imgPromotion = ViewFinder.find(view, R.id.imgPromotion);
    if (imgPromotion == null) {
      id = R.id.imgPromotion;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView promoLabel = ViewFinder.find(view, R.id.promoLabel);
    if (promoLabel == null) {
      id = R.id.promoLabel;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PromotionItemBinding((ConstraintLayout) view, imgPromotion, promoLabel);
  }

  public static PromotionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is attached by hand only when attachToParent is true, so a null parent is allowed
    // only when it is false.
    View view = inflater.inflate(R.layout.promotion_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
