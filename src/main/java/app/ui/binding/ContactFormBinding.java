/*
 * Holds typed references to the seven required child views of the contact form layout and to its
 * ConstraintLayout root. Callers either inflate the layout through inflate, which hands the new
 * root to bind, or pass an existing root to bind directly. bind resolves each id in a fixed order
 * and then either builds the immutable binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class ContactFormBinding {
    /**
     * Kept private and exposed only through getRoot, which returns the root as the
     * ConstraintLayout type that bind cast it to.
     */
    private final ConstraintLayout rootView;

    public final Spinner contactSpinner;

    public final EditText email;

    public final EditText login;

    public final EditText message;

    public final EditText name;

    public final Button submitButton;

    public final EditText surname;

    private ContactFormBinding(ConstraintLayout rootView, Spinner contactSpinner,
            EditText email, EditText login, EditText message,
            EditText name, Button submitButton, EditText surname) {
        this.rootView = rootView;
        this.contactSpinner = contactSpinner;
        this.email = email;
        this.login = login;
        this.message = message;
        this.name = name;
        this.submitButton = submitButton;
        this.surname = surname;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContactFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout parameters from it, while attaching by
        // hand with addView keeps the returned view the layout root. With attachToParent true and
        // parent null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_contact_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The views are checked in declaration order, so when several are absent only the first one
     * appears in the exception message; for example, contactSpinner is reported before email.
     */
    public static ContactFormBinding bind(View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = R.id.contactSpinner;
            // The cast throws ClassCastException when the view under this id is not a Spinner,
            // which is a different failure from a missing view.
            Spinner contactSpinner = (Spinner) ViewFinder.findViewById(rootView, id);
            if (contactSpinner == null) {
                break missingId;
            }

            id = R.id.email;
            EditText email = (EditText) ViewFinder.findViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.login;
            EditText login = (EditText) ViewFinder.findViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            id = com.exponea.sdk.R.id.message;
            EditText message = (EditText) ViewFinder.findViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.name;
            EditText name = (EditText) ViewFinder.findViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.submitButton;
            Button submitButton = (Button) ViewFinder.findViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.surname;
            EditText surname = (EditText) ViewFinder.findViewById(rootView, id);
            if (surname == null) {
                break missingId;
            }

            // Reaching this line means all seven lookups returned non-null. The root cast throws
            // ClassCastException if the bound view is not a ConstraintLayout.
            return new ContactFormBinding((ConstraintLayout) rootView, contactSpinner, email, login,
                    message, name, submitButton, surname);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
