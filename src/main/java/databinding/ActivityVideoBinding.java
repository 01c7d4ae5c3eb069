/*
 * Wraps the activity_video layout and exposes its camera container and record button. Both inflate
 * overloads end in bind, which checks that both views exist before building the binding. A binding
 * built here therefore holds non-null views, and getRoot returns the FrameLayout that was passed
 * to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.sk.R;

/**
 * Binding for activity_video, whose root is a FrameLayout.
 */
public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final Button recordButton;

  private ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cameraContainer, @NonNull Button recordButton) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.recordButton = recordButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share id, so the exception reports whichever view was looked up and not found
    // first; cameraContainer is checked before recordButton.
    missingId: {
      id = R.id.cameraContainer;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.recordButton;
      Button recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      return new ActivityVideoBinding((FrameLayout) rootView, cameraContainer, recordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
