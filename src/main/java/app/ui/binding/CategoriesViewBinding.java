/*
 * Inflates or wraps a layout whose root must be a ConstraintLayout and exposes a RecyclerView and
 * a title TextView from it. inflate builds the tree and hands the root to bind. bind finds each
 * child by id and throws with the first absent id's resource name, so a binding is only returned
 * once both children are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.sk.R;

public final class CategoriesViewBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull
	public final RecyclerView categoriesRecycler;

	@NonNull
	public final TextView categoriesTitle;

	private CategoriesViewBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull RecyclerView categoriesRecycler,
			@NonNull TextView categoriesTitle) {
		this.rootView = rootView;
		this.categoriesRecycler = categoriesRecycler;
		this.categoriesTitle = categoriesTitle;
	}

	@NonNull
	public static CategoriesViewBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater gets the parent for layout params only and does not attach; the attach step
		// below calls addView on a parent that must then be non-null.
		View root = inflater.inflate(R.layout.categories_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CategoriesViewBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		missingId: {
			id = R.id.gameCategoriesRecyclerView;
			RecyclerView categoriesRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (categoriesRecycler == null) {
				break missingId;
			}

			// If both children are absent, only the recycler's id is reported, because the block
			// is left at the first failed lookup.
			id = R.id.gameCategoriesTitle;
			TextView categoriesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (categoriesTitle == null) {
				break missingId;
			}

			return new CategoriesViewBinding((ConstraintLayout) rootView, categoriesRecycler,
					categoriesTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
