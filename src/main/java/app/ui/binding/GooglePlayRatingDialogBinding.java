/*
 * Gives typed access to the dialog_google_play_rating layout. Its root is a CardView containing
 * cancel and rate buttons, close and heart images, an inner ConstraintLayout body and a title.
 * bind resolves these six children one at a time and aborts at the first null lookup with a
 * NullPointerException naming that resource. inflate is the only factory, and it always goes
 * through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewFinder;

import fortuna.vegas.android.sk.R;

public final class GooglePlayRatingDialogBinding {
  /**
   * The root is a CardView rather than a plain layout, so bind's final cast requires the inflated
   * layout to start with that element.
   */
  private final CardView rootLayout;

  public final Button cancel;

  public final ImageView close;

  public final ImageView hearth;

  public final Button rate;

  /**
   * An inner container inside the card. Its ID is rating_body, which differs in spelling from this
   * field name.
   */
  public final ConstraintLayout ratingBody;

  public final TextView title;

  private GooglePlayRatingDialogBinding(CardView rootLayout, Button cancel, ImageView close,
      ImageView hearth, Button rate, ConstraintLayout ratingBody, TextView title) {
    this.rootLayout = rootLayout;
    this.cancel = cancel;
    this.close = close;
    this.hearth = hearth;
    this.rate = rate;
    this.ratingBody = ratingBody;
    this.title = title;
  }

  public CardView getRoot() {
    return rootLayout;
  }

  public static GooglePlayRatingDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = (Button) ViewFinder.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.hearth;
      ImageView hearth = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (hearth == null) {
        break missingId;
      }

      id = R.id.rate;
      Button rate = (Button) ViewFinder.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      // The ID uses an underscore while the field is camel case; changing either side alone breaks
      // the lookup.
      id = R.id.rating_body;
      ConstraintLayout ratingBody = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (ratingBody == null) {
        break missingId;
      }

      // Unlike the other five IDs, title is taken from the com.exponea.sdk R class.
      id = com.exponea.sdk.R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GooglePlayRatingDialogBinding((CardView) rootView, cancel, close, hearth, rate,
          ratingBody, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GooglePlayRatingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with the parent but not attached, so the parent's layout params apply while the
    // CardView root is what gets returned.
    View root = inflater.inflate(R.layout.dialog_google_play_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
