/*
 * Binds one log item row made of three TextViews and three ImageViews inside a ConstraintLayout
 * root. A row is either created through inflate, which inflates detached, attaches only on request
 * and delegates to bind, or bound from an existing row view with bind. Both paths yield an
 * immutable holder or an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class LogItemBinding {
    private final ConstraintLayout rootView;

    public final TextView loggedAction;

    public final ImageView loggedIcon;

    /**
     * Declared as an ImageView, so the layout must place an ImageView under the logged_message id
     * or the cast in bind fails.
     */
    public final ImageView loggedMessage;

    public final ImageView loggedResize;

    public final TextView loggedTime;

    public final TextView loggedValue;

    private LogItemBinding(ConstraintLayout rootView, TextView loggedAction,
            ImageView loggedIcon, ImageView loggedMessage,
            ImageView loggedResize, TextView loggedTime,
            TextView loggedValue) {
        this.rootView = rootView;
        this.loggedAction = loggedAction;
        this.loggedIcon = loggedIcon;
        this.loggedMessage = loggedMessage;
        this.loggedResize = loggedResize;
        this.loggedTime = loggedTime;
        this.loggedValue = loggedValue;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LogItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is not asked to attach, so the root it returns is the row itself, which
        // bind expects. When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LogItemBinding bind(View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        // The ids here are the logged_ entries, checked in order from logged_action through
        // logged_value.
        missingId: {
            id = R.id.logged_action;
            TextView loggedAction = (TextView) ViewFinder.findViewById(rootView, id);
            if (loggedAction == null) {
                break missingId;
            }

            id = R.id.logged_icon;
            ImageView loggedIcon = (ImageView) ViewFinder.findViewById(rootView, id);
            if (loggedIcon == null) {
                break missingId;
            }

            id = R.id.logged_message;
            ImageView loggedMessage = (ImageView) ViewFinder.findViewById(rootView, id);
            if (loggedMessage == null) {
                break missingId;
            }

            id = R.id.logged_resize;
            ImageView loggedResize = (ImageView) ViewFinder.findViewById(rootView, id);
            if (loggedResize == null) {
                break missingId;
            }

            id = R.id.logged_time;
            TextView loggedTime = (TextView) ViewFinder.findViewById(rootView, id);
            if (loggedTime == null) {
                break missingId;
            }

            id = R.id.logged_value;
            TextView loggedValue = (TextView) ViewFinder.findViewById(rootView, id);
            if (loggedValue == null) {
                break missingId;
            }

            // The holder keeps the root cast to ConstraintLayout. A row root of another type fails
            // here with ClassCastException, after all six lookups have run.
            return new LogItemBinding((ConstraintLayout) rootView, loggedAction, loggedIcon,
                    loggedMessage, loggedResize, loggedTime, loggedValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
