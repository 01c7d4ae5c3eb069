package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Child-view lookup for the view bindings in app.ui.binding: the view with the given id below the
 * layout root, or null when the layout has none.
 */
public final class ViewFinder {
  private ViewFinder() {
  }

  public static <T extends View> T find(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  public static <T extends View> T findViewById(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
