/*
 * Wraps a view the caller has already inflated, whose root must be a ConstraintLayout, and exposes
 * one TextView child. bind looks that child up by id and either returns a binding holding both
 * views or throws with the id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.sk.R;

public final class ChatTextBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull
	public final TextView chatText;

	private ChatTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView chatText) {
		this.rootView = rootView;
		this.chatText = chatText;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ChatTextBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		missingId: {
			id = R.id.textChat;
			TextView chatText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (chatText == null) {
				break missingId;
			}

			// If the root is not a ConstraintLayout, this cast throws ClassCastException even
			// though the child lookup has already succeeded.
			return new ChatTextBinding((ConstraintLayout) rootView, chatText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
