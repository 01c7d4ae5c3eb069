/*
 * Wraps the liveness layout: a container, the face guide, an arrow progress bar, three icons and
 * three text views. inflate builds the root detached, attaches it only on request, and routes it
 * through bind. bind looks up all nine children one after another and throws for the first one it
 * cannot find, so every public field of a returned binding is set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.sylano.offlineliveness.liveness.ui.ArrowProgressBar;
import pl.sylano.offlineliveness.liveness.ui.CircleInsideRectangle;

import fortuna.vegas.android.sk.R;

/**
 * Binding for liveness, whose root is a FrameLayout.
 */
public final class LivenessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CircleInsideRectangle faceGuide;

  @NonNull
  public final ArrowProgressBar progressView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView blinkIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView startInfoTv;

  @NonNull
  public final TextView correctMoveTv;

  /**
   * The constructor is private, so bind is the only way in, and bind is what guarantees the
   * non-null fields.
   */
  private LivenessBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull CircleInsideRectangle faceGuide, @NonNull ArrowProgressBar progressView, @NonNull ImageView arrow, @NonNull ImageView checkIcon, @NonNull ImageView blinkIcon, @NonNull TextView titleText, @NonNull TextView startInfoTv, @NonNull TextView correctMoveTv) {
    this.rootView = rootView;
    this.container = container;
    this.faceGuide = faceGuide;
    this.progressView = progressView;
    this.arrow = arrow;
    this.checkIcon = checkIcon;
    this.blinkIcon = blinkIcon;
    this.titleText = titleText;
    this.startInfoTv = startInfoTv;
    this.correctMoveTv = correctMoveTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivenessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivenessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive the root's layout params from the
    // parent without adding it; the addView below does that step only when attachToParent is true.
    View root = inflater.inflate(R.layout.liveness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivenessBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after any break it still names the missing view.
    // For example, with titleText missing, the six lookups before it succeed and the message
    // reports titleText's resource name.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.faceGuide;
      // The assignment to CircleInsideRectangle, and to ArrowProgressBar below, checks the found
      // view's class, so a layout with a different view type under this ID fails with a
      // ClassCastException instead.
      CircleInsideRectangle faceGuide = ViewBindings.findChildViewById(rootView, id);
      if (faceGuide == null) {
        break missingId;
      }

      id = R.id.progressView;
      ArrowProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.blinkIcon;
      ImageView blinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (blinkIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.startInfoTv;
      TextView startInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (startInfoTv == null) {
        break missingId;
      }

      id = R.id.correctMoveTv;
      TextView correctMoveTv = ViewBindings.findChildViewById(rootView, id);
      if (correctMoveTv == null) {
        break missingId;
      }

      return new LivenessBinding((FrameLayout) rootView, container, faceGuide, progressView, arrow, checkIcon, blinkIcon, titleText, startInfoTv, correctMoveTv);
    }
    // A NullPointerException is thrown instead of returning null, because the fields and the
    // return value are declared @NonNull.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
