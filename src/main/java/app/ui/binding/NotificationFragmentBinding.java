/*
 * Inflates or wraps a layout with a ConstraintLayout root and exposes eleven children. Three sets
 * each pair a label TextView and a description TextView with a SwitchButton: bonuses, silentMode
 * and tickets. The other two children are an ImageView and a further description TextView. inflate
 * builds the tree and passes the root to bind. bind checks every child by id in a fixed order and
 * throws at the first one absent, so a returned binding has all fields set. getRoot exposes the
 * root for placement.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.suke.widget.SwitchButton;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.sk.R;

public final class NotificationFragmentBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull
	public final TextView bonuses;

	@NonNull
	public final TextView bonusesDescription;

	/**
	 * SwitchButton comes from an external widget library, not the platform; the layout must use
	 * that class for the cast in bind to succeed. The same applies to the other two switches.
	 */
	@NonNull
	public final SwitchButton bonusesSwitch;

	@NonNull
	public final ImageView imgNotification;

	@NonNull
	public final TextView silentMode;

	@NonNull
	public final TextView silentModeDescription;

	@NonNull
	public final SwitchButton silentModeSwitch;

	@NonNull
	public final TextView tickets;

	@NonNull
	public final TextView ticketsDescription;

	@NonNull
	public final SwitchButton ticketsSwitch;

	@NonNull
	public final TextView txtDescription;

	private NotificationFragmentBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull TextView bonuses,
			@NonNull TextView bonusesDescription,
			@NonNull SwitchButton bonusesSwitch,
			@NonNull ImageView imgNotification,
			@NonNull TextView silentMode,
			@NonNull TextView silentModeDescription,
			@NonNull SwitchButton silentModeSwitch,
			@NonNull TextView tickets,
			@NonNull TextView ticketsDescription,
			@NonNull SwitchButton ticketsSwitch,
			@NonNull TextView txtDescription) {
		this.rootView = rootView;
		this.bonuses = bonuses;
		this.bonusesDescription = bonusesDescription;
		this.bonusesSwitch = bonusesSwitch;
		this.imgNotification = imgNotification;
		this.silentMode = silentMode;
		this.silentModeDescription = silentModeDescription;
		this.silentModeSwitch = silentModeSwitch;
		this.tickets = tickets;
		this.ticketsDescription = ticketsDescription;
		this.ticketsSwitch = ticketsSwitch;
		this.txtDescription = txtDescription;
	}

	/**
	 * Returns the root that bind cast and stored; outside code has no other way to reach the
	 * private rootView.
	 */
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static NotificationFragmentBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater only uses the parent for layout params; when attachToParent is true the
		// parent must be non-null, because addView is then called on it.
		View root = inflater.inflate(R.layout.fragment_notification, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static NotificationFragmentBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		// Only the first absent view is reported. If bonusesDescription and ticketsSwitch were
		// both absent, the message would name bonusesDescription, since the block is left at that
		// lookup with id still set to it.
		missingId: {
			id = R.id.bonuses;
			TextView bonuses = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (bonuses == null) {
				break missingId;
			}

			id = R.id.bonusesDescription;
			TextView bonusesDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (bonusesDescription == null) {
				break missingId;
			}

			id = R.id.bonusesSwitch;
			// A view under this id that is not a SwitchButton makes the cast throw
			// ClassCastException instead of the missing-view NullPointerException.
			SwitchButton bonusesSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
			if (bonusesSwitch == null) {
				break missingId;
			}

			id = R.id.imgNotification;
			ImageView imgNotification = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (imgNotification == null) {
				break missingId;
			}

			id = R.id.silentMode;
			TextView silentMode = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (silentMode == null) {
				break missingId;
			}

			id = R.id.silentModeDescription;
			TextView silentModeDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (silentModeDescription == null) {
				break missingId;
			}

			id = R.id.silentModeSwitch;
			SwitchButton silentModeSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
			if (silentModeSwitch == null) {
				break missingId;
			}

			id = R.id.tickets;
			TextView tickets = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tickets == null) {
				break missingId;
			}

			id = R.id.ticketsDescription;
			TextView ticketsDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (ticketsDescription == null) {
				break missingId;
			}

			id = R.id.ticketsSwitch;
			SwitchButton ticketsSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
			if (ticketsSwitch == null) {
				break missingId;
			}

			id = R.id.txtDescription;
			TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (txtDescription == null) {
				break missingId;
			}

			// Arguments must follow the constructor's parameter order; swapping two arguments of
			// the same type, such as two TextViews, would still compile but would bind fields to
			// the wrong views.
			return new NotificationFragmentBinding((ConstraintLayout) rootView, bonuses,
					bonusesDescription, bonusesSwitch, imgNotification, silentMode,
					silentModeDescription, silentModeSwitch, tickets, ticketsDescription,
					ticketsSwitch, txtDescription);
		}
		// getResourceName gives a package:type/entry name, so a missing ticketsSwitch yields a
		// message ending in id/ticketsSwitch.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
