/*
 * Wraps one inflated ximalaya_player layout, holding its root FrameLayout and twenty-nine child
 * views. These are mostly TextViews, plus ImageViews, two FrameLayouts, a LinearLayout, a
 * ProgressBar, a SeekBar and a NavigationBar. The inflate methods create the tree and hand it to
 * bind, which resolves every child by id in field order and constructs the holder only if all are
 * present. The fields are final and set once, so callers read views from the holder rather than
 * searching the tree again. A missing id ends binding with an exception naming the first absent
 * view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class XimalayaPlayerBinding implements ViewBinding {
  /**
   * The root of the bound tree, shared by getRootLayout and getRoot; bind obtains it by casting
   * the view passed in.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bookAnchor;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  /**
   * Filled from the id book_statu, not book_status, so the layout must declare exactly that id.
   */
  @NonNull
  public final TextView bookStatus;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final FrameLayout choiceQualityView;

  @NonNull
  public final TextView clock;

  /**
   * The clock-numbered views, clockClose and clockEnd are independent TextView fields each bound
   * to its own id. The binding does not group them under clockView; any nesting exists only in the
   * layout.
   */
  @NonNull
  public final TextView clock10;

  @NonNull
  public final TextView clock20;

  @NonNull
  public final TextView clock30;

  @NonNull
  public final TextView clock60;

  @NonNull
  public final TextView clockClose;

  @NonNull
  public final TextView clockEnd;

  @NonNull
  public final FrameLayout clockView;

  @NonNull
  public final ImageView content;

  @NonNull
  public final TextView currentPosition;

  /**
   * Typed as ProgressBar and voiceSeek as SeekBar, so a layout that declares a different class
   * under either id fails binding with ClassCastException.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout mainBg;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView reward;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView totalPosition;

  @NonNull
  public final TextView voiceHq;

  @NonNull
  public final TextView voiceLq;

  @NonNull
  public final TextView voiceNext;

  @NonNull
  public final TextView voicePre;

  @NonNull
  public final SeekBar voiceSeek;

  @NonNull
  public final TextView voiceSq;

  /**
   * Assigns all thirty arguments unchecked. Many neighbouring parameters share the type TextView,
   * so a swapped argument still compiles; the order in bind's constructor call must match this
   * list exactly.
   */
  public XimalayaPlayerBinding(@NonNull FrameLayout rootView, @NonNull TextView bookAnchor,
      @NonNull ImageView bookCover, @NonNull TextView bookDesc, @NonNull TextView bookName,
      @NonNull TextView bookStatus, @NonNull TextView chapterName,
      @NonNull FrameLayout choiceQualityView, @NonNull TextView clock, @NonNull TextView clock10,
      @NonNull TextView clock20, @NonNull TextView clock30, @NonNull TextView clock60,
      @NonNull TextView clockClose, @NonNull TextView clockEnd, @NonNull FrameLayout clockView,
      @NonNull ImageView content, @NonNull TextView currentPosition, @NonNull ProgressBar loading,
      @NonNull LinearLayout mainBg, @NonNull NavigationBar navigationBar,
      @NonNull TextView reward, @NonNull TextView start, @NonNull TextView totalPosition,
      @NonNull TextView voiceHq, @NonNull TextView voiceLq, @NonNull TextView voiceNext,
      @NonNull TextView voicePre, @NonNull SeekBar voiceSeek, @NonNull TextView voiceSq) {
    this.rootView = rootView;
    this.bookAnchor = bookAnchor;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookStatus = bookStatus;
    this.chapterName = chapterName;
    this.choiceQualityView = choiceQualityView;
    this.clock = clock;
    this.clock10 = clock10;
    this.clock20 = clock20;
    this.clock30 = clock30;
    this.clock60 = clock60;
    this.clockClose = clockClose;
    this.clockEnd = clockEnd;
    this.clockView = clockView;
    this.content = content;
    this.currentPosition = currentPosition;
    this.loading = loading;
    this.mainBg = mainBg;
    this.navigationBar = navigationBar;
    this.reward = reward;
    this.start = start;
    this.totalPosition = totalPosition;
    this.voiceHq = voiceHq;
    this.voiceLq = voiceLq;
    this.voiceNext = voiceNext;
    this.voicePre = voicePre;
    this.voiceSeek = voiceSeek;
    this.voiceSq = voiceSq;
  }

  /**
   * Returns the root with its concrete FrameLayout type; getRoot returns the same object as a
   * plain View for the ViewBinding interface.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes are not applied
   * until the caller adds it to a container.
   */
  @NonNull
  public static XimalayaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XimalayaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for building layout params, and attaching happens below by hand. With
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.ximalaya_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each search, id is set to the id being looked up. A null result breaks out of missingId
   * with that id still stored, so a tree missing both clock_20 and voice_sq reports clock_20, the
   * earlier one in this order.
   */
  @NonNull
  public static XimalayaPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_anchor;
      TextView bookAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bookAnchor == null) {
        break missingId;
      }

      id = R.id.book_cover;
      ImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_desc;
      TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      // The local and the field are named bookStatus, but the lookup uses book_statu.
      id = R.id.book_statu;
      TextView bookStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookStatus == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.choice_quality_view;
      FrameLayout choiceQualityView = ViewBindings.findChildViewById(rootView, id);
      if (choiceQualityView == null) {
        break missingId;
      }

      id = R.id.clock;
      TextView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.clock_10;
      TextView clock10 = ViewBindings.findChildViewById(rootView, id);
      if (clock10 == null) {
        break missingId;
      }

      id = R.id.clock_20;
      TextView clock20 = ViewBindings.findChildViewById(rootView, id);
      if (clock20 == null) {
        break missingId;
      }

      id = R.id.clock_30;
      TextView clock30 = ViewBindings.findChildViewById(rootView, id);
      if (clock30 == null) {
        break missingId;
      }

      id = R.id.clock_60;
      TextView clock60 = ViewBindings.findChildViewById(rootView, id);
      if (clock60 == null) {
        break missingId;
      }

      id = R.id.clock_close;
      TextView clockClose = ViewBindings.findChildViewById(rootView, id);
      if (clockClose == null) {
        break missingId;
      }

      id = R.id.clock_end;
      TextView clockEnd = ViewBindings.findChildViewById(rootView, id);
      if (clockEnd == null) {
        break missingId;
      }

      id = R.id.clock_view;
      FrameLayout clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.content;
      ImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.current_position;
      TextView currentPosition = ViewBindings.findChildViewById(rootView, id);
      if (currentPosition == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main_bg;
      LinearLayout mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      // The id name navigationBar also appears in XimalayaBookContentsBinding. Each binding
      // searches only beneath its own root, so the shared name does not mix the two trees.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.reward;
      TextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.total_position;
      TextView totalPosition = ViewBindings.findChildViewById(rootView, id);
      if (totalPosition == null) {
        break missingId;
      }

      id = R.id.voice_hq;
      TextView voiceHq = ViewBindings.findChildViewById(rootView, id);
      if (voiceHq == null) {
        break missingId;
      }

      id = R.id.voice_lq;
      TextView voiceLq = ViewBindings.findChildViewById(rootView, id);
      if (voiceLq == null) {
        break missingId;
      }

      id = R.id.voice_next;
      TextView voiceNext = ViewBindings.findChildViewById(rootView, id);
      if (voiceNext == null) {
        break missingId;
      }

      id = R.id.voice_pre;
      TextView voicePre = ViewBindings.findChildViewById(rootView, id);
      if (voicePre == null) {
        break missingId;
      }

      // The lookup's generic type is taken from the local's declared type, so the check that this
      // view really is a SeekBar happens at this assignment.
      id = R.id.voice_seek;
      SeekBar voiceSeek = ViewBindings.findChildViewById(rootView, id);
      if (voiceSeek == null) {
        break missingId;
      }

      id = R.id.voice_sq;
      TextView voiceSq = ViewBindings.findChildViewById(rootView, id);
      if (voiceSq == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeed. The FrameLayout cast on the root is
      // the last check and can still throw ClassCastException.
      return new XimalayaPlayerBinding((FrameLayout) rootView, bookAnchor, bookCover, bookDesc,
          bookName, bookStatus, chapterName, choiceQualityView, clock, clock10, clock20, clock30,
          clock60, clockClose, clockEnd, clockView, content, currentPosition, loading, mainBg,
          navigationBar, reward, start, totalPosition, voiceHq, voiceLq, voiceNext, voicePre,
          voiceSeek, voiceSq);
    }
    // Resolves the numeric id of the first missing view to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
