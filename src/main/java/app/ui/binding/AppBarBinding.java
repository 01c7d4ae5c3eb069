package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fortuna.vegas.android.sk.R;

import util.ViewFinder;

/**
 * Binding for the main activity layout. Three fields are nested bindings built from included
 * layouts rather than plain views. There is no inflate method, so instances come only from bind.
 */
public final class AppBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding appBarToolbar;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ChatTextBinding chatLayout;

  @NonNull
  public final ConstraintLayout chatButton;

  @NonNull
  public final NoConnectionBinding connectionErrorView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar gameLoader;

  @NonNull
  public final LinearLayout rgl;

  @NonNull
  public final TextView rglText;

  private AppBarBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding appBar,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ChatTextBinding chatLayout,
      @NonNull NoConnectionBinding connectionErrorView, @NonNull ConstraintLayout mainLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rgl, @NonNull TextView rglText) {
    this.rootView = rootView;
    this.appBarToolbar = appBar;
    this.bottomNavigationView = bottomNavigation;
    this.chatLayout = chatLayout;
    this.chatButton = chatLayout.getRoot();
    this.connectionErrorView = connectionErrorView;
    this.mainLayout = mainLayout;
    this.fragmentContainer = fragmentContainer;
    this.gameLoader = progressBar;
    this.rgl = rgl;
    this.rglText = rglText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the last looked-up ID as missing.
    int id;
    missingId: {
      id = R.id.app_bar_toolbar;
      // Only the root of the include is looked up here. ToolbarBinding.bind then checks its
      // children, requires that root to be a Toolbar, and throws with the inner ID if one is
      // missing.
      View appBar = ViewFinder.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewFinder.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      View chatLayout = ViewFinder.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }
      // An exception from a nested bind propagates unchanged, before any of the IDs below are
      // checked.
      ChatTextBinding binding_chatLayout = ChatTextBinding.bind(chatLayout);

      id = R.id.connection_error_view;
      View connectionErrorView = ViewFinder.findChildViewById(rootView, id);
      if (connectionErrorView == null) {
        break missingId;
      }
      // connection_error_view is bound through its own binding, so its inner children are required
      // as well.
      NoConnectionBinding binding_connectionErrorView = NoConnectionBinding.bind(connectionErrorView);

      // mainLayout is the root itself, so it is the same object that getRoot returns.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rgl;
      LinearLayout rgl = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (rgl == null) {
        break missingId;
      }

      id = R.id.rglText;
      TextView rglText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (rglText == null) {
        break missingId;
      }

      return new AppBarBinding((ConstraintLayout) rootView, binding_appBar,
          bottomNavigation, binding_chatLayout, binding_connectionErrorView, mainLayout,
          fragmentContainer, progressBar, rgl, rglText);
    }
    // The name reported is the last ID assigned before the break. A failure inside a nested bind
    // never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
