/*
 * Shows the voice purchase sheet as an activity whose main layout slides up into place and slides
 * back down before the activity really ends. onCreate reads the book id, chapter index and source
 * id from the launching intent and hands them to the presenter. After a successful load the
 * presenter calls initView to inflate the layout, then fills five option rows, the price text and
 * the explanation line. Taps on an option, confirm, refresh and the content text go back to the
 * presenter, and a tap on the container outside the main layout closes the sheet. finish is
 * overridden, so close, finishWithResult and the container tap all run the close animation first
 * once it exists.
 */
package com.tormelin.mvp.voiceBuy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.LeanTextView;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class VoiceBuyActivity extends BaseMvpActivity<VoiceBuy.Presenter> implements VoiceBuy.Viewer {

    /**
     * Intent extra keys shared by start, which writes them, and onCreate, which reads them back.
     */
    public static String KEY_BOOK_ID = "bookId";
    public static String KEY_CHAPTER = "chapter";
    public static String KEY_FROM_ID = "from_id";

    /**
     * Five option rows created in initView; null until then, which the click listener and
     * showItems both check.
     */
    public ItemViewHolder[] itemHolders;
    public TextView explainView;
    public TextView remainPriceView;
    public TextView remainFreeCoinView;
    public TextView priceContentView;
    public TextView contentView;
    public TextView confirmView;
    /**
     * Slide-down animation built in initView; while it is null, finish ends the activity at once,
     * and once it is set the real finish happens only in its end callback.
     */
    public TranslateAnimation mCloseAnimation;
    /**
     * True from the start to the end of the close animation, so further finish calls do not
     * restart it.
     */
    public boolean isExiting = false;
    public String remainText = ResourceExtractor.getString(R.string.voice_buy_remain);
    public String remainFreeCoinText = ResourceExtractor.getString(R.string.voice_buy_remain_free_coin);
    public View freeContentView;
    public TextView cannotTipView;
    public View mainContentView;


    /**
     * Launches for a result, so the caller receives the code passed to finishWithResult, for
     * example -1 (Activity.RESULT_OK) from the cancel path.
     */
    public static void start(Activity context, int reqCode, String bookId, int chapterIndex, String from_id) {
        Intent intent = new Intent(context, VoiceBuyActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        intent.putExtra(KEY_CHAPTER, chapterIndex);
        intent.putExtra(KEY_FROM_ID, from_id);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    public VoiceBuy.Presenter createPresenter() {
        return new VoiceBuyPresenter(this);
    }

    /**
     * Wraps one option row: a name text that is the clickable, selectable element and carries the
     * bound item as its tag, plus a discount label.
     */
    public static class ItemViewHolder {
        public TextView nameView;
        public LeanTextView discountView;

        public ItemViewHolder(View view) {
            nameView = view.findViewById(R.id.content);
            discountView = view.findViewById(R.id.discount);
        }

        public void bind(ProtocolData.Response_112_MulityWMLInfo item) {
            setName(item.Name);
            setDiscount(item.DisCountStr);
            // The click listener reads this tag back to tell the presenter which option was
            // chosen.
            nameView.setTag(item);
        }

        public void setName(String name) {
            nameView.setText(name);
        }

        public void setDiscount(String discount) {
            discountView.setText(discount);
            // An empty or null discount hides the label as GONE, so it takes no space in the row.
            if (TextUtils.isEmpty(discount)) {
                discountView.setVisibility(View.GONE);
            } else {
                discountView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes the rows a single choice: every name is cleared first, then the tapped one is set, so
     * exactly one row ends up selected.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemHolders != null) {
                for (ItemViewHolder h : itemHolders) {
                    h.nameView.setSelected(false);
                }

                // v is one of the names cleared just above, so this toggle always sets it to
                // selected.
                v.setSelected(!v.isSelected());
                getPresenter().selectItem((ProtocolData.Response_112_MulityWMLInfo) v.getTag());
            }
        }
    };

    public void bindItemClicks(ItemViewHolder[] holders) {
        for (int i = 0; i < holders.length; i++) {
            holders[i].nameView.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public void showPriceInfo(int remainPrice, int remainFreeNum, boolean showFree) {
        String remainPriceText = FormatStringUtils.format(remainText, remainPrice);
        remainPriceView.setText(remainPriceText);

        // The free coin line uses the null-locale variant of the formatter and is hidden entirely
        // when showFree is false.
        String remainFreeCoinString = FormatStringUtils.formatWithLocale(null, remainFreeCoinText, remainFreeNum);
        remainFreeCoinView.setText(remainFreeCoinString);

        remainFreeCoinView.setVisibility(showFree ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showExplain(String text, String color, String action) {
        // Does nothing before initView has bound the view.
        if (explainView != null) {
            explainView.setText(text);
            // color must be a string Color.parseColor accepts, such as #RRGGBB; any other value
            // makes it throw IllegalArgumentException.
            explainView.setTextColor(Color.parseColor(color));
            // A click handler is attached only when there is an action; the action is kept in the
            // view's tag and run through executeNdAction on tap.
            if (!TextUtils.isEmpty(action)) {
                explainView.setTag(action);
                explainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoiceBuyActivity.this.executeNdAction((String) v.getTag());
                    }
                });
            }
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    @Override
    public void executeAction2(String action) {
        this.executeNdAction(action);
    }

    @Override
    public void finishWithResult(int result) {
        // The result is set before finish, so it is already recorded while the close animation is
        // still running.
        setResult(result);
        finish();
    }

    @Override
    public void enterAnimation() {
        // Both transitions use the hold animation, leaving all visible motion to the slide
        // animations on the main layout.
        this.overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void exitAnimation() {
        this.overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void showCannotTip(String text) {
        // Swaps the purchase content for the free-content panel showing the tip; the presenter
        // calls this when the model reports the chapter as free.
        mainContentView.setVisibility(View.GONE);
        freeContentView.setVisibility(View.VISIBLE);
        cannotTipView.setText(text);
    }

    @Override
    public void finish() {
        // With an animation ready, the first call starts it and calls made while it runs are
        // ignored; super.finish then runs from the animation's end callback. Before initView there
        // is no animation, so the activity ends at once.
        if (mCloseAnimation != null) {
            if (!isExiting) {
                findViewById(R.id.main_layout).startAnimation(mCloseAnimation);
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void initView() {
        // Runs only after the first successful load, so every view field stays null until data has
        // arrived.
        setContentView(R.layout.voicebuy_layout);

        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceBuyActivity.this.finish();
            }
        });
        // Fixed at five rows, matching the five ids in the layout; showItems binds one list entry
        // to each row.
        itemHolders = new ItemViewHolder[5];
        itemHolders[0] = new ItemViewHolder(findViewById(R.id.one));
        itemHolders[1] = new ItemViewHolder(findViewById(R.id.two));
        itemHolders[2] = new ItemViewHolder(findViewById(R.id.three));
        itemHolders[3] = new ItemViewHolder(findViewById(R.id.four));
        itemHolders[4] = new ItemViewHolder(findViewById(R.id.five));
        bindItemClicks(itemHolders);
        // Enter slide: moves the main layout from one of its own heights below its place up into
        // place over 300 ms.
        TranslateAnimation animationShow = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animationShow.setDuration(300);
        findViewById(R.id.main_layout).setAnimation(animationShow);
        // 拦截点击，避免点到内容区域时关闭界面
        findViewById(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        animationShow.start();
        // Close slide is the reverse, from its place down by one own height; fillAfter keeps it
        // off screen until the real finish.
        mCloseAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
        );
        mCloseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                isExiting = true;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                isExiting = false;
                // Calls the parent finish directly, because the override above would otherwise
                // start the close animation again.
                VoiceBuyActivity.super.finish();
            }
        });
        mCloseAnimation.setFillAfter(true);
        mCloseAnimation.setDuration(300);

        explainView = (TextView) findViewById(R.id.explain);
        remainPriceView = (TextView) findViewById(R.id.remain_price);

        remainFreeCoinView = (TextView) findViewById(R.id.remain_free_coin);

        priceContentView = (TextView) findViewById(R.id.price_content);

        confirmView = (TextView) findViewById(R.id.comfirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceBuyActivity.this.getPresenter().onConfirmClick();
            }
        });

        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceBuyActivity.this.getPresenter().refresh();
            }
        });

        contentView = (TextView) findViewById(R.id.tv_content);
        // The content text acts as cancel: the presenter shortens the close animation and finishes
        // with result -1.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceBuyActivity.this.getPresenter().onCancelClick();
            }
        });

        freeContentView = findViewById(R.id.free_content);
        cannotTipView = (TextView) findViewById(R.id.cannot_tip);
        mainContentView = findViewById(R.id.main_content);
    }

    @Override
    public void setAnimationDuration(long duration) {
        // Before initView there is no animation, so the duration is dropped.
        if (mCloseAnimation != null) {
            mCloseAnimation.setDuration(duration);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bookId = getIntent().getStringExtra(KEY_BOOK_ID);
        // -1 is the default when the extra is absent; finish is requested only when the book id is
        // empty and the chapter is absent as well.
        int chapterIndex = getIntent().getIntExtra(KEY_CHAPTER, -1);
        if (TextUtils.isEmpty(bookId) && chapterIndex == -1) {
            finish();
        }

        String fromId = getIntent().getStringExtra(KEY_FROM_ID);
        getPresenter().loadData(bookId, chapterIndex, fromId);
    }

    @Override
    public void showItems(ArrayList<ProtocolData.Response_112_MulityWMLInfo> data) {
        // Ignored before initView, or when the model returns no list.
        if (itemHolders == null || data == null) {
            return;
        }
        // Binds list entries 0 to 4 to the five rows, in order.
        for (int i = 0; i < itemHolders.length; i++) {
            itemHolders[i].bind(data.get(i));

        }
        // Simulates a tap on the second row, so it starts selected and the presenter shows its
        // price and confirm label.
        itemHolders[1].nameView.performClick();
    }

    @Override
    public void setPriceContent(CharSequence priceInfo) {
        // A null price text leaves the previous text in place.
        if (priceContentView != null && priceInfo != null) {
            priceContentView.setText(priceInfo);
        }
    }
}
