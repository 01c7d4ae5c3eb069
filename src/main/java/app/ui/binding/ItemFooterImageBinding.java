/*
 * Wraps the item_footer_image layout: a LinearLayout root with one image. bind requires that image
 * and reports its resource name in a NullPointerException if it is missing. inflate creates the
 * layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.exponea.sdk.R;

import util.ViewFinder;

public final class ItemFooterImageBinding {
  private final LinearLayout rootLayout;

  public final ImageView image;

  private ItemFooterImageBinding(LinearLayout rootLayout, ImageView image) {
    this.rootLayout = rootLayout;
    this.image = image;
  }

  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  public static ItemFooterImageBinding bind(View rootView) {
    int id;
    missingId: {
      // R in this file is the imported com.exponea.sdk R, so this image ID is the library's
      // resource, not one from the app.
      id = R.id.image;
      ImageView image = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ItemFooterImageBinding((LinearLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemFooterImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is referenced through the fully qualified app R, because the unqualified R here
    // points to the library class.
    View root = inflater.inflate(fortuna.vegas.android.sk.R.layout.item_footer_image, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
