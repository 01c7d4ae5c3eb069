/*
 * Inflates or wraps the activity_auto_detect_document layout and holds typed references to its
 * camera container and two image views. inflate builds the view without attaching it, attaches it
 * by hand when asked, then hands it to bind. bind looks up each required child and throws if one
 * is absent, so a returned binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.sk.R;

/**
 * Binding for activity_auto_detect_document, whose root is a FrameLayout.
 */
public final class ActivityAutoDetectDocumentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ImageView previewImage;

  private ActivityAutoDetectDocumentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cameraContainer, @NonNull ImageView overlayImage, @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.overlayImage = overlayImage;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoDetectDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoDetectDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is still passed with attach false so the inflater can build layout params for the
    // root from it; the attaching itself happens on the next lines instead.
    View root = inflater.inflate(R.layout.activity_auto_detect_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoDetectDocumentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first view that could not
    // be found, and the exception below reports that one.
    missingId: {
      id = R.id.cameraContainer;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.overlayImage;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      return new ActivityAutoDetectDocumentBinding((FrameLayout) rootView, cameraContainer, overlayImage, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
