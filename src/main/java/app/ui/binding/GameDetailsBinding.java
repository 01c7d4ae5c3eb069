/*
 * Binds the fragment_game_details layout, a ConstraintLayout root with the widgets of one game's
 * detail screen, to typed final fields. inflate creates the tree without attaching it and passes
 * it to bind. bind looks up ten children in a fixed order and calls the constructor only when all
 * ten are found. The first child not found stops the lookups and becomes a NullPointerException
 * naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import fortuna.vegas.android.presentation.game.categories.GameCategoryView;
import fortuna.vegas.android.sk.R;

import util.ViewFinder;

public final class GameDetailsBinding {
  /**
   * rootView is public here and is also returned by getRoot; both give the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtonContainer;

  @NonNull
  public final Button demoButton;

  @NonNull
  public final Button playButton;

  @NonNull
  public final GameCategoryView gameCategoryView;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final TextView txtCategoryGroups;

  @NonNull
  public final TextView gameDescriptionText;

  @NonNull
  public final TextView gameNameText;

  /**
   * Parameter names follow the layout IDs (btnDemo, imgGame, txtGameName), while the fields use
   * other names, so playButton holds the view with ID btnPlay and gameNameText the one with ID
   * txtGameName.
   */
  private GameDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomButtonContainer, @NonNull Button btnDemo,
      @NonNull Button btnPlay, @NonNull GameCategoryView gameCategoryView,
      @NonNull ImageView imgBtnFavoriteGame, @NonNull ImageView imgGame,
      @NonNull ContentLoadingProgressBar progressView, @NonNull TextView txtCategoryGroups,
      @NonNull TextView txtGameDescription, @NonNull TextView txtGameName) {
    this.rootView = rootView;
    this.bottomButtonContainer = bottomButtonContainer;
    this.demoButton = btnDemo;
    this.playButton = btnPlay;
    this.gameCategoryView = gameCategoryView;
    this.favoriteButton = imgBtnFavoriteGame;
    this.gameImage = imgGame;
    this.progressView = progressView;
    this.txtCategoryGroups = txtCategoryGroups;
    this.gameDescriptionText = txtGameDescription;
    this.gameNameText = txtGameName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater use parent's layout params
    // for the root; adding to parent happens on the next lines, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_game_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDetailsBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the last looked-up ID as missing.
    int id;
    missingId: {
      id = R.id.bottomButtonContainer;
      // Each lookup casts to the expected widget type; a view found under the ID but of another
      // type fails with ClassCastException rather than with the missing-view message.
      ConstraintLayout bottomButtonContainer = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (bottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.btnDemo;
      Button btnDemo = (Button) ViewFinder.findChildViewById(rootView, id);
      // Example: if both btnDemo and txtGameName are absent, the break here leaves id as
      // R.id.btnDemo, so only that entry is reported.
      if (btnDemo == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      Button btnPlay = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.gameCategoryView;
      GameCategoryView gameCategoryView = (GameCategoryView) ViewFinder.findChildViewById(rootView, id);
      if (gameCategoryView == null) {
        break missingId;
      }

      id = R.id.imgBtnFavoriteGame;
      ImageView imgBtnFavoriteGame = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imgBtnFavoriteGame == null) {
        break missingId;
      }

      id = R.id.imgGame;
      ImageView imgGame = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imgGame == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = (ContentLoadingProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.txtCategoryGroups;
      TextView txtCategoryGroups = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtCategoryGroups == null) {
        break missingId;
      }

      id = R.id.txtGameDescription;
      TextView txtGameDescription = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtGameDescription == null) {
        break missingId;
      }

      id = R.id.txtGameName;
      TextView txtGameName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtGameName == null) {
        break missingId;
      }

      // The root itself is cast only here, after all ten lookups succeed; a root that is not a
      // ConstraintLayout then fails with ClassCastException.
      return new GameDetailsBinding((ConstraintLayout) rootView, bottomButtonContainer, btnDemo,
          btnPlay, gameCategoryView, imgBtnFavoriteGame, imgGame, progressView, txtCategoryGroups,
          txtGameDescription, txtGameName);
    }
    // getResourceName expands the int held in id to its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
