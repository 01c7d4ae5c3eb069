/*
 * Gives typed access to the views of the bonus_item layout. inflate builds a new view tree from
 * that layout and passes it straight to bind. bind looks up five required child views by id,
 * throws on the first one it cannot find, and wraps the root and the five views in one immutable
 * holder. Use inflate when the tree does not exist yet, and bind when it was inflated elsewhere;
 * both return the same kind of object. The view to place on screen is the one returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fortuna.vegas.android.sk.R;
import views.ViewFinder;

public final class BonusItemBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout; the view tree is reached
   * only through getRoot.
   */
  private final ConstraintLayout rootView;

  public final Button acceptButton;

  public final TextView bonusCount;

  public final LinearLayout buttonsHolder;

  public final Button declineButton;

  public final TextView messageContent;

  private BonusItemBinding(ConstraintLayout rootView, Button acceptButton, TextView bonusCount,
      LinearLayout buttonsHolder, Button declineButton, TextView messageContent) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.bonusCount = bonusCount;
    this.buttonsHolder = buttonsHolder;
    this.declineButton = declineButton;
    this.messageContent = messageContent;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order written, so when several ids are absent the exception names only the
   * first; a layout lacking both acceptButton and bonusCount reports acceptButton. The cast of the
   * root happens only when the constructor is called, after all five lookups succeed. A root of
   * another type therefore fails with ClassCastException only once every child has been found.
   */
  public static BonusItemBinding bind(View view) {
    String missingId;
    int id;
    Button acceptButton = ViewFinder.find(view, R.id.acceptButton);
    if (acceptButton == null) {
      id = R.id.acceptButton;
      // Turns the integer id into its full resource name, so the message shows a readable,
      // package-qualified id rather than a number.
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView bonusCount = ViewFinder.find(view, R.id.bonusCount);
    if (bonusCount == null) {
      id = R.id.bonusCount;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout buttonsHolder = ViewFinder.find(view, R.id.buttonsHolder);
    if (buttonsHolder == null) {
      id = R.id.buttonsHolder;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    Button declineButton = ViewFinder.find(view, R.id.declineButton);
    if (declineButton == null) {
      id = R.id.declineButton;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView messageContent = ViewFinder.find(view, R.id.messageContent);
    if (messageContent == null) {
      id = R.id.messageContent;
      missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new BonusItemBinding((ConstraintLayout) view, acceptButton, bonusCount, buttonsHolder,
        declineButton, messageContent);
  }

  /**
   * The inflater is always given false and the view is added by hand afterwards. Passing parent
   * still lets the inflater build layout params suited to that parent type. When attachToParent is
   * true, parent must not be null, or addView throws.
   */
  public static BonusItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.bonus_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
