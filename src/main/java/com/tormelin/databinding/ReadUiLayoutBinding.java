/*
 * Holds typed references to the views that bind finds in the read_ui_layout layout, so callers
 * need no lookups of their own. Both inflate methods end in bind, and a caller can also pass an
 * already inflated root straight to bind. bind searches for each id under the root in a fixed
 * order and wraps the speed pane view in its own nested binding. Only when every lookup succeeds
 * does it hand all results to the constructor, whose final fields are each set once.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ReadUiLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; when built through bind it is the same object as rootLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayouttop;

  @NonNull
  public final LinearLayout linearLayouttop1;

  @NonNull
  public final LinearLayout linearLayouttop2;

  @NonNull
  public final TextView textViewPercent;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView currentTime2;

  @NonNull
  public final TextView currentTimemh;

  @NonNull
  public final ImageView imgStopWatch;

  @NonNull
  public final LinearLayout layoutExitRead;

  @NonNull
  public final View lineSpeaker;

  @NonNull
  public final View lineSpeed;

  @NonNull
  public final SeekBar listenProgressSeekBar;

  @NonNull
  public final LinearLayout llNewTimer;

  /**
   * Not a view but the nested binding of the speed pane, so that pane's children are reached
   * through this object's own fields rather than through a lookup here.
   */
  @NonNull
  public final LayoutSpeedPaneBinding llSpeed;

  @NonNull
  public final LinearLayout llTimeList;

  @NonNull
  public final TextView moreSpeaker;

  @NonNull
  public final ImageView newImageView03;

  @NonNull
  public final TextView offlineSetting;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView speaker;

  @NonNull
  public final Button time120;

  @NonNull
  public final Button time30;

  @NonNull
  public final Button time60;

  @NonNull
  public final Button time90;

  @NonNull
  public final Button timeCustom;

  @NonNull
  public final Button timeNotime;

  @NonNull
  public final RecyclerView tts;

  /**
   * Stores the given references without lookups or checks; bind is the path that ensures each
   * argument is non-null first. A direct caller must keep rootView and rootLayout consistent,
   * because getRoot reads only rootView.
   */
  public ReadUiLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayouttop,
      @NonNull LinearLayout linearLayouttop1, @NonNull LinearLayout linearLayouttop2,
      @NonNull TextView textViewPercent, @NonNull TextView currentTime,
      @NonNull TextView currentTime2, @NonNull TextView currentTimemh,
      @NonNull ImageView imgStopWatch, @NonNull LinearLayout layoutExitRead,
      @NonNull View lineSpeaker, @NonNull View lineSpeed, @NonNull SeekBar listenProgressSeekBar,
      @NonNull LinearLayout llNewTimer, @NonNull LayoutSpeedPaneBinding llSpeed,
      @NonNull LinearLayout llTimeList, @NonNull TextView moreSpeaker,
      @NonNull ImageView newImageView03, @NonNull TextView offlineSetting,
      @NonNull LinearLayout rootLayout, @NonNull RecyclerView speaker, @NonNull Button time120,
      @NonNull Button time30, @NonNull Button time60, @NonNull Button time90,
      @NonNull Button timeCustom, @NonNull Button timeNotime, @NonNull RecyclerView tts) {
    this.rootView = rootView;
    this.linearLayouttop = linearLayouttop;
    this.linearLayouttop1 = linearLayouttop1;
    this.linearLayouttop2 = linearLayouttop2;
    this.textViewPercent = textViewPercent;
    this.currentTime = currentTime;
    this.currentTime2 = currentTime2;
    this.currentTimemh = currentTimemh;
    this.imgStopWatch = imgStopWatch;
    this.layoutExitRead = layoutExitRead;
    this.lineSpeaker = lineSpeaker;
    this.lineSpeed = lineSpeed;
    this.listenProgressSeekBar = listenProgressSeekBar;
    this.llNewTimer = llNewTimer;
    this.llSpeed = llSpeed;
    this.llTimeList = llTimeList;
    this.moreSpeaker = moreSpeaker;
    this.newImageView03 = newImageView03;
    this.offlineSetting = offlineSetting;
    this.rootLayout = rootLayout;
    this.speaker = speaker;
    this.time120 = time120;
    this.time30 = time30;
    this.time60 = time60;
    this.time90 = time90;
    this.timeCustom = timeCustom;
    this.timeNotime = timeNotime;
    this.tts = tts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The ViewBinding contract requires this; the result is the view that bind received, cast to
    // LinearLayout.
    return rootView;
  }

  @NonNull
  public static ReadUiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes from the XML are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadUiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so parent only supplies layout
    // params and the returned view is the layout's root rather than parent; attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.read_ui_layout, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ReadUiLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the missing id.
    int id;
    // The block ends in a return, so the code after it runs only after a break; id then holds the
    // first id whose lookup returned null, in lookup order.
    missingId: {
      id = R.id.LinearLayouttop;
      // findChildViewById searches the views under the root, not the root itself, and returns null
      // on no match; its generic result is cast by the assignment, so a view of another class
      // throws ClassCastException instead.
      LinearLayout linearLayouttop = ViewBindings.findChildViewById(rootView, id);
      if (linearLayouttop == null) {
        break missingId;
      }

      id = R.id.LinearLayouttop1;
      LinearLayout linearLayouttop1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayouttop1 == null) {
        break missingId;
      }

      id = R.id.LinearLayouttop2;
      LinearLayout linearLayouttop2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayouttop2 == null) {
        break missingId;
      }

      id = R.id.TextViewPercent;
      TextView textViewPercent = ViewBindings.findChildViewById(rootView, id);
      if (textViewPercent == null) {
        break missingId;
      }

      id = R.id.currentTime;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.currentTime2;
      TextView currentTime2 = ViewBindings.findChildViewById(rootView, id);
      if (currentTime2 == null) {
        break missingId;
      }

      id = R.id.currentTimemh;
      TextView currentTimemh = ViewBindings.findChildViewById(rootView, id);
      if (currentTimemh == null) {
        break missingId;
      }

      id = R.id.img_stop_watch;
      ImageView imgStopWatch = ViewBindings.findChildViewById(rootView, id);
      if (imgStopWatch == null) {
        break missingId;
      }

      id = R.id.layout_exit_read;
      LinearLayout layoutExitRead = ViewBindings.findChildViewById(rootView, id);
      if (layoutExitRead == null) {
        break missingId;
      }

      id = R.id.line_speaker;
      View lineSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (lineSpeaker == null) {
        break missingId;
      }

      id = R.id.line_speed;
      View lineSpeed = ViewBindings.findChildViewById(rootView, id);
      if (lineSpeed == null) {
        break missingId;
      }

      id = R.id.listen_progress_seekBar;
      SeekBar listenProgressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (listenProgressSeekBar == null) {
        break missingId;
      }

      id = R.id.ll_newTimer;
      LinearLayout llNewTimer = ViewBindings.findChildViewById(rootView, id);
      if (llNewTimer == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      // Found as a plain View because only the nested binding is kept; LayoutSpeedPaneBinding.bind
      // builds that binding from this view.
      View llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates directly, before the later lookups run, and is
      // not reported through the missing-id message below.
      LayoutSpeedPaneBinding binding_llSpeed = LayoutSpeedPaneBinding.bind(llSpeed);

      id = R.id.ll_time_list;
      LinearLayout llTimeList = ViewBindings.findChildViewById(rootView, id);
      if (llTimeList == null) {
        break missingId;
      }

      id = R.id.more_speaker;
      TextView moreSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (moreSpeaker == null) {
        break missingId;
      }

      id = R.id.newImageView03;
      ImageView newImageView03 = ViewBindings.findChildViewById(rootView, id);
      if (newImageView03 == null) {
        break missingId;
      }

      id = R.id.offline_setting;
      TextView offlineSetting = ViewBindings.findChildViewById(rootView, id);
      if (offlineSetting == null) {
        break missingId;
      }

      // The root fills the rootLayout role through a cast, not a lookup; a root that is not a
      // LinearLayout throws ClassCastException here, and only after every earlier lookup has
      // succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.speaker;
      RecyclerView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.time_120;
      Button time120 = ViewBindings.findChildViewById(rootView, id);
      if (time120 == null) {
        break missingId;
      }

      id = R.id.time_30;
      Button time30 = ViewBindings.findChildViewById(rootView, id);
      if (time30 == null) {
        break missingId;
      }

      id = R.id.time_60;
      Button time60 = ViewBindings.findChildViewById(rootView, id);
      if (time60 == null) {
        break missingId;
      }

      id = R.id.time_90;
      Button time90 = ViewBindings.findChildViewById(rootView, id);
      if (time90 == null) {
        break missingId;
      }

      id = R.id.time_custom;
      Button timeCustom = ViewBindings.findChildViewById(rootView, id);
      if (timeCustom == null) {
        break missingId;
      }

      id = R.id.time_notime;
      Button timeNotime = ViewBindings.findChildViewById(rootView, id);
      if (timeNotime == null) {
        break missingId;
      }

      id = R.id.tts;
      RecyclerView tts = ViewBindings.findChildViewById(rootView, id);
      if (tts == null) {
        break missingId;
      }

      // rootLayout is passed twice, as rootView and as the rootLayout field, so both fields
      // reference the same object.
      return new ReadUiLayoutBinding(rootLayout, linearLayouttop, linearLayouttop1,
          linearLayouttop2, textViewPercent, currentTime, currentTime2, currentTimemh,
          imgStopWatch, layoutExitRead, lineSpeaker, lineSpeed, listenProgressSeekBar, llNewTimer,
          binding_llSpeed, llTimeList, moreSpeaker, newImageView03, offlineSetting, rootLayout,
          speaker, time120, time30, time60, time90, timeCustom, timeNotime, tts);
    }
    // Example: if ll_time_list is absent, id still holds R.id.ll_time_list and getResourceName
    // returns its full package:type/entry name; an id unknown to the resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so its callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
