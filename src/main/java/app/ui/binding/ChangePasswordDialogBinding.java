/*
 * Inflates or wraps a layout with a ConstraintLayout root that holds a Button and two TextViews.
 * inflate builds the tree and passes the root to bind. bind finds the Button and then the two
 * TextViews by id, throwing with the resource name of the first one absent. getRoot hands out the
 * stored root for the caller to place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.sk.R;

public final class ChangePasswordDialogBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull
	public final Button okButton;

	@NonNull
	public final TextView contentText;

	@NonNull
	public final TextView titleText;

	private ChangePasswordDialogBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull Button okButton,
			@NonNull TextView contentText,
			@NonNull TextView titleText) {
		this.rootView = rootView;
		this.okButton = okButton;
		this.contentText = contentText;
		this.titleText = titleText;
	}

	/**
	 * The only way outside code reaches the private rootView, which is the root that bind cast to
	 * ConstraintLayout.
	 */
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ChangePasswordDialogBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// When attachToParent is true, parent must be non-null because addView is called on it;
		// the inflater itself never attaches.
		View root = inflater.inflate(R.layout.change_password_dialog, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ChangePasswordDialogBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		missingId: {
			id = R.id.btnOk;
			Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
			if (okButton == null) {
				break missingId;
			}

			// The content and title ids come from a library's R class, not the app's, so the
			// layout's text views must carry exactly those ids or these lookups fail.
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

			return new ChangePasswordDialogBinding((ConstraintLayout) rootView, okButton,
					contentText, titleText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
