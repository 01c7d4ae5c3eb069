/*
 * Wraps the activity_photo layout: a camera container, an overlay image, a DocumentCropArea and
 * the torch, flash and capture buttons. inflate builds the view detached, adds it to the parent
 * only when attachToParent is true, and delegates to bind. bind looks up the six children in a
 * fixed order and either returns a binding holding all of them or throws for the first one
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.sylano.identtwebviewsdk.ui.activities.custom_view.DocumentCropArea;

import fortuna.vegas.android.sk.R;

/**
 * Binding for activity_photo, whose root is a FrameLayout.
 */
public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final DocumentCropArea cropView;

  @NonNull
  public final ImageButton torchButton;

  @NonNull
  public final ImageButton flashButton;

  @NonNull
  public final Button captureButton;

  private ActivityPhotoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cameraContainer, @NonNull ImageView overlayImage, @NonNull DocumentCropArea cropView, @NonNull ImageButton torchButton, @NonNull ImageButton flashButton, @NonNull Button captureButton) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.overlayImage = overlayImage;
    this.cropView = cropView;
    this.torchButton = torchButton;
    this.flashButton = flashButton;
    this.captureButton = captureButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout's root must be a FrameLayout, since bind casts rootView to one and getRoot
    // returns that type.
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order and break at the first null; if both cropView and
    // torchButton were missing, the message would name cropView.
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

      id = R.id.cropView;
      // The assignment to DocumentCropArea checks the found view's class, so a layout with another
      // view type under this ID fails with a ClassCastException rather than the
      // NullPointerException below.
      DocumentCropArea cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.torchButton;
      ImageButton torchButton = ViewBindings.findChildViewById(rootView, id);
      if (torchButton == null) {
        break missingId;
      }

      id = R.id.flashButton;
      ImageButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.captureButton;
      Button captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      return new ActivityPhotoBinding((FrameLayout) rootView, cameraContainer, overlayImage, cropView, torchButton, flashButton, captureButton);
    }
    // Reached only through a break: getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
