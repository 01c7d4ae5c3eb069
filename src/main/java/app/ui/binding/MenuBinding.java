/*
 * Binds the menu_view layout, a ScrollView root holding menu text rows, dividers, two SwitchButton
 * toggles, a user header and a logout row, to typed final fields. inflate creates the tree
 * unattached and passes it to bind. bind looks up 29 children one after another and calls the
 * constructor only once every lookup has returned a view. The first absent child ends the sequence
 * and is reported by resource name in a NullPointerException, so each ID referenced here must
 * exist under the root passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.suke.widget.SwitchButton;

import fortuna.vegas.android.sk.R;

import util.ViewFinder;

public final class MenuBinding {
  /**
   * rootView has no getter in this class, so callers reach the views only through the public
   * fields.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Several fields are renamed from their IDs: appVersionText comes from R.id.appversion,
   * notificationsSwitch from R.id.menuNotificationsSwitch, and most menuXText fields from
   * R.id.menuX. Renaming an ID therefore means updating bind, not the field.
   */
  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final ConstraintLayout container;

  /**
   * divider, dividerBottom, dividerThree and dividertwo are kept as plain View, so bind does no
   * cast for them and accepts any widget type under those IDs.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividertwo;

  /**
   * fingerprintSwitch and notificationsSwitch are SwitchButton instances; any other view type
   * under these IDs would fail the cast in bind.
   */
  @NonNull
  public final SwitchButton fingerprintSwitch;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final TextView menuAboutText;

  @NonNull
  public final TextView menuAboutCountryText;

  @NonNull
  public final TextView menuBalanceText;

  @NonNull
  public final TextView menuCareersText;

  @NonNull
  public final TextView menuContactsText;

  @NonNull
  public final TextView menuExchangeRateText;

  @NonNull
  public final TextView menuFaceIdText;

  @NonNull
  public final TextView menuFaqHelpText;

  @NonNull
  public final TextView menuGdprText;

  @NonNull
  public final TextView menuGameRulesText;

  @NonNull
  public final TextView menuGoogleRatingText;

  @NonNull
  public final TextView menuHelpText;

  @NonNull
  public final TextView menuNotificationsText;

  @NonNull
  public final SwitchButton notificationsSwitch;

  @NonNull
  public final TextView paymentTypesText;

  @NonNull
  public final TextView responsibleGamblingText;

  @NonNull
  public final TextView sessionTimeText;

  @NonNull
  public final ImageView menuUserIcon;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView warningText;

  /**
   * Parameters follow the order of the lookups in bind and keep the ID names; each one is stored
   * unchanged into its field.
   */
  private MenuBinding(@NonNull ScrollView rootView, @NonNull TextView appversion,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull View dividerBottom,
      @NonNull View dividerThree, @NonNull View dividertwo, @NonNull SwitchButton fingerprintSwitch,
      @NonNull ConstraintLayout headerContainer, @NonNull TextView logoutButton,
      @NonNull TextView menuAbout, @NonNull TextView menuAboutCountry,
      @NonNull TextView menuBalance, @NonNull TextView menuCareers, @NonNull TextView menuContacts,
      @NonNull TextView menuExchangeRate, @NonNull TextView menuFaceId,
      @NonNull TextView menuFaqHelp, @NonNull TextView menuGDPR, @NonNull TextView menuGameRules,
      @NonNull TextView menuGoogleRating, @NonNull TextView menuHelp,
      @NonNull TextView menuNotifications, @NonNull SwitchButton menuNotificationsSwitch,
      @NonNull TextView menuPaymentTypes, @NonNull TextView menuResponsibleGambling,
      @NonNull TextView menuSessionTime, @NonNull ImageView menuUserIcon,
      @NonNull TextView menuUsername, @NonNull TextView menuWarning) {
    // No copying or checks happen here; bind has already made sure each argument is non-null.
    this.rootView = rootView;
    this.appVersionText = appversion;
    this.container = container;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.dividerThree = dividerThree;
    this.dividertwo = dividertwo;
    this.fingerprintSwitch = fingerprintSwitch;
    this.headerContainer = headerContainer;
    this.logoutButton = logoutButton;
    this.menuAboutText = menuAbout;
    this.menuAboutCountryText = menuAboutCountry;
    this.menuBalanceText = menuBalance;
    this.menuCareersText = menuCareers;
    this.menuContactsText = menuContacts;
    this.menuExchangeRateText = menuExchangeRate;
    this.menuFaceIdText = menuFaceId;
    this.menuFaqHelpText = menuFaqHelp;
    this.menuGdprText = menuGDPR;
    this.menuGameRulesText = menuGameRules;
    this.menuGoogleRatingText = menuGoogleRating;
    this.menuHelpText = menuHelp;
    this.menuNotificationsText = menuNotifications;
    this.notificationsSwitch = menuNotificationsSwitch;
    this.paymentTypesText = menuPaymentTypes;
    this.responsibleGamblingText = menuResponsibleGambling;
    this.sessionTimeText = menuSessionTime;
    this.menuUserIcon = menuUserIcon;
    this.usernameText = menuUsername;
    this.warningText = menuWarning;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use parent's layout params; the
    // manual addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any root passed in, not only one from inflate, so a menu_view tree built
   * elsewhere can be bound too, as long as its root is a ScrollView.
   */
  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the last looked-up ID as missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and only the first missing ID is reported, so after one
      // absent view is added, the next call may report another.
      id = R.id.appversion;
      TextView appversion = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (appversion == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      // Unlike the typed lookups, this one cannot fail with ClassCastException, only through the
      // missing-ID path.
      View divider = ViewFinder.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewFinder.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerThree;
      View dividerThree = ViewFinder.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.dividertwo;
      View dividertwo = ViewFinder.findChildViewById(rootView, id);
      if (dividertwo == null) {
        break missingId;
      }

      id = R.id.fingerprintSwitch;
      // The cast to SwitchButton throws ClassCastException, not the missing-view
      // NullPointerException, when the ID names another kind of view.
      SwitchButton fingerprintSwitch = (SwitchButton) ViewFinder.findChildViewById(rootView, id);
      if (fingerprintSwitch == null) {
        break missingId;
      }

      // headerContainer and container are both ConstraintLayout children; the root itself is the
      // ScrollView, not either of them.
      id = R.id.headerContainer;
      ConstraintLayout headerContainer = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      TextView logoutButton = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.menuAbout;
      TextView menuAbout = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menuAboutCountry;
      TextView menuAboutCountry = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuAboutCountry == null) {
        break missingId;
      }

      id = R.id.menuBalance;
      TextView menuBalance = (TextView) ViewFinder.findChildViewById(rootView, id);
      // Rows such as menuBalance and menuSessionTime are bound as plain TextView; bind sets no
      // text on them.
      if (menuBalance == null) {
        break missingId;
      }

      id = R.id.menuCareers;
      TextView menuCareers = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuCareers == null) {
        break missingId;
      }

      id = R.id.menuContacts;
      TextView menuContacts = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuContacts == null) {
        break missingId;
      }

      id = R.id.menuExchangeRate;
      TextView menuExchangeRate = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuExchangeRate == null) {
        break missingId;
      }

      id = R.id.menuFaceId;
      TextView menuFaceId = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuFaceId == null) {
        break missingId;
      }

      id = R.id.menuFaqHelp;
      TextView menuFaqHelp = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuFaqHelp == null) {
        break missingId;
      }

      id = R.id.menuGDPR;
      TextView menuGDPR = (TextView) ViewFinder.findChildViewById(rootView, id);
      // Example: if menuGDPR and menuWarning are both absent, the break here leaves id equal to
      // R.id.menuGDPR, and the exception names only that entry.
      if (menuGDPR == null) {
        break missingId;
      }

      id = R.id.menuGameRules;
      TextView menuGameRules = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuGameRules == null) {
        break missingId;
      }

      id = R.id.menuGoogleRating;
      TextView menuGoogleRating = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuGoogleRating == null) {
        break missingId;
      }

      id = R.id.menuHelp;
      TextView menuHelp = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuHelp == null) {
        break missingId;
      }

      id = R.id.menuNotifications;
      TextView menuNotifications = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuNotifications == null) {
        break missingId;
      }

      // This ID feeds the notificationsSwitch field, while the text row looked up just before it
      // feeds menuNotificationsText.
      id = R.id.menuNotificationsSwitch;
      SwitchButton menuNotificationsSwitch = (SwitchButton) ViewFinder.findChildViewById(rootView, id);
      if (menuNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.menuPaymentTypes;
      TextView menuPaymentTypes = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuPaymentTypes == null) {
        break missingId;
      }

      id = R.id.menuResponsibleGambling;
      TextView menuResponsibleGambling = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuResponsibleGambling == null) {
        break missingId;
      }

      id = R.id.menuSessionTime;
      TextView menuSessionTime = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuSessionTime == null) {
        break missingId;
      }

      id = R.id.menuUserIcon;
      ImageView menuUserIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (menuUserIcon == null) {
        break missingId;
      }

      id = R.id.menuUsername;
      TextView menuUsername = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuUsername == null) {
        break missingId;
      }

      id = R.id.menuWarning;
      TextView menuWarning = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menuWarning == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all 29 lookups succeed; a root of another type
      // then fails with ClassCastException even though every child is present.
      return new MenuBinding((ScrollView) rootView, appversion, container, divider, dividerBottom,
          dividerThree, dividertwo, fingerprintSwitch, headerContainer, logoutButton, menuAbout,
          menuAboutCountry, menuBalance, menuCareers, menuContacts, menuExchangeRate, menuFaceId,
          menuFaqHelp, menuGDPR, menuGameRules, menuGoogleRating, menuHelp, menuNotifications,
          menuNotificationsSwitch, menuPaymentTypes, menuResponsibleGambling, menuSessionTime,
          menuUserIcon, menuUsername, menuWarning);
    }
    // getResourceName turns the int left in id into the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
