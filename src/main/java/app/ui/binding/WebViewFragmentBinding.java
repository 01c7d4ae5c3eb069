/*
 * Inflates or wraps a layout whose root must be a ConstraintLayout and exposes that root as
 * container together with a VegasWebView child. inflate builds the tree and passes the root to
 * bind. bind finds the web view by id and throws with its resource name if it is absent. getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.webview.VegasWebView;
import fortuna.vegas.android.sk.R;

public final class WebViewFragmentBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull
	public final ConstraintLayout container;

	@NonNull
	public final VegasWebView webView;

	private WebViewFragmentBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout container,
			@NonNull VegasWebView webView) {
		this.rootView = rootView;
		this.container = container;
		this.webView = webView;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static WebViewFragmentBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_webview, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WebViewFragmentBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		missingId: {
			// Done before id is set. This is allowed because the only break in the block follows
			// the webView lookup, and id is assigned before that lookup.
			ConstraintLayout container = (ConstraintLayout) rootView;

			id = R.id.webView;
			// If the view under webView is not a VegasWebView, this cast throws ClassCastException
			// instead of the missing-view exception.
			VegasWebView webView = (VegasWebView) ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			return new WebViewFragmentBinding((ConstraintLayout) rootView, container, webView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
