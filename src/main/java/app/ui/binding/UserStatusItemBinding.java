/*
 * Wraps an item layout whose LinearLayout root holds one ImageView under the userStateBannerImage
 * id. inflate builds the item, optionally attaches it and delegates to bind. bind returns the
 * binding or throws a NullPointerException whose message carries the image's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class UserStatusItemBinding {
    private final LinearLayout rootView;

    public final ImageView userStateBannerImage;

    private UserStatusItemBinding(LinearLayout rootView,
            ImageView userStateBannerImage) {
        this.rootView = rootView;
        this.userStateBannerImage = userStateBannerImage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UserStatusItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_user_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserStatusItemBinding bind(View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = R.id.userStateBannerImage;
            // The image is the only child checked, so its id is the only one that can be reported
            // as missing.
            ImageView userStateBannerImage = (ImageView) ViewFinder.findViewById(rootView, id);
            if (userStateBannerImage == null) {
                break missingId;
            }

            // The root is cast to LinearLayout after the lookup, so a wrong root type is reported
            // as a ClassCastException.
            return new UserStatusItemBinding((LinearLayout) rootView, userStateBannerImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
