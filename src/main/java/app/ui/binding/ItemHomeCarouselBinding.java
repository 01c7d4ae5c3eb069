/*
 * Wraps item_home_carousel, a LinearLayout root holding a single required CarouselView. inflate
 * builds the layout and delegates to bind. bind resolves carouselItem by id and wraps it with the
 * root, or throws with that id's resource name when it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.presentation.carousel.CarouselView;
import fortuna.vegas.android.sk.R;

public final class ItemHomeCarouselBinding {
  private final LinearLayout rootView;

  public final CarouselView carouselItem;

  private ItemHomeCarouselBinding(LinearLayout rootView,
      CarouselView carouselItem) {
    this.rootView = rootView;
    this.carouselItem = carouselItem;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHomeCarouselBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHomeCarouselBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.carouselItem;
      // With only one lookup, a failure always reports carouselItem, since id is set to it before
      // the search.
      CarouselView carouselItem = ViewBindings.findChildViewById(rootView, id);
      if (carouselItem == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new ItemHomeCarouselBinding((LinearLayout) rootView, carouselItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
