/*
 * Builds a typed view holder for the container activity layout: a close button, a toolbar with its
 * title, a FrameLayout container and a nested ChatTextBinding for an included chat layout. The
 * one-argument inflate passes a null parent and does not attach. Both inflate variants end in
 * bind, which validates the ids in order and throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class ContainerActivityBinding {
    private final ConstraintLayout rootView;

    public final ImageView btnClose;

    /**
     * Holds a binding object rather than a view; ChatTextBinding.bind builds it from the view
     * found under the chat container id.
     */
    public final ChatTextBinding chatLayoutContainer;

    public final FrameLayout fragmentContainer;

    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    private ContainerActivityBinding(ConstraintLayout rootView, ImageView btnClose,
            ChatTextBinding chatLayoutContainer, FrameLayout fragmentContainer,
            Toolbar toolbar, TextView toolbarTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.chatLayoutContainer = chatLayoutContainer;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContainerActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to derive layout parameters from, and
        // passing attachToParent false keeps addView from being called on null.
        return inflate(inflater, null, false);
    }

    public static ContainerActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContainerActivityBinding bind(View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = (ImageView) ViewFinder.findViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.chat_layout_container;
            // Left as a plain View because it is used only as the root passed to
            // ChatTextBinding.bind.
            View chatLayoutContainer = ViewFinder.findViewById(rootView, id);
            if (chatLayoutContainer == null) {
                break missingId;
            }
            // The nested bind runs before fragmentContainer is looked up, so any exception it
            // throws leaves this method before the remaining three ids are checked.
            ChatTextBinding binding_chatLayoutContainer = ChatTextBinding.bind(chatLayoutContainer);

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = (TextView) ViewFinder.findViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new ContainerActivityBinding((ConstraintLayout) rootView, btnClose,
                    binding_chatLayoutContainer, fragmentContainer, toolbar, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
