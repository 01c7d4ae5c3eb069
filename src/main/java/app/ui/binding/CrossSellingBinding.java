/*
 * Resolves the eight child views of the cross-selling screen into final fields on one object
 * rooted at a ConstraintLayout: a close icon, a button, text views, a FrameLayout download
 * container and images. inflate creates the layout without attaching it, attaches it if asked and
 * passes the root to bind. bind can also be used on a root obtained elsewhere. Binding either
 * succeeds with every field set or fails with an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class CrossSellingBinding {
    private final ConstraintLayout rootView;

    public final ImageView btnClose;

    public final Button button;

    public final TextView description;

    /**
     * Typed as FrameLayout, so the cast in bind fails with ClassCastException if the layout puts a
     * different view class under this id.
     */
    public final FrameLayout downloadButton;

    public final ImageView fortunaLogo;

    public final TextView header;

    public final TextView installationInstructions;

    public final ImageView phoneImagePreview;

    private CrossSellingBinding(ConstraintLayout rootView, ImageView btnClose,
            Button button, TextView description,
            FrameLayout downloadButton, ImageView fortunaLogo,
            TextView header, TextView installationInstructions,
            ImageView phoneImagePreview) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.button = button;
        this.description = description;
        this.downloadButton = downloadButton;
        this.fortunaLogo = fortunaLogo;
        this.header = header;
        this.installationInstructions = installationInstructions;
        this.phoneImagePreview = phoneImagePreview;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CrossSellingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the new layout root rather than parent,
        // which is what bind needs. The addView below then performs any requested attachment and
        // throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.fragment_cross_selling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * For example, if only header and phoneImagePreview are absent, the first five lookups succeed
     * and the header check breaks out, so the message names header and phoneImagePreview is never
     * searched.
     */
    public static CrossSellingBinding bind(View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = (ImageView) ViewFinder.findViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = (Button) ViewFinder.findViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewFinder.findViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.downloadButton;
            FrameLayout downloadButton = (FrameLayout) ViewFinder.findViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.fortunaLogo;
            ImageView fortunaLogo = (ImageView) ViewFinder.findViewById(rootView, id);
            if (fortunaLogo == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = (TextView) ViewFinder.findViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.installationInstructions;
            TextView installationInstructions = (TextView) ViewFinder.findViewById(rootView, id);
            if (installationInstructions == null) {
                break missingId;
            }

            id = R.id.phoneImagePreview;
            ImageView phoneImagePreview = (ImageView) ViewFinder.findViewById(rootView, id);
            if (phoneImagePreview == null) {
                break missingId;
            }

            // Reachable only after all eight checks pass; the root cast here is the last point
            // that can fail.
            return new CrossSellingBinding((ConstraintLayout) rootView, btnClose, button,
                    description, downloadButton, fortunaLogo, header, installationInstructions,
                    phoneImagePreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
