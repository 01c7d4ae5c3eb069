/*
 * Gives typed access to the sport_switch_dialog layout, which holds two buttons, a checkbox and
 * two texts. bind looks up all five by id, in the order the fields are declared, and throws a
 * NullPointerException naming the first id it cannot find. Only then does it cast the root to
 * ConstraintLayout and build the holder, whose fields never change. inflate creates the tree from
 * the layout and passes it to bind, so a layout missing any of these ids fails as soon as it is
 * inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class SportSwitchDialogBinding {
  private final ConstraintLayout rootView;

  /**
   * btnCancel and btnSwitch are both Buttons. Only their position in the constructor call keeps
   * them apart, so swapping the two arguments still compiles but wires each click to the other
   * button.
   */
  public final Button btnCancel;

  public final Button btnSwitch;

  public final CheckBox sportSwitchCheckbox;

  /**
   * sportSwitchContent and sportSwitchTitle are both TextViews, so the same positional pairing
   * applies to them.
   */
  public final TextView sportSwitchContent;

  public final TextView sportSwitchTitle;

  private SportSwitchDialogBinding(ConstraintLayout rootView, Button btnCancel, Button btnSwitch,
      CheckBox sportSwitchCheckbox, TextView sportSwitchContent, TextView sportSwitchTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSwitch = btnSwitch;
    this.sportSwitchCheckbox = sportSwitchCheckbox;
    this.sportSwitchContent = sportSwitchContent;
    this.sportSwitchTitle = sportSwitchTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The order is btnCancel, btnSwitch, sportSwitchCheckbox, sportSwitchContent, sportSwitchTitle.
   * When both buttons are absent, only btnCancel is named. The cast of the root runs last, when
   * the constructor is called.
   */
  public static SportSwitchDialogBinding bind(View view) {
    String missingId;
    int id;
    Button btnCancel = ViewFinder.find(view, R.id.btnCancel);
    if (btnCancel == null) {
      id = R.id.btnCancel;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    Button btnSwitch = ViewFinder.find(view, R.id.btnSwitch);
    if (btnSwitch == null) {
      id = R.id.btnSwitch;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Typed as the platform CheckBox, so the layout must declare that class, or a subclass, under
    // this id.
    CheckBox sportSwitchCheckbox = ViewFinder.find(view, R.id.sportSwitchCheckbox);
    if (sportSwitchCheckbox == null) {
      id = R.id.sportSwitchCheckbox;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView sportSwitchContent = ViewFinder.find(view, R.id.sportSwitchContent);
    if (sportSwitchContent == null) {
      id = R.id.sportSwitchContent;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView sportSwitchTitle = ViewFinder.find(view, R.id.sportSwitchTitle);
    if (sportSwitchTitle == null) {
      id = R.id.sportSwitchTitle;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SportSwitchDialogBinding((ConstraintLayout) view, btnCancel, btnSwitch,
        sportSwitchCheckbox, sportSwitchContent, sportSwitchTitle);
  }

  public static SportSwitchDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is given false and the view is added by hand when attachToParent is true; that
    // path needs a non-null parent.
    View view = inflater.inflate(R.layout.sport_switch_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
