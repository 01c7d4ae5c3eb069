/*
 * Gives typed access to the carousel_item layout. inflate creates the view tree and hands it to
 * bind, which requires one child, imageCarousel, and wraps it together with the root. No other
 * view is looked up, so the holder stays valid for any LinearLayout root that contains that image.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

/**
 * Binding for carousel_item with a LinearLayout root. container is that same root, which
 * getRoot() returns too.
 */
public final class CarouselItemBinding {
  private final LinearLayout rootView;

  public final ImageView imageCarousel;

  public final LinearLayout container;

  private CarouselItemBinding(LinearLayout rootView, ImageView imageCarousel,
      LinearLayout container) {
    this.rootView = rootView;
    this.imageCarousel = imageCarousel;
    this.container = container;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming imageCarousel when it is absent. Otherwise the root is cast
   * to LinearLayout, and a root of another type throws ClassCastException.
   */
  public static CarouselItemBinding bind(View view) {
    ImageView imageCarousel = ViewFinder.find(view, R.id.imageCarousel);
    if (imageCarousel == null) {
      String missingId = view.getResources().getResourceName(R.id.imageCarousel);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout container = (LinearLayout) view;
    return new CarouselItemBinding((LinearLayout) view, imageCarousel, container);
  }

  public static CarouselItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is given false and the view is added only when attachToParent is true, so
    // parent may be null only in that case.
    View view = inflater.inflate(R.layout.carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
