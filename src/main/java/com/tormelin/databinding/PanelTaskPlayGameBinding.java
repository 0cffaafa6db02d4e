/*
 * Binds R.layout.panel_task_play_game, a ConstraintLayout root with a ViewPager2 and two
 * RecyclerViews. Both inflate overloads produce the view tree and end in bind. bind resolves
 * game_list, game_top and indicator in that order and only then builds the binding; a missing one
 * stops the search and raises a NullPointerException naming it. gameTop and indicator share the
 * RecyclerView type, so only their IDs tell them apart.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;

public final class PanelTaskPlayGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 gameList;

  @NonNull
  public final RecyclerView gameTop;

  @NonNull
  public final RecyclerView indicator;

  public PanelTaskPlayGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 gameList, @NonNull RecyclerView gameTop,
      @NonNull RecyclerView indicator) {
    this.rootView = rootView;
    this.gameList = gameList;
    this.gameTop = gameTop;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelTaskPlayGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelTaskPlayGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the ConstraintLayout root rather than the
    // parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.panel_task_play_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelTaskPlayGameBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.game_list;
      ViewPager2 gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.game_top;
      RecyclerView gameTop = ViewBindings.findChildViewById(rootView, id);
      if (gameTop == null) {
        break missingId;
      }

      // indicator is checked last, so its ID appears in the error only when game_list and game_top
      // were both found.
      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // gameTop and indicator are both RecyclerView, so swapping them here would compile; the
      // order must follow the constructor's parameters.
      return new PanelTaskPlayGameBinding((ConstraintLayout) rootView, gameList, gameTop,
          indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
