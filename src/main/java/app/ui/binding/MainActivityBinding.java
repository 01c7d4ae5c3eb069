/*
 * Binds the main activity layout, whose root is a DrawerLayout holding a nested app bar binding, a
 * menu view and a navigation view. bind finds the app bar and builds its AppBarBinding, takes the
 * drawer from the root itself, then finds the menu and the navigation view. It throws with the id
 * of the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import fortuna.vegas.android.presentation.menu.MenuView;
import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class MainActivityBinding {
    private final DrawerLayout rootView;

    public final AppBarBinding appBar;

    /**
     * Refers to the same object as rootView, because bind takes it from the root rather than
     * looking it up by id.
     */
    public final DrawerLayout drawerLayout;

    public final MenuView menu;

    public final NavigationView navView;

    private MainActivityBinding(DrawerLayout rootView,
            AppBarBinding appBar, DrawerLayout drawerLayout,
            MenuView menu, NavigationView navView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.drawerLayout = drawerLayout;
        this.menu = menu;
        this.navView = navView;
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainActivityBinding bind(View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = R.id.app_bar;
            View appBar = ViewFinder.findViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // Any exception from the nested AppBarBinding.bind leaves this method before menu and
            // nav_view are searched.
            AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

            // No lookup or null check is needed here. The cast throws ClassCastException if the
            // layout root is not a DrawerLayout, and at that point id still holds the app_bar
            // value.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.menu;
            MenuView menu = (MenuView) ViewFinder.findViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.nav_view;
            NavigationView navView = (NavigationView) ViewFinder.findViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            return new MainActivityBinding((DrawerLayout) rootView, binding_appBar, drawerLayout,
                    menu, navView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
