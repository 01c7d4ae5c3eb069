/*
 * Binds item_home_footer, a ConstraintLayout root with two TextViews and a RecyclerView. inflate
 * creates the tree without attaching it, adds it to parent only on request, and passes it to bind.
 * bind resolves footer, footer_google_play and footer_images_recycler in that order. It returns
 * the binding, or throws naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.sk.R;

public final class ItemHomeFooterBinding {
  private final ConstraintLayout rootView;

  public final TextView footer;

  /**
   * The resource ids use underscores, footer_google_play and footer_images_recycler, while the
   * fields are camelCase.
   */
  public final TextView footerGooglePlay;

  public final RecyclerView footerImagesRecycler;

  private ItemHomeFooterBinding(ConstraintLayout rootView, TextView footer,
      TextView footerGooglePlay, RecyclerView footerImagesRecycler) {
    this.rootView = rootView;
    this.footer = footer;
    this.footerGooglePlay = footerGooglePlay;
    this.footerImagesRecycler = footerImagesRecycler;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemHomeFooterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHomeFooterBinding bind(View rootView) {
    // id is updated before every lookup, so if footer is found but footer_google_play is not, the
    // exception names footer_google_play and the recycler is never looked up.
    int id;
    missingId: {
      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footer_google_play;
      TextView footerGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (footerGooglePlay == null) {
        break missingId;
      }

      id = R.id.footer_images_recycler;
      RecyclerView footerImagesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (footerImagesRecycler == null) {
        break missingId;
      }

      return new ItemHomeFooterBinding((ConstraintLayout) rootView, footer, footerGooglePlay,
          footerImagesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
