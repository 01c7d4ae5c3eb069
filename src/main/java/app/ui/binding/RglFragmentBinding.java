/*
 * Inflates or wraps a layout whose root must be a ConstraintLayout and exposes its one platform
 * WebView child. inflate builds the tree and hands the root to bind. bind looks the WebView up by
 * id and either returns a binding holding both views or throws with the id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.sk.R;

public final class RglFragmentBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull
	public final WebView webView;

	private RglFragmentBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull WebView webView) {
		this.rootView = rootView;
		this.webView = webView;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static RglFragmentBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// The parent serves only for layout params here; with attachToParent true it must be
		// non-null, since the root is then added to it with addView.
		View root = inflater.inflate(R.layout.fragment_rgl, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static RglFragmentBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		missingId: {
			id = R.id.webView;
			WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			return new RglFragmentBinding((ConstraintLayout) rootView, webView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
