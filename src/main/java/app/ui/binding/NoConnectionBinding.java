/*
 * Wraps a view the caller has already inflated, whose root must be a ConstraintLayout. It exposes
 * an ImageView, a TextView, a Button and the root itself as container. bind finds the three
 * children by id in order and throws with the resource name of the first one absent, so a returned
 * binding has every field set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.sk.R;

public final class NoConnectionBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView noConnectionImage;

	@NonNull
	public final TextView unavailableText;

	@NonNull
	public final ConstraintLayout container;

	@NonNull
	public final Button reconnectButton;

	private NoConnectionBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull ImageView noConnectionImage,
			@NonNull TextView noConnectionLabel,
			@NonNull ConstraintLayout container,
			@NonNull Button reconnectButton) {
		this.rootView = rootView;
		this.noConnectionImage = noConnectionImage;
		// The label found under the noConnectionLabel id is exposed under the field name
		// unavailableText.
		this.unavailableText = noConnectionLabel;
		this.container = container;
		this.reconnectButton = reconnectButton;
	}

	@NonNull
	public static NoConnectionBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		missingId: {
			id = R.id.noConnectionImage;
			ImageView noConnectionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (noConnectionImage == null) {
				break missingId;
			}

			id = R.id.noConnectionLabel;
			TextView noConnectionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (noConnectionLabel == null) {
				break missingId;
			}

			// Reusing the root as container sets no id and cannot fail, so a failure at the
			// following reConnect lookup still reports reConnect's id.
			ConstraintLayout container = (ConstraintLayout) rootView;

			id = R.id.reConnect;
			Button reconnectButton = (Button) ViewBindings.findChildViewById(rootView, id);
			if (reconnectButton == null) {
				break missingId;
			}

			return new NoConnectionBinding((ConstraintLayout) rootView, noConnectionImage,
					noConnectionLabel, container, reconnectButton);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
