/*
 * Inflates or wraps a layout with a ConstraintLayout root and exposes eight children: a Button, a
 * FrameLayout, two ImageViews and four TextViews. inflate builds the tree and hands the root to
 * bind. bind finds each child by id in a fixed order and throws with the resource name of the
 * first one absent, so a returned binding has every field non-null. getRoot returns the stored
 * root for the caller to place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.sk.R;

public final class SportInstallationFragmentBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull
	public final Button actionButton;

	/**
	 * Typed as FrameLayout; the view under the downloadButton id must be a FrameLayout or a
	 * subclass of it, or the cast in bind throws ClassCastException.
	 */
	@NonNull
	public final FrameLayout downloadButton;

	@NonNull
	public final TextView footerText;

	@NonNull
	public final ImageView footerDivider;

	@NonNull
	public final ImageView installationImage;

	@NonNull
	public final TextView instructionsHeader;

	@NonNull
	public final TextView instructionsText;

	@NonNull
	public final TextView recommendedVersions;

	private SportInstallationFragmentBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull Button actionButton,
			@NonNull FrameLayout downloadButton,
			@NonNull TextView footerText,
			@NonNull ImageView footerDivider,
			@NonNull ImageView installationImage,
			@NonNull TextView instructionsHeader,
			@NonNull TextView instructionsText,
			@NonNull TextView recommendedVersions) {
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.downloadButton = downloadButton;
		this.footerText = footerText;
		this.footerDivider = footerDivider;
		this.installationImage = installationImage;
		this.instructionsHeader = instructionsHeader;
		this.instructionsText = instructionsText;
		this.recommendedVersions = recommendedVersions;
	}

	/**
	 * Exposes the root that bind cast and stored in the private rootView.
	 */
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SportInstallationFragmentBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// The parent is used only for layout params; with attachToParent true it must be non-null,
		// since addView is called on it.
		View root = inflater.inflate(R.layout.fragment_sport_installation, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SportInstallationFragmentBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		// Lookups stop at the first absent view. If both footer and instructionsText were missing,
		// the message would name footer, because id still holds that value when the block is left.
		missingId: {
			// Field names and ids differ here: actionButton is looked up under the button id, and
			// footerText below under the footer id.
			id = R.id.button;
			Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			id = R.id.downloadButton;
			FrameLayout downloadButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (downloadButton == null) {
				break missingId;
			}

			id = R.id.footer;
			TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) {
				break missingId;
			}

			id = R.id.footerDivider;
			ImageView footerDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (footerDivider == null) {
				break missingId;
			}

			id = R.id.installationImage;
			ImageView installationImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (installationImage == null) {
				break missingId;
			}

			id = R.id.instructionsHeader;
			TextView instructionsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (instructionsHeader == null) {
				break missingId;
			}

			id = R.id.instructionsText;
			TextView instructionsText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (instructionsText == null) {
				break missingId;
			}

			id = R.id.recommendedVersions;
			TextView recommendedVersions = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (recommendedVersions == null) {
				break missingId;
			}

			// Arguments must keep the constructor's order; the many TextView and ImageView
			// arguments could be swapped without a compile error.
			return new SportInstallationFragmentBinding((ConstraintLayout) rootView, actionButton,
					downloadButton, footerText, footerDivider, installationImage, instructionsHeader,
					instructionsText, recommendedVersions);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
