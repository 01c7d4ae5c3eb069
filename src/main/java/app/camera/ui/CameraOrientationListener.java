package app.camera.ui;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment;

/**
 * Converts device orientation changes into a Surface rotation and passes it to the camera fragment.
 */
public final class CameraOrientationListener extends OrientationEventListener {

    public final CameraFragment cameraFragment;

    public CameraOrientationListener(CameraFragment cameraFragment, Context context) {
        super(context);
        this.cameraFragment = cameraFragment;
    }

    @Override
    public void onOrientationChanged(final int orientation) {
        int outRotation;
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            /* Return early as we can't infer any info from the current orientation */
            return;
        }
        /* Convert the raw degrees value to a Surface rotation */
        if (45 <= orientation && orientation < 135) {
            outRotation = Surface.ROTATION_270;
        } else if (135 <= orientation && orientation < 225) {
            outRotation = Surface.ROTATION_180;
        } else if (225 <= orientation && orientation < 315) {
            outRotation = Surface.ROTATION_90;
        } else {
            outRotation = Surface.ROTATION_0;
        }
        // This runs on every sensor event, even when the computed rotation has not changed.
        cameraFragment.setTargetRotation(outRotation);
    }
}
