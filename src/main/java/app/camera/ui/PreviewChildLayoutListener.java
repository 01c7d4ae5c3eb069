/*
 * Re-measures and re-lays out whichever view group gains a child, sizing it to the preview view's
 * current measured width and height, then logs the resulting size.
 */
package app.camera.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;

import util.AppLogger;

public final class PreviewChildLayoutListener implements ViewGroup.OnHierarchyChangeListener {

    /**
     * Preview view whose measured size is copied; the callback's own parent parameter shadows this
     * field, hence this.parent below.
     */
    public final ViewGroup parent;

    public PreviewChildLayoutListener(PreviewView previewView) {
        this.parent = previewView;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Force the hierarchy parent to the exact size of the preview view
        if (parent != null) {
            // Measure must come before layout, because layout reads the measured width and height
            // set here.
            parent.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            this.parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                            this.parent.getMeasuredHeight(), View.MeasureSpec.EXACTLY
                    )
            );
        }

        // A null parent logs "null" for both sizes.
        AppLogger.INSTANCE.debug( "CAM_FRAG", new StringBuilder().append( "Parent mW: " ).append( parent != null ? parent.getMeasuredWidth() : null ).append( " mH: " ).append( parent != null ? parent.getMeasuredHeight() : null ).toString() );

        if (parent != null) {
            // Placed at the origin.
            parent.layout(0, 0, parent.getMeasuredWidth() , parent.getMeasuredHeight() );
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

}
