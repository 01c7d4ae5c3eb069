/*
 * Wraps the camera_fragment layout, holding its root FrameLayout and the CameraX PreviewView
 * inside it. inflate creates the views, optionally adds them to a parent, and passes the root to
 * bind. bind throws with the resource name if the PreviewView is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.sk.R;

/**
 * Binding for camera_fragment, whose root is a FrameLayout.
 */
public final class CameraFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  private CameraFragmentBinding(@NonNull FrameLayout rootView, @NonNull PreviewView cameraPreview) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never told to attach; when attachToParent is true the view is added with
    // addView, keeping the layout params built from parent during inflation.
    View root = inflater.inflate(R.layout.camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new CameraFragmentBinding((FrameLayout) rootView, cameraPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
