/*
 * Holds the views of the game_category_item layout, whose root must be a ConstraintLayout. bind
 * casts the root first, then resolves six child views in a fixed order and gives up at the first
 * one that is absent. The inflate method builds the layout and passes its root to bind, so both
 * ways of creating an instance run the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewFinder;

import fortuna.vegas.android.sk.R;

public final class GameCategoryItemBinding {
  private final ConstraintLayout rootLayout;

  /**
   * This field holds the same view object as rootLayout, because bind passes rootView for both
   * constructor arguments.
   */
  public final ConstraintLayout root;

  public final ImageView gameImage;

  public final ImageView infoIcon;

  public final ImageView isFavorite;

  public final ImageView labelImage;

  public final TextView ticker;

  public final LinearLayout tickerLayout;

  private GameCategoryItemBinding(ConstraintLayout rootLayout, ConstraintLayout root,
      ImageView gameImage, ImageView infoIcon, ImageView isFavorite, ImageView labelImage,
      TextView ticker, LinearLayout tickerLayout) {
    this.rootLayout = rootLayout;
    this.root = root;
    this.gameImage = gameImage;
    this.infoIcon = infoIcon;
    this.isFavorite = isFavorite;
    this.labelImage = labelImage;
    this.ticker = ticker;
    this.tickerLayout = tickerLayout;
  }

  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  public static GameCategoryItemBinding bind(View rootView) {
    int id;
    // The id variable is updated before each lookup, so after a break it identifies the absent
    // child for the error message.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.gameImage;
      ImageView gameImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.isFavorite;
      ImageView isFavorite = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (isFavorite == null) {
        break missingId;
      }

      id = R.id.labelImage;
      ImageView labelImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (labelImage == null) {
        break missingId;
      }

      id = R.id.ticker;
      TextView ticker = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (ticker == null) {
        break missingId;
      }

      id = R.id.ticker_layout;
      LinearLayout tickerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (tickerLayout == null) {
        break missingId;
      }

      return new GameCategoryItemBinding((ConstraintLayout) rootView, root, gameImage, infoIcon,
          isFavorite, labelImage, ticker, tickerLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form. For example, if the
    // ticker lookup returned null, the message names the ticker resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GameCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params while
    // the call still returns the item's own root. The addView below then attaches it when asked;
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.game_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
