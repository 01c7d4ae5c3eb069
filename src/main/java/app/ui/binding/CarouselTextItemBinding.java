/*
 * Gives typed access to the carousel_text_item layout. bind looks up four required children,
 * checking each one and stopping at the first that is absent. It also exposes the root a second
 * time as container, and returns an immutable holder. inflate is a thin wrapper that creates the
 * tree from the layout and passes it to bind. The resource ids carry a Carousel suffix that the
 * field names drop, so a renamed id must be changed in the lookup, not in the field.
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

public final class CarouselTextItemBinding {
  private final ConstraintLayout rootView;

  public final TextView actionButtonText;

  /**
   * Holds the same object as rootView, taken from the root by a cast rather than looked up by id.
   */
  public final ConstraintLayout container;

  public final TextView descriptionText;

  public final ImageView imageText;

  public final TextView titleText;

  private CarouselTextItemBinding(ConstraintLayout rootView, TextView actionButtonText,
      ConstraintLayout container, TextView descriptionText, ImageView imageText,
      TextView titleText) {
    this.rootView = rootView;
    this.actionButtonText = actionButtonText;
    this.container = container;
    this.descriptionText = descriptionText;
    this.imageText = imageText;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CarouselTextItemBinding bind(View view) {
    String missingId;
    int id;
    // Looked up as actionButtonTextCarousel; the suffix appears only in the id.
    TextView actionButtonText = ViewFinder.find(view, R.id.actionButtonTextCarousel);
    if (actionButtonText == null) {
      id = R.id.actionButtonTextCarousel;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast runs after the first lookup and before the others. If actionButtonTextCarousel is
    // missing, the NullPointerException wins. If it is present but the root is not a
    // ConstraintLayout, a ClassCastException is thrown before the remaining three lookups.
    ConstraintLayout container = (ConstraintLayout) view;

    TextView descriptionText = ViewFinder.find(view, R.id.descriptionTextCarousel);
    if (descriptionText == null) {
      id = R.id.descriptionTextCarousel;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView imageText = ViewFinder.find(view, R.id.imageTextCarousel);
    if (imageText == null) {
      id = R.id.imageTextCarousel;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView titleText = ViewFinder.find(view, R.id.titleTextCarousel);
    if (titleText == null) {
      id = R.id.titleTextCarousel;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView and container get the same view, cast twice.
    return new CarouselTextItemBinding((ConstraintLayout) view, actionButtonText, container,
        descriptionText, imageText, titleText);
  }

  public static CarouselTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is given false and the view is added by hand when attachToParent is true; that
    // path needs a non-null parent.
    View view = inflater.inflate(R.layout.carousel_text_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
