/*
 * Inflates or wraps a layout whose root must be a ConstraintLayout and exposes an ImageView, a
 * TextView and the root itself as container. inflate builds the tree and passes its root to bind.
 * bind looks the two children up by id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. A returned binding therefore has every field non-null.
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

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.sk.R;

public final class CategoriesItemBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView categoryImage;

	@NonNull
	public final TextView categoryTitle;

	/**
	 * This is the same object as rootView: bind assigns the root itself here rather than looking a
	 * child up, so this field can never be the cause of a missing-view failure.
	 */
	@NonNull
	public final ConstraintLayout container;

	private CategoriesItemBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull ImageView categoryImage,
			@NonNull TextView categoryTitle,
			@NonNull ConstraintLayout container) {
		this.rootView = rootView;
		this.categoryImage = categoryImage;
		this.categoryTitle = categoryTitle;
		this.container = container;
	}

	@NonNull
	public static CategoriesItemBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// With attachToParent true, parent must be non-null, because the root is then added to it
		// with addView.
		View root = inflater.inflate(R.layout.categories_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CategoriesItemBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		missingId: {
			id = R.id.gameCategoryImage;
			ImageView categoryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (categoryImage == null) {
				break missingId;
			}

			id = R.id.gameCategoryTitle;
			TextView categoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (categoryTitle == null) {
				break missingId;
			}

			ConstraintLayout container = (ConstraintLayout) rootView;

			return new CategoriesItemBinding((ConstraintLayout) rootView, categoryImage,
					categoryTitle, container);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
