/*
 * Gives typed access to the ten child views of a window layout with a ConstraintLayout root. The
 * children are close, expand and resize images, a LogFilter, a ConstraintLayout Group, a
 * RecyclerView, a send button, a title, and two plain Views. Both inflate forms end in bind, and
 * bind checks every child in a fixed order. The first absent child stops the lookup and causes a
 * NullPointerException that names its id, so a returned binding has all ten fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.log.filter.LogFilter;
import fortuna.vegas.android.sk.R;

public final class LoggerWindowBinding {

	@NonNull

	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView loggerClose;

	@NonNull
	public final ImageView loggerExpand;

	@NonNull
	public final LogFilter loggerFilter;

	/**
	 * A ConstraintLayout Group is a helper that references other views instead of drawing its own
	 * content; bind still requires it to be present like any other child.
	 */
	@NonNull
	public final Group loggerGroup;

	@NonNull
	public final RecyclerView loggerRecycler;

	@NonNull
	public final ImageView loggerResize;

	@NonNull
	public final Button loggerSendReport;

	@NonNull
	public final TextView loggerTitle;

	/**
	 * Typed as plain View, so bind does no cast on it and any view class in the layout satisfies
	 * the lookup; the same holds for loggerTopMover.
	 */
	@NonNull
	public final View loggerToolbar;

	@NonNull
	public final View loggerTopMover;

	private LoggerWindowBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull ImageView loggerClose,
			@NonNull ImageView loggerExpand,
			@NonNull LogFilter loggerFilter,
			@NonNull Group loggerGroup,
			@NonNull RecyclerView loggerRecycler,
			@NonNull ImageView loggerResize,
			@NonNull Button loggerSendReport,
			@NonNull TextView loggerTitle,
			@NonNull View loggerToolbar,
			@NonNull View loggerTopMover) {
		this.rootView = rootView;
		this.loggerClose = loggerClose;
		this.loggerExpand = loggerExpand;
		this.loggerFilter = loggerFilter;
		this.loggerGroup = loggerGroup;
		this.loggerRecycler = loggerRecycler;
		this.loggerResize = loggerResize;
		this.loggerSendReport = loggerSendReport;
		this.loggerTitle = loggerTitle;
		this.loggerToolbar = loggerToolbar;
		this.loggerTopMover = loggerTopMover;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Delegates with a null parent and attachToParent false, so the branch that would call addView
	 * on the parent is never taken.
	 */
	@NonNull
	public static LoggerWindowBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LoggerWindowBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// The parent, if given, only shapes the layout params; with attachToParent true it must be
		// non-null, since addView is called on it.
		View root = inflater.inflate(R.layout.window_log, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LoggerWindowBinding bind(@NonNull View rootView) {
		// id tracks the view being looked up so a missing one can be named in the error.
		int id;
		// Lookups run in the order below and stop at the first absent view. For example, if
		// logger_filter and logger_title were both absent, the exception would name logger_filter,
		// because id still holds that value when the block is left.
		missingId: {
			id = R.id.logger_close;
			ImageView loggerClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (loggerClose == null) {
				break missingId;
			}

			id = R.id.logger_expand;
			ImageView loggerExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (loggerExpand == null) {
				break missingId;
			}

			id = R.id.logger_filter;
			// If the view under this id is not a LogFilter, the cast throws ClassCastException
			// rather than the missing-view NullPointerException.
			LogFilter loggerFilter = (LogFilter) ViewBindings.findChildViewById(rootView, id);
			if (loggerFilter == null) {
				break missingId;
			}

			id = R.id.logger_group_main;
			Group loggerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
			if (loggerGroup == null) {
				break missingId;
			}

			id = R.id.logger_recycler;
			RecyclerView loggerRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (loggerRecycler == null) {
				break missingId;
			}

			id = R.id.logger_resize;
			ImageView loggerResize = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (loggerResize == null) {
				break missingId;
			}

			id = R.id.logger_send_report;
			Button loggerSendReport = (Button) ViewBindings.findChildViewById(rootView, id);
			if (loggerSendReport == null) {
				break missingId;
			}

			id = R.id.logger_title;
			TextView loggerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (loggerTitle == null) {
				break missingId;
			}

			id = R.id.logger_toolbar;
			View loggerToolbar = ViewBindings.findChildViewById(rootView, id);
			if (loggerToolbar == null) {
				break missingId;
			}

			id = R.id.logger_top_mover;
			View loggerTopMover = ViewBindings.findChildViewById(rootView, id);
			if (loggerTopMover == null) {
				break missingId;
			}

			return new LoggerWindowBinding((ConstraintLayout) rootView, loggerClose, loggerExpand,
					loggerFilter, loggerGroup, loggerRecycler, loggerResize, loggerSendReport,
					loggerTitle, loggerToolbar, loggerTopMover);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
