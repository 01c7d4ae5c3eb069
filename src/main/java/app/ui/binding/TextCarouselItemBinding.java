/*
 * Wraps an item layout whose LinearLayout root contains one TextCarouselView. inflate creates the
 * item without attaching it, attaches it on request and passes the root to bind, which finds the
 * carousel view or throws with its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fortuna.vegas.android.presentation.text.carousel.TextCarouselView;
import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class TextCarouselItemBinding {
    private final LinearLayout rootView;

    public final TextCarouselView textCarouselItem;

    private TextCarouselItemBinding(LinearLayout rootView,
            TextCarouselView textCarouselItem) {
        this.rootView = rootView;
        this.textCarouselItem = textCarouselItem;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TextCarouselItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a null parent, the addView call throws
        // NullPointerException. A detached inflate with a null parent only loses the layout
        // parameters derived from a parent.
        View root = inflater.inflate(R.layout.item_home_text_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextCarouselItemBinding bind(View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = R.id.textCarouselItem;
            TextCarouselView textCarouselItem = (TextCarouselView) ViewFinder.findViewById(rootView, id);
            if (textCarouselItem == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails here with
            // ClassCastException.
            return new TextCarouselItemBinding((LinearLayout) rootView, textCarouselItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
