/*
 * Binds the activity_splash layout, whose ConstraintLayout root is the only view it exposes. No
 * child lookups are made, so bind can fail only on a null root or a root of the wrong type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.sk.R;

public final class SplashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * layout is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and no attachment, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Despite @NonNull, a null root is checked here and reported by its parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout layout = (ConstraintLayout) rootView;

    return new SplashBinding((ConstraintLayout) rootView, layout);
  }
}
