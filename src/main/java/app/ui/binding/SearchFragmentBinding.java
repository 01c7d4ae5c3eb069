/*
 * Inflates or wraps a layout with a ConstraintLayout root. It exposes a no-result Group,
 * Guideline, ImageView and TextView, the RecyclerView, and the root itself as container. inflate
 * builds the tree and passes the root to bind. bind checks the five children by id in a fixed
 * order and throws with the first absent id's resource name, so a returned binding has all fields
 * set. getRoot returns the stored root.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.sk.R;

public final class SearchFragmentBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull
	public final Group noResultGroup;

	/**
	 * A Guideline is an invisible positioning helper in ConstraintLayout; bind requires it like
	 * any visible child, so removing it from the layout makes bind throw.
	 */
	@NonNull
	public final Guideline noResultGuideline;

	@NonNull
	public final ImageView noResultImage;

	@NonNull
	public final TextView noResultText;

	/**
	 * The same object as rootView, assigned in bind without a lookup.
	 */
	@NonNull
	public final ConstraintLayout container;

	@NonNull
	public final RecyclerView searchRecycler;

	private SearchFragmentBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull Group noResultGroup,
			@NonNull Guideline noResultGuideline,
			@NonNull ImageView noResultImage,
			@NonNull TextView noResultText,
			@NonNull ConstraintLayout container,
			@NonNull RecyclerView searchRecycler) {
		this.rootView = rootView;
		this.noResultGroup = noResultGroup;
		this.noResultGuideline = noResultGuideline;
		this.noResultImage = noResultImage;
		this.noResultText = noResultText;
		this.container = container;
		this.searchRecycler = searchRecycler;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SearchFragmentBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater does not attach; when attachToParent is true the parent must be non-null
		// because addView is called on it.
		View root = inflater.inflate(R.layout.fragment_search, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SearchFragmentBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		missingId: {
			id = R.id.groupNoResult;
			Group noResultGroup = (Group) ViewBindings.findChildViewById(rootView, id);
			if (noResultGroup == null) {
				break missingId;
			}

			id = R.id.no_result_guideline;
			Guideline noResultGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
			if (noResultGuideline == null) {
				break missingId;
			}

			id = R.id.noResultImage;
			ImageView noResultImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (noResultImage == null) {
				break missingId;
			}

			id = R.id.noResultText;
			TextView noResultText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (noResultText == null) {
				break missingId;
			}

			// Taking the root as container needs no id and cannot fail, so placing it between the
			// lookups does not change which id a failure reports.
			ConstraintLayout container = (ConstraintLayout) rootView;

			id = R.id.searchRecyclerView;
			RecyclerView searchRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (searchRecycler == null) {
				break missingId;
			}

			return new SearchFragmentBinding((ConstraintLayout) rootView, noResultGroup,
					noResultGuideline, noResultImage, noResultText, container, searchRecycler);
		}
		// For example, if noResultImage is absent, the lookups stop there and the message ends
		// with its full resource name, id/noResultImage, after the package.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
