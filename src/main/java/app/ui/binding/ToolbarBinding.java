/*
 * Binds a Toolbar root and its child views (action icons, a logo, two constraint Groups, a search
 * field, title and login texts and a body container) to final fields. Only bind is offered: the
 * caller supplies a view tree that is already built. bind looks up each child in a fixed order and
 * fails with a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import fortuna.vegas.android.sk.R;

import util.ViewFinder;

public final class ToolbarBinding {
  private final Toolbar rootView;

  public final ImageView btnLogin;

  public final ImageView menuButton;

  public final ImageView searchButton;

  public final ImageView logo;

  /**
   * groupLogin and groupToolbarContent are ConstraintLayout Group helpers, which control the
   * visibility of the views they reference; they come from the IDs groupLogin and groupMain.
   */
  public final Group groupLogin;

  public final Group groupToolbarContent;

  public final ImageView imgTemporaryBusinessPhase;

  public final EditText searchEditText;

  public final TextView loginText;

  /**
   * toolbar holds the same object as rootView.
   */
  public final Toolbar toolbar;

  public final ConstraintLayout toolbarBody;

  public final TextView titleText;

  /**
   * Parameter names follow the layout IDs (btnMenu, btnSearch, toolbarTitle) and are stored under
   * other field names such as menuButton, searchButton and titleText.
   */
  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView btnLogin,
      @NonNull ImageView btnMenu, @NonNull ImageView btnSearch, @NonNull ImageView fortunaLogo,
      @NonNull Group groupLogin, @NonNull Group groupMain,
      @NonNull ImageView imgTemporaryBusinessPhase, @NonNull EditText searchEditText,
      @NonNull TextView textLogin, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout toolbarBody, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.menuButton = btnMenu;
    this.searchButton = btnSearch;
    this.logo = fortunaLogo;
    this.groupLogin = groupLogin;
    this.groupToolbarContent = groupMain;
    this.imgTemporaryBusinessPhase = imgTemporaryBusinessPhase;
    this.searchEditText = searchEditText;
    this.loginText = textLogin;
    this.toolbar = toolbar;
    this.toolbarBody = toolbarBody;
    this.titleText = toolbarTitle;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the last looked-up ID as missing.
    int id;
    missingId: {
      // With no inflate here, rootView must already contain these children; passing the wrong tree
      // ends at the first lookup that finds nothing.
      id = R.id.btnLogin;
      ImageView btnLogin = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.fortunaLogo;
      ImageView fortunaLogo = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (fortunaLogo == null) {
        break missingId;
      }

      id = R.id.groupLogin;
      Group groupLogin = (Group) ViewFinder.findChildViewById(rootView, id);
      if (groupLogin == null) {
        break missingId;
      }

      id = R.id.groupMain;
      Group groupMain = (Group) ViewFinder.findChildViewById(rootView, id);
      if (groupMain == null) {
        break missingId;
      }

      id = R.id.imgTemporaryBusinessPhase;
      ImageView imgTemporaryBusinessPhase = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imgTemporaryBusinessPhase == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.textLogin;
      TextView textLogin = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      // The root is cast to Toolbar partway through, after the first nine lookups; a root that is
      // not a Toolbar therefore fails with ClassCastException only once those views are found.
      Toolbar toolbar = (Toolbar) rootView;

      // This ID is spelled toolbar_body in the resources, while the field is named toolbarBody.
      id = R.id.toolbar_body;
      ConstraintLayout toolbarBody = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (toolbarBody == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again here; both casts give the same object, which is stored as both
      // rootView and toolbar.
      return new ToolbarBinding((Toolbar) rootView, btnLogin, btnMenu, btnSearch, fortunaLogo,
          groupLogin, groupMain, imgTemporaryBusinessPhase, searchEditText, textLogin, toolbar,
          toolbarBody, toolbarTitle);
    }
    // getResourceName gives the package:type/entry name of the ID that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
