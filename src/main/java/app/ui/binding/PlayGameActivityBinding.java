/*
 * Binds the game-playing activity layout. It exposes the ConstraintLayout root twice, as rootView
 * and as rootLayout, together with the VegasWebView found by id. Only the web view is looked up,
 * so its id is the only one that can appear in the missing-view exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.presentation.webview.VegasWebView;
import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class PlayGameActivityBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout rootLayout;

    public final VegasWebView webView;

    private PlayGameActivityBinding(ConstraintLayout rootView,
            ConstraintLayout rootLayout, VegasWebView webView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PlayGameActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlayGameActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_play_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlayGameActivityBinding bind(View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            // The root is used directly as rootLayout, so this cast runs before any id is
            // assigned. For a root that is not a ConstraintLayout it fails with
            // ClassCastException, not with the missing-view error.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.webView;
            // The cast requires the view under the webView id to be a VegasWebView or a subclass
            // of it.
            VegasWebView webView = (VegasWebView) ViewFinder.findViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new PlayGameActivityBinding((ConstraintLayout) rootView, rootLayout, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
