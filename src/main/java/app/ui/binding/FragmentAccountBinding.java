/*
 * Binds the fragment_account layout, whose LinearLayout root holds a scroll view, a nested
 * LinearLayout container, a ConstraintLayout of user info, a RecyclerView, a Switch, buttons, a
 * refresh image and several TextViews. inflate builds the tree and passes it to bind. bind
 * resolves fifteen children by id one after another and returns an instance only when every lookup
 * succeeded. The first absent id stops the search and is reported through a NullPointerException
 * carrying its resource name, so callers get either a complete set of non-null fields or no
 * instance at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.sk.R;

public final class FragmentAccountBinding {
  /**
   * The root is typed LinearLayout; bind casts to it and getRoot returns it, so the layout's top
   * element must be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final RecyclerView accountItemsRecycler;

  public final TextView accountLabel;

  public final LinearLayout accountLinearContainer;

  public final NestedScrollView accountScrollView;

  public final TextView availablePoints;

  public final Button depositButton;

  public final TextView exchangeRate;

  public final Switch hideBalanceSwitch;

  public final Button logoutButton;

  public final TextView moneyAmount;

  /**
   * Bound from the id name, so the field name and the resource id differ here.
   */
  public final TextView nameText;

  public final ImageView refreshButton;

  public final TextView switchLabel;

  public final ConstraintLayout userInfoLayout;

  /**
   * Resolved from R.id.username rather than from an id matching the field name.
   */
  public final TextView usernameText;

  /**
   * Private: bind is its caller and passes the fifteen views in the same order as the fields are
   * declared.
   */
  private FragmentAccountBinding(LinearLayout rootView,
      RecyclerView accountItemsRecycler, TextView accountLabel,
      LinearLayout accountLinearContainer, NestedScrollView accountScrollView,
      TextView availablePoints, Button depositButton,
      TextView exchangeRate, Switch hideBalanceSwitch,
      Button logoutButton, TextView moneyAmount, TextView nameText,
      ImageView refreshButton, TextView switchLabel,
      ConstraintLayout userInfoLayout, TextView usernameText) {
    this.rootView = rootView;
    this.accountItemsRecycler = accountItemsRecycler;
    this.accountLabel = accountLabel;
    this.accountLinearContainer = accountLinearContainer;
    this.accountScrollView = accountScrollView;
    this.availablePoints = availablePoints;
    this.depositButton = depositButton;
    this.exchangeRate = exchangeRate;
    this.hideBalanceSwitch = hideBalanceSwitch;
    this.logoutButton = logoutButton;
    this.moneyAmount = moneyAmount;
    this.nameText = nameText;
    this.refreshButton = refreshButton;
    this.switchLabel = switchLabel;
    this.userInfoLayout = userInfoLayout;
    this.usernameText = usernameText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. If attachToParent is true, addView is called on parent, so parent
    // must then be non-null; with false, a null parent is accepted by this path.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountBinding bind(View rootView) {
    // Each step stores the child's id before searching, so the value left in id after a break
    // names the missing view. For example, if the first eight lookups succeed and logoutButton is
    // absent, id equals R.id.logoutButton, and moneyAmount through username are never searched.
    int id;
    missingId: {
      id = R.id.accountItemsRecycler;
      RecyclerView accountItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (accountItemsRecycler == null) {
        break missingId;
      }

      id = R.id.accountLabel;
      TextView accountLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountLabel == null) {
        break missingId;
      }

      id = R.id.accountLinearContainer;
      LinearLayout accountLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountLinearContainer == null) {
        break missingId;
      }

      id = R.id.accountScrollView;
      NestedScrollView accountScrollView = ViewBindings.findChildViewById(rootView, id);
      if (accountScrollView == null) {
        break missingId;
      }

      id = R.id.availablePoints;
      TextView availablePoints = ViewBindings.findChildViewById(rootView, id);
      if (availablePoints == null) {
        break missingId;
      }

      id = R.id.depositButton;
      Button depositButton = ViewBindings.findChildViewById(rootView, id);
      if (depositButton == null) {
        break missingId;
      }

      id = R.id.exchangeRate;
      TextView exchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (exchangeRate == null) {
        break missingId;
      }

      id = R.id.hideBalanceSwitch;
      Switch hideBalanceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideBalanceSwitch == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.moneyAmount;
      TextView moneyAmount = ViewBindings.findChildViewById(rootView, id);
      if (moneyAmount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.switchLabel;
      TextView switchLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.username;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null; the cast requires the root
      // passed to bind to be a LinearLayout.
      return new FragmentAccountBinding((LinearLayout) rootView, accountItemsRecycler, accountLabel,
          accountLinearContainer, accountScrollView, availablePoints, depositButton, exchangeRate,
          hideBalanceSwitch, logoutButton, moneyAmount, nameText, refreshButton, switchLabel,
          userInfoLayout, usernameText);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // exception text identifies the missing view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
