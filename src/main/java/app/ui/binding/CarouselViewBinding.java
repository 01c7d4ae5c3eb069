/*
 * Inflates or wraps a layout whose root must be a ConstraintLayout and exposes its single
 * RecyclerView child. inflate builds the view tree and hands its root to bind. bind finds the
 * RecyclerView by id, so any binding it returns holds both views; if the RecyclerView is absent it
 * throws instead, naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.sk.R;

public final class CarouselViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final RecyclerView recyclerCarousel;

	private CarouselViewBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull RecyclerView recyclerCarousel) {
		this.rootView = rootView;
		this.recyclerCarousel = recyclerCarousel;
	}

	@NonNull
	public static CarouselViewBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// The parent is passed only so the inflater can make layout params that fit it; attaching,
		// when asked for, happens through addView below, which needs a non-null parent.
		View root = inflater.inflate(R.layout.carousel_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CarouselViewBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		missingId: {
			id = R.id.rvCarousel;
			RecyclerView recyclerCarousel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerCarousel == null) {
				break missingId;
			}

			return new CarouselViewBinding((ConstraintLayout) rootView, recyclerCarousel);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
