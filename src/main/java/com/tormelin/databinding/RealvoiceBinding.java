/*
 * Holds typed references to the views of the realvoice layout that have IDs, so callers reach them
 * as fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind finds each required view by ID in a fixed order and constructs the
 * binding only once all of them are found, including three nested rank bindings. The first absent
 * ID stops the lookup and is reported by name in a NullPointerException. Every field is final, so
 * each keeps pointing at the same view for the binding's lifetime.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

/**
 * Implements ViewBinding so generic code can take the root through getRoot; all fields are public
 * and are set once, by the constructor.
 */
public final class RealvoiceBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind requires to be a FrameLayout; getRoot returns this
   * same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bookAnchor;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final TextView bookCoin;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookSource;

  @NonNull
  public final TextView bookStatu;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final FrameLayout choiceQualityView;

  @NonNull
  public final TextView clock;

  @NonNull
  public final TextView clock10;

  @NonNull
  public final TextView clock20;

  @NonNull
  public final TextView clock30;

  @NonNull
  public final TextView clock40;

  @NonNull
  public final TextView clock60;

  @NonNull
  public final TextView clockClose;

  @NonNull
  public final FrameLayout clockView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView commentNum;

  @NonNull
  public final ImageView content;

  @NonNull
  public final TextView currentPosition;

  @NonNull
  public final TextView download;

  @NonNull
  public final TextView goText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout mainBg;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout opLayout;

  @NonNull
  public final LinearLayout otherReadWay;

  @NonNull
  public final LinearLayout otherWayGroup;

  /**
   * Nested binding over the view with ID rank_1, whose own children are reached through this
   * object rather than through fields here; rank2Binding and rank3Binding follow the same pattern
   * for rank_2 and rank_3.
   */
  @NonNull
  public final VoiceRewardRankLayoutBinding rank1Binding;

  @NonNull
  public final VoiceRewardRankLayoutBinding rank2Binding;

  @NonNull
  public final VoiceRewardRankLayoutBinding rank3Binding;

  @NonNull
  public final RelativeLayout rankGroup;

  @NonNull
  public final TextView reward;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalPosition;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView voiceAuto;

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
   * Stores each argument as given, with no checks or lookups; the NonNull marks are annotations
   * only, so a caller other than bind must supply every view itself.
   */
  public RealvoiceBinding(@NonNull FrameLayout rootView, @NonNull TextView bookAnchor,
      @NonNull TextView bookAuthor, @NonNull TextView bookCoin, @NonNull ImageView bookCover,
      @NonNull TextView bookDesc, @NonNull TextView bookName, @NonNull TextView bookSource,
      @NonNull TextView bookStatu, @NonNull TextView chapterName,
      @NonNull FrameLayout choiceQualityView, @NonNull TextView clock, @NonNull TextView clock10,
      @NonNull TextView clock20, @NonNull TextView clock30, @NonNull TextView clock40,
      @NonNull TextView clock60, @NonNull TextView clockClose, @NonNull FrameLayout clockView,
      @NonNull TextView comment, @NonNull TextView commentNum, @NonNull ImageView content,
      @NonNull TextView currentPosition, @NonNull TextView download, @NonNull TextView goText,
      @NonNull ProgressBar loading, @NonNull LinearLayout mainBg,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout opLayout,
      @NonNull LinearLayout otherReadWay, @NonNull LinearLayout otherWayGroup,
      @NonNull VoiceRewardRankLayoutBinding rank1Binding,
      @NonNull VoiceRewardRankLayoutBinding rank2Binding,
      @NonNull VoiceRewardRankLayoutBinding rank3Binding, @NonNull RelativeLayout rankGroup,
      @NonNull TextView reward, @NonNull TextView share, @NonNull TextView start,
      @NonNull TextView title, @NonNull TextView totalPosition, @NonNull TextView tvReward,
      @NonNull TextView voiceAuto, @NonNull TextView voiceHq, @NonNull TextView voiceLq,
      @NonNull TextView voiceNext, @NonNull TextView voicePre, @NonNull SeekBar voiceSeek,
      @NonNull TextView voiceSq) {
    this.rootView = rootView;
    this.bookAnchor = bookAnchor;
    this.bookAuthor = bookAuthor;
    this.bookCoin = bookCoin;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookSource = bookSource;
    this.bookStatu = bookStatu;
    this.chapterName = chapterName;
    this.choiceQualityView = choiceQualityView;
    this.clock = clock;
    this.clock10 = clock10;
    this.clock20 = clock20;
    this.clock30 = clock30;
    this.clock40 = clock40;
    this.clock60 = clock60;
    this.clockClose = clockClose;
    this.clockView = clockView;
    this.comment = comment;
    this.commentNum = commentNum;
    this.content = content;
    this.currentPosition = currentPosition;
    this.download = download;
    this.goText = goText;
    this.loading = loading;
    this.mainBg = mainBg;
    this.navigationBar = navigationBar;
    this.opLayout = opLayout;
    this.otherReadWay = otherReadWay;
    this.otherWayGroup = otherWayGroup;
    this.rank1Binding = rank1Binding;
    this.rank2Binding = rank2Binding;
    this.rank3Binding = rank3Binding;
    this.rankGroup = rankGroup;
    this.reward = reward;
    this.share = share;
    this.start = start;
    this.title = title;
    this.totalPosition = totalPosition;
    this.tvReward = tvReward;
    this.voiceAuto = voiceAuto;
    this.voiceHq = voiceHq;
    this.voiceLq = voiceLq;
    this.voiceNext = voiceNext;
    this.voicePre = voicePre;
    this.voiceSeek = voiceSeek;
    this.voiceSq = voiceSq;
  }

  /**
   * Returns the FrameLayout passed to the constructor, which for bind is the very view bind was
   * given.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached and the caller must add getRoot to a
   * hierarchy; with no parent, the root's layout params from the XML are not applied.
   */
  @NonNull
  public static RealvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, because LayoutInflater returns the parent
    // instead of the new view when it attaches. Inflating detached keeps root pointing at the
    // layout's own top view, while parent is still used to build its layout params.
    View root = inflater.inflate(R.layout.realvoice, parent, false);
    // Attaching happens only after inflation, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so a missing ID throws with the view already added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required child by ID and wraps them. It works for any view tree built from the
   * realvoice layout, not only trees inflated here.
   */
  @NonNull
  public static RealvoiceBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. It is set before each search so that, after a break, it still
    // names the view that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and only a full pass
    // reaches the return inside the block. Lookups run in field order, so when several views are
    // absent only the first is reported.
    missingId: {
      id = R.id.book_anchor;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the ID. The result is cast to the declared type, so a view of another class carrying this
      // ID fails with ClassCastException rather than the missing-view error.
      TextView bookAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bookAnchor == null) {
        break missingId;
      }

      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_coin;
      TextView bookCoin = ViewBindings.findChildViewById(rootView, id);
      if (bookCoin == null) {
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

      id = R.id.book_source;
      TextView bookSource = ViewBindings.findChildViewById(rootView, id);
      if (bookSource == null) {
        break missingId;
      }

      id = R.id.book_statu;
      TextView bookStatu = ViewBindings.findChildViewById(rootView, id);
      if (bookStatu == null) {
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

      id = R.id.clock_40;
      TextView clock40 = ViewBindings.findChildViewById(rootView, id);
      if (clock40 == null) {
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

      id = R.id.clock_view;
      FrameLayout clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_num;
      TextView commentNum = ViewBindings.findChildViewById(rootView, id);
      if (commentNum == null) {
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

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.go_text;
      TextView goText = ViewBindings.findChildViewById(rootView, id);
      if (goText == null) {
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

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.op_layout;
      LinearLayout opLayout = ViewBindings.findChildViewById(rootView, id);
      if (opLayout == null) {
        break missingId;
      }

      id = R.id.other_read_way;
      LinearLayout otherReadWay = ViewBindings.findChildViewById(rootView, id);
      if (otherReadWay == null) {
        break missingId;
      }

      id = R.id.other_way_group;
      LinearLayout otherWayGroup = ViewBindings.findChildViewById(rootView, id);
      if (otherWayGroup == null) {
        break missingId;
      }

      // Included layouts are first found as plain Views, then handed to
      // VoiceRewardRankLayoutBinding.bind, which resolves their inner views; the nested bind runs
      // only once the include itself is present.
      id = R.id.rank_1;
      View rank1;
      rank1 = ViewBindings.findChildViewById(rootView, id);
      if (rank1 == null) {
        break missingId;
      }
      VoiceRewardRankLayoutBinding rank1Binding = VoiceRewardRankLayoutBinding.bind(rank1);

      id = R.id.rank_2;
      View rank2;
      rank2 = ViewBindings.findChildViewById(rootView, id);
      if (rank2 == null) {
        break missingId;
      }
      VoiceRewardRankLayoutBinding rank2Binding = VoiceRewardRankLayoutBinding.bind(rank2);

      id = R.id.rank_3;
      View rank3;
      rank3 = ViewBindings.findChildViewById(rootView, id);
      if (rank3 == null) {
        break missingId;
      }
      VoiceRewardRankLayoutBinding rank3Binding = VoiceRewardRankLayoutBinding.bind(rank3);

      // rank_group is looked up separately from the three rank includes, since each search runs
      // over the whole tree and none depends on another's result.
      id = R.id.rank_group;
      RelativeLayout rankGroup = ViewBindings.findChildViewById(rootView, id);
      if (rankGroup == null) {
        break missingId;
      }

      id = R.id.reward;
      TextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_position;
      TextView totalPosition = ViewBindings.findChildViewById(rootView, id);
      if (totalPosition == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.voice_auto;
      TextView voiceAuto = ViewBindings.findChildViewById(rootView, id);
      if (voiceAuto == null) {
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

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // FrameLayout; any other root class throws ClassCastException here, after all children were
      // found.
      return new RealvoiceBinding((FrameLayout) rootView, bookAnchor, bookAuthor, bookCoin,
          bookCover, bookDesc, bookName, bookSource, bookStatu, chapterName, choiceQualityView,
          clock, clock10, clock20, clock30, clock40, clock60, clockClose, clockView, comment,
          commentNum, content, currentPosition, download, goText, loading, mainBg, navigationBar,
          opLayout, otherReadWay, otherWayGroup, rank1Binding, rank2Binding, rank3Binding,
          rankGroup, reward, share, start, title, totalPosition, tvReward, voiceAuto, voiceHq,
          voiceLq, voiceNext, voicePre, voiceSeek, voiceSq);
    }
    // Turns the numeric ID of the first missing view into its resource name for the message. For
    // example, if book_cover is absent, the lookups from book_anchor through book_source succeed,
    // id holds R.id.book_cover at the break, and the message ends with a name of the form
    // package:id/book_cover.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
