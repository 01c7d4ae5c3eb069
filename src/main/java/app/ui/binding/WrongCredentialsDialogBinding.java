/*
 * Inflates or wraps a layout whose root must be a FrameLayout and exposes a Button and two
 * TextViews. inflate builds the tree and passes the root to bind. bind finds the three children by
 * id in order and throws with the resource name of the first one absent. getRoot returns the
 * FrameLayout root; bind casts the root to FrameLayout, so a root of any other class fails there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.sk.R;

public final class WrongCredentialsDialogBinding {

	@NonNull

	private final FrameLayout rootView;

	@NonNull
	public final Button okButton;

	@NonNull
	public final TextView contentText;

	@NonNull
	public final TextView titleText;

	private WrongCredentialsDialogBinding(
			@NonNull FrameLayout rootView,
			@NonNull Button okButton,
			@NonNull TextView contentText,
			@NonNull TextView titleText) {
		this.rootView = rootView;
		this.okButton = okButton;
		this.contentText = contentText;
		this.titleText = titleText;
	}

	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static WrongCredentialsDialogBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater takes the parent only for layout params; when attachToParent is true the
		// parent must be non-null, because addView is called on it.
		View root = inflater.inflate(R.layout.wrong_credientals_dialog, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WrongCredentialsDialogBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		missingId: {
			id = R.id.btnOk;
			Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
			if (okButton == null) {
				break missingId;
			}

			// The content and title ids come from a library's R class rather than the app's, so
			// the layout's two text views must carry those exact ids for these lookups to succeed.
			id = com.exponea.sdk.R.id.content;
			TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (contentText == null) {
				break missingId;
			}

			id = com.exponea.sdk.R.id.title;
			TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			return new WrongCredentialsDialogBinding((FrameLayout) rootView, okButton, contentText,
					titleText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
