/*
 * Binds the contact screen layout so that eight TextViews and four ImageViews, found by id under a
 * ConstraintLayout root, become public final fields of one immutable object. inflate creates the
 * view hierarchy and delegates to bind, so both entry points share one validation path. bind walks
 * the twelve ids in order, stops at the first absent one and throws an exception carrying that
 * id's resource name instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

/**
 * Instances are created only by bind, after every field has been found non-null, so no field of a
 * constructed binding is null.
 */
public final class ContactFragmentBinding {
    private final ConstraintLayout rootView;

    public final TextView callUs;

    public final TextView contactEmail;

    public final TextView contactForm;

    public final TextView contactNumber;

    public final TextView contactWorkingTime;

    public final TextView email;

    public final ImageView facebookImage;

    public final TextView financeHeader;

    public final ImageView instagramImage;

    public final TextView socialNetwork;

    public final ImageView twitterImage;

    public final ImageView youtubeImage;

    /**
     * Stores the references without checking them, because bind is its only caller and has already
     * rejected nulls.
     */
    private ContactFragmentBinding(ConstraintLayout rootView, TextView callUs,
            TextView contactEmail, TextView contactForm,
            TextView contactNumber, TextView contactWorkingTime,
            TextView email, ImageView facebookImage,
            TextView financeHeader, ImageView instagramImage,
            TextView socialNetwork, ImageView twitterImage,
            ImageView youtubeImage) {
        this.rootView = rootView;
        this.callUs = callUs;
        this.contactEmail = contactEmail;
        this.contactForm = contactForm;
        this.contactNumber = contactNumber;
        this.contactWorkingTime = contactWorkingTime;
        this.email = email;
        this.facebookImage = facebookImage;
        this.financeHeader = financeHeader;
        this.instagramImage = instagramImage;
        this.socialNetwork = socialNetwork;
        this.twitterImage = twitterImage;
        this.youtubeImage = youtubeImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContactFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout parameters suited to
        // parent, and the later addView attaches the same root that the binding holds. A null
        // parent works only while attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from callUs to youtubeImage. Each step records its id before testing the result,
     * so when a break happens the id variable names the view that was being checked.
     */
    public static ContactFragmentBinding bind(View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = R.id.callUs;
            // If the view under this id is not a TextView, the cast fails with a
            // ClassCastException rather than the NullPointerException used for missing views.
            TextView callUs = (TextView) ViewFinder.findViewById(rootView, id);
            if (callUs == null) {
                break missingId;
            }

            id = R.id.contactEmail;
            TextView contactEmail = (TextView) ViewFinder.findViewById(rootView, id);
            if (contactEmail == null) {
                break missingId;
            }

            id = R.id.contactForm;
            TextView contactForm = (TextView) ViewFinder.findViewById(rootView, id);
            if (contactForm == null) {
                break missingId;
            }

            id = R.id.contactNumber;
            TextView contactNumber = (TextView) ViewFinder.findViewById(rootView, id);
            if (contactNumber == null) {
                break missingId;
            }

            id = R.id.contactWorkingTime;
            TextView contactWorkingTime = (TextView) ViewFinder.findViewById(rootView, id);
            if (contactWorkingTime == null) {
                break missingId;
            }

            id = R.id.email;
            TextView email = (TextView) ViewFinder.findViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.facebookImage;
            ImageView facebookImage = (ImageView) ViewFinder.findViewById(rootView, id);
            if (facebookImage == null) {
                break missingId;
            }

            id = R.id.financeHeader;
            TextView financeHeader = (TextView) ViewFinder.findViewById(rootView, id);
            if (financeHeader == null) {
                break missingId;
            }

            id = R.id.instagramImage;
            ImageView instagramImage = (ImageView) ViewFinder.findViewById(rootView, id);
            if (instagramImage == null) {
                break missingId;
            }

            id = R.id.socialNetwork;
            TextView socialNetwork = (TextView) ViewFinder.findViewById(rootView, id);
            if (socialNetwork == null) {
                break missingId;
            }

            id = R.id.twitterImage;
            ImageView twitterImage = (ImageView) ViewFinder.findViewById(rootView, id);
            if (twitterImage == null) {
                break missingId;
            }

            id = R.id.youtubeImage;
            ImageView youtubeImage = (ImageView) ViewFinder.findViewById(rootView, id);
            if (youtubeImage == null) {
                break missingId;
            }

            // The root cast runs only after all twelve lookups succeed, so a root of the wrong
            // type surfaces as a ClassCastException, not as a missing-view error.
            return new ContactFragmentBinding((ConstraintLayout) rootView, callUs, contactEmail,
                    contactForm, contactNumber, contactWorkingTime, email, facebookImage,
                    financeHeader, instagramImage, socialNetwork, twitterImage, youtubeImage);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. It throws Resources.NotFoundException itself if the id is unknown to the
        // resources of the root's context.
        String missingId = rootView.getResources().getResourceName(id);
        // Every absent view ends here with the same exception type, and only the message differs;
        // for example, it names the callUs id when that view is the first one missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
