/*
 * Binds the favourites screen layout and exposes its title and description texts, a games
 * RecyclerView, an image and a ConstraintLayout Group. inflate builds the hierarchy and hands its
 * root to bind. bind looks up the five ids in order and either constructs the binding or throws
 * for the first one it does not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class FavoritesBinding {
    private final ConstraintLayout rootView;

    public final TextView favouriteDescription;

    public final TextView favouriteTitle;

    public final RecyclerView gamesList;

    /**
     * A ConstraintLayout Group sets the visibility of every view it references, so changing this
     * field's visibility changes all of those views at once.
     */
    public final Group groupEmptyFavourites;

    public final ImageView imgFavourite;

    private FavoritesBinding(ConstraintLayout rootView,
            TextView favouriteDescription, TextView favouriteTitle,
            RecyclerView gamesList, Group groupEmptyFavourites,
            ImageView imgFavourite) {
        this.rootView = rootView;
        this.favouriteDescription = favouriteDescription;
        this.favouriteTitle = favouriteTitle;
        this.gamesList = gamesList;
        this.groupEmptyFavourites = groupEmptyFavourites;
        this.imgFavourite = imgFavourite;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FavoritesBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The hierarchy is inflated detached and attached afterwards only if asked, so bind always
        // receives the layout's own root view. A true flag with a null parent fails in addView.
        View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FavoritesBinding bind(View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = R.id.favouriteDescription;
            TextView favouriteDescription = (TextView) ViewFinder.findViewById(rootView, id);
            if (favouriteDescription == null) {
                break missingId;
            }

            id = R.id.favouriteTitle;
            TextView favouriteTitle = (TextView) ViewFinder.findViewById(rootView, id);
            if (favouriteTitle == null) {
                break missingId;
            }

            id = R.id.gamesList;
            RecyclerView gamesList = (RecyclerView) ViewFinder.findViewById(rootView, id);
            if (gamesList == null) {
                break missingId;
            }

            id = R.id.groupEmptyFavourites;
            // The Group must carry this id in the layout itself; a missing Group stops binding
            // just as a missing visible view does.
            Group groupEmptyFavourites = (Group) ViewFinder.findViewById(rootView, id);
            if (groupEmptyFavourites == null) {
                break missingId;
            }

            id = R.id.imgFavourite;
            ImageView imgFavourite = (ImageView) ViewFinder.findViewById(rootView, id);
            if (imgFavourite == null) {
                break missingId;
            }

            return new FavoritesBinding((ConstraintLayout) rootView, favouriteDescription,
                    favouriteTitle, gamesList, groupEmptyFavourites, imgFavourite);
        }
        // The numeric id is converted to its resource name so the message identifies the view; for
        // example, it names the gamesList entry when the RecyclerView is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
