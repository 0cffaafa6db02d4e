/*
 * Builds full-screen guide overlays and shows them in PopupWindows. It records in the
 * "setting_wizards" key-value store which guides have been shown, with static int fields as a
 * per-process cache of that store. The main path runs through showWizardAsync. It checks
 * hasShownWizard on the caller's thread, then builds the view and popup on an executor thread
 * through createWizardPopup. There bindDismissHandlers wires the close actions, createPopupWindow
 * sizes the window, the popup is registered in entities and the guide is marked shown. Finally the
 * popup is posted back to the UI thread to be displayed. dismissWizard closes a registered popup
 * on the UI thread. showOverlayWizard is a separate path that builds and shows viewpager_lr or
 * back_right directly on the UI thread and never registers them in entities.
 */
package com.tormelin.common.guide;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.WorkerThread;
import androidx.appcompat.widget.AppCompatImageView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.common.Shape;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.frame.FrameConst;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.setting.SettingContent;
import com.tormelin.storage.KVFactory;
import com.tormelin.tts.TtsFactory;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WizardHelper {

    //=====================================filed===========================================
    /**
     * "我知道了"按钮的View id
     */
    public static final int wizardKnowViewId = 0x11aabbcc;
    /**
     * Only the keys passed to putInt/getInt in markWizardShown and readWizardShown are read or
     * written by the code here; text_viewer stores under the left-right key when readMode is 1 and
     * under the up-down key otherwise.
     */
    public static final String shelfWizardKey = "shelf_wizard";
    public static final String menuWizardKey = "menu_wizard";
    public static final String textViewerLrWizardKey = "text_viewer_wizard_lr_wizard_new";
    public static final String textViewerUdWizardKey = "text_viewer_wizard_ud_wizard";
    public static final String chapterDownloadWizardKey = "chapter_download_wizard";
    public static final String shelfLastWizardKey = "shelf_last_wizard";
    public static final String editNicknameWizardKey = "edit_nickname_wizard";

    /**
     * Store keys under "setting_wizards"; each holds stateShown once its guide has been created,
     * and reads fall back to stateNotShown when the key is absent.
     */
    public static final String myCommentKey = "my_comment";
    public static final String rewardCommentKey = "reward_comment";
    public static final String bookShelfFileKey = "book_shelf_file";
    public static final String chapterUpdateKey = "chapter_update";
    public static final String searchFilterEntranceKey = "search_filter_entrance";
    public static final String searchFilterResultKey = "search_filter_result";


    public static final String viewpagerLrKey = "viewpager_lr";
    public static final String backRightKey = "back_right";

    /**
     * Static shown fields hold one of three values: unsetValue means the store has not been read
     * yet this process, after which they hold the stored stateNotShown or stateShown. Because they
     * are static, every WizardHelper instance shares them.
     */
    public static final int unsetValue = -1;
    public static final int stateNotShown = 0;
    public static final int stateShown = 1;
    public static final int overlayColor = 0xCC000000;

    public static final int alternativeColor = 0xBF000000;

    public static final int dimColor = 0xCCFFFFFF;

    //阅读页上下翻页
    public static int textViewerUdShown = unsetValue;
    //阅读页左右翻页
    public static int textViewerLrShown = unsetValue;
    //我的评论
    public static int myCommentShown = unsetValue;
    //打赏评论
    public static int rewardCommentShown = unsetValue;
    //书架文件
    public static int bookShelfFileShown = unsetValue;
    //章节更新
    public static int chapterUpdateShown = unsetValue;
    //搜索筛选入口
    public static int searchFilterEntranceShown = unsetValue;
    //搜索筛选结果
    public static int searchFilterResultShown = unsetValue;
    //ViewPager左右滑动
    public static int viewpagerLrShown = unsetValue;
    /**
     * Like the fields above, these start as unsetValue. No case in hasShownWizard or
     * markWizardShown reads or writes these four.
     */
    public static int backRightShown = unsetValue;
    public static int menuUpdateShown = unsetValue;
    public static int shelfManagerShown = unsetValue;
    public static int menuReaderShown = unsetValue;
    public static int downloadGameShown = unsetValue;

    /**
     * 当前创建出的Wizard弹窗
     */
    public Map<Wizard, WizardEntity> entities = Collections.synchronizedMap(new HashMap<Wizard, WizardEntity>());

    //======================================inner class=====================================

    public enum Wizard {
        /**
         * Only text_viewer, my_comment, chapter_update, the four menu values, shelf_manager and
         * setting_language have a builder case in createWizardPopup. Any other value yields no
         * view there, so no popup is created for it through that path.
         */
        text_viewer,
        my_comment,
        reward_comment,
        book_shelf_file,
        chapter_update,
        search_filter_entrance,
        search_filter_result,
        viewpager_lr,
        back_right,

        menu_reader,
        menu_update,
        download_game,
        shelf_manager,
        menu_first,
        setting_language
    }

    /**
     * Called from the popup's OnDismissListener after the window has actually closed. It is called
     * before any release Runnable tagged on the content view runs.
     */
    public interface OnWizardListener {
        void onWizardDismissed(Wizard wizard);
    }


    /**
     * 表示一个弹窗的 Wizard对象本体，PopupWindow弹窗、dismiss监听，而已
     */
    public static class WizardEntity {
        /**
         * Registered in entities by createWizardPopup and removed by dismissWizard or by the
         * overridden PopupWindow.dismiss; the listener is the same one wired to the popup's
         * dismiss callback.
         */
        public Wizard wizard;
        public PopupWindow popupWindow;
        public OnWizardListener listener;

        public WizardEntity(Wizard nowWizard, PopupWindow popupWindow, OnWizardListener listener) {
            this.wizard = nowWizard;
            this.popupWindow = popupWindow;
            this.listener = listener;
        }

        public boolean hasListener() {
            return listener != null;
        }

        public boolean isInvalid() {
            // A missing wizard or window makes dismissWizard skip the dismiss call even though the
            // entry was already removed from the map.
            return wizard == null || popupWindow == null;
        }

    }

    public WizardHelper() {
    }

    //=====================================public static api=============================
    public static PopupWindow createPopup(WizardHelper wizardManager, Activity aty, Wizard newWizard, OnWizardListener dismissListener) {
        // Static entry point that showWizardAsync uses from its executor task. It simply delegates
        // to the instance's createWizardPopup, so all registration and marking happens there.
        return wizardManager.createWizardPopup(aty, newWizard, dismissListener);
    }

    public static View backRightView(Activity activity) {
        return buildBackRightLayout(activity);
    }

    public static View viewpagerLrView(Activity activity) {
        return buildViewpagerLrLayout(activity);
    }

    //========================================static api=============================

    public static void addKnowButton(Activity aty, FrameLayout rootView, FrameLayout.LayoutParams layoutParams) {

        //我知道了
        TextView knowView = new TextView(aty);
        // The fixed id lets bindDismissHandlers and showOverlayWizard find this button by
        // findViewById and make it the click target; without it the whole overlay becomes
        // clickable instead.
        knowView.setBackgroundResource(R.drawable.wizard_know);
        knowView.setText(R.string.hint_idea_get); // the word of the missing art
        knowView.setTextColor(Color.WHITE);
        knowView.setId(wizardKnowViewId);

        rootView.addView(knowView, layoutParams);
    }

    public static View buildBackRightLayout(Activity aty) {
        View contentView = null;
        if (aty != null) {

            FrameLayout rootView = new FrameLayout(aty);
            // Dim full-screen background; the padding added later by createPopupWindow or
            // showOverlayWizard leaves the top of this background uncovered by content only, not
            // uncolored.
            rootView.setBackgroundColor(overlayColor);

            ImageView smileView = new ImageView(aty);
            smileView.setImageResource(R.drawable.wizard_back_right);
            rootView.addView(smileView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            //---我知道了

            FrameLayout.LayoutParams knowViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // The button is centered like the image, then pushed 100dp down so it sits below it
            // rather than overlapping.
            knowViewParams.topMargin = Utils.dpToPxCtx(100.0f);
            addKnowButton(aty, rootView, knowViewParams);

            contentView = rootView;
        }
        return contentView;
    }

    public static View buildMyCommentViewStatic(Activity aty) {
        View contentView = null;
        if (aty != null) {
            RelativeLayout relativeLayout = new RelativeLayout(aty);
            relativeLayout.setBackgroundColor(overlayColor);
        }
        return contentView;
    }


    public static View buildViewpagerLrLayout(Activity aty) {
        View contentView = null;
        if (aty != null) {

            FrameLayout rootView = new FrameLayout(aty);
            // No know button is added here, so the click handler falls back to the whole root
            // view: tapping anywhere closes the overlay.
            rootView.setBackgroundColor(overlayColor);

            ImageView smileView = new ImageView(aty);
            smileView.setImageResource(R.drawable.wizard_viewpager_lr);
            rootView.addView(smileView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            contentView = rootView;
        }
        return contentView;
    }

    //========================================实例方法集合==================================

    public final PopupWindow createPopupWindow(Activity aty, View contentView, Wizard wizard, OnWizardListener listener) {
        // Returns null, creating nothing, unless there is a content view, the activity is neither
        // finishing nor destroyed, and its decor view already has a window token.
        PopupWindow popupWindow = null;
        if (contentView != null && aty != null && !aty.isFinishing() && !aty.isDestroyed() && aty.getWindow().getDecorView().getWindowToken() != null) {

            DisplayMetrics dm = new DisplayMetrics();
            // Real metrics include the system bars, so landscape is decided by comparing the full
            // physical size, not the app window size.
            aty.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

            boolean isLandscape = dm.widthPixels > dm.heightPixels;

            int navigationBarHeight = SmartBarUtils.getSystemNavigationBarHeight(aty);
            int screenWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            int screenHeight = ViewGroup.LayoutParams.MATCH_PARENT;

            //非全面屏/全面屏开启底部虚拟导航键
            if (navigationBarHeight > 0) {
                if (isLandscape) {
                    screenWidth = dm.widthPixels - navigationBarHeight;
                } else {
                    screenHeight = dm.heightPixels - navigationBarHeight;
                }
            }

            int[] status = TypesetConfig.getStatusBarSize();
            // Element 1 of the status bar size array becomes the top padding; this overwrites any
            // padding the builder set on the view.
            contentView.setPadding(0, status[1], 0, 0);

            // The popup is created focusable so it receives key events, which the key listener
            // from bindDismissHandlers relies on for back and menu.
            popupWindow = new PopupWindow(contentView, screenWidth, screenHeight, true) {
                @Override
                public void dismiss() {
                    // Two-step close: only when the content has both a "first" and a "reader"
                    // tagged view does this branch run. For menu_first, the first dismiss call
                    // hides "first" and shows "reader" while the window stays open. A later call,
                    // with "first" now GONE, closes it. Other wizards close at once. In both cases
                    // the map entry is dropped here. When either tag is missing, the window closes
                    // and entities is left untouched by this method.
                    View reader = contentView.findViewWithTag("reader");
                    View first = contentView.findViewWithTag("first");
                    if (first != null && reader != null) {
                        if (wizard != Wizard.menu_first) {
                            super.dismiss();
                        } else if (wizard == Wizard.menu_first && first.getVisibility() == View.GONE) {
                            super.dismiss();
                        } else {
                            first.setVisibility(View.GONE);
                            reader.setVisibility(View.VISIBLE);
                        }
                        entities.remove(wizard);
                    } else {
                        super.dismiss();
                    }
                };
            };
            // Applied before the window is shown so the popup can be laid out over the system bar
            // areas.
            Utils.disableClipping(popupWindow);

            // A background drawable is set on the window itself; the overlay's own view supplies
            // the visible dim color.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Held weakly so the dismiss listener stored on the popup does not keep the content
            // view alive by itself.
            final WeakReference<View> contentViewRef = new WeakReference<View>(contentView);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.onWizardDismissed(wizard);
                    }
                    View refView = contentViewRef.get();
                    if (refView == null) {
                        return;
                    }

                    // Builders that allocate large bitmaps store a cleanup Runnable under this
                    // tag; buildTextViewerView does, so its decoded bitmap is recycled once the
                    // guide closes.
                    Object releaseObj = refView.getTag(R.id.style_release_tag);
                    if (releaseObj instanceof Runnable) {
                        Runnable r = (Runnable) releaseObj;
                        r.run();
                    }
                }
            });
        }
        return popupWindow;
    }

    public final View createPlaceholderView(Activity aty, Wizard newWizard) {
        return null;
    }

    public final View buildTextViewerView(Activity aty) {
        View contentView = null;
        if (aty != null) {
            LinearLayout linearLayout = new LinearLayout(aty);
            // readMode 1 gets a stretched decoded image; any other mode inflates the layout
            // resource into this container instead.
            linearLayout.setGravity(Gravity.CENTER);

            if (SettingContent.getInstance().readMode == 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                final AppCompatImageView guideTypeImageView = new AppCompatImageView(aty);
                guideTypeImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                Bitmap bitmap;
                try {
                    Resources resources = aty.getResources();

                    // The bitmap is decoded directly rather than set as a resource, so the code
                    // holds its own reference and can recycle it in the release Runnable. An
                    // OutOfMemoryError here makes the method return null and no popup is created.
                    bitmap = BitmapFactory.decodeResource(resources, R.drawable.wizard_lr_text);

                    guideTypeImageView.setImageBitmap(bitmap);
                } catch (OutOfMemoryError e) {
                    return null;
                }

                linearLayout.setBackgroundColor(Color.parseColor("#e6000000"));
                linearLayout.addView(guideTypeImageView, layoutParams);

                // Weak references keep the tag Runnable from pinning the image view and bitmap.
                WeakReference<AppCompatImageView> viewRef = new WeakReference<>(guideTypeImageView);
                WeakReference<Bitmap> bitmapRef = new WeakReference<>(bitmap);

                linearLayout.setTag(R.id.style_release_tag, new Runnable() {
                    @Override
                    public void run() {
                        ImageView iv = viewRef.get();
                        if (iv == null)
                            return;
                        // The bitmap is detached from the view before recycling so the view never
                        // draws a recycled bitmap.
                        iv.setImageBitmap(null);

                        Bitmap bitmap = bitmapRef.get();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                });
            } else {
                LayoutInflater.from(aty).inflate(R.layout.read_wizard_menu_ud_layout, linearLayout);
            }

            contentView = linearLayout;
        }
        return contentView;
    }


    public final View buildChapterUpdateView(Activity aty) {
        FrameLayout rootViewChapterUpdate = null;
        if (aty != null) {

            rootViewChapterUpdate = new FrameLayout(aty);
            rootViewChapterUpdate.setBackgroundColor(overlayColor);

            ImageView imageView = new ImageView(aty);
            try {
                // An OutOfMemoryError while loading the image returns null; createWizardPopup then
                // creates no popup and does not mark chapter_update shown.
                imageView.setImageResource(R.drawable.wizard_chapter_update);
            } catch (OutOfMemoryError e) {
                return null;
            }

            rootViewChapterUpdate.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        return rootViewChapterUpdate;
    }

    /**
     * 创建指定Wizard 的弹窗本体
     */
    @WorkerThread
    public final PopupWindow createWizardPopup(Activity aty, Wizard newWizard, OnWizardListener dismissListener) {
        // Designed for a worker thread: only view objects are built here. Display happens later,
        // when showWizardAsync posts showAtLocation to the UI thread.
        if (aty == null || newWizard == null) {
            return null;
        }

        View contentView = null;
        switch (newWizard) {
            case text_viewer:
                contentView = buildTextViewerView(aty);
                break;
            case my_comment:
                contentView = buildMyCommentViewStatic(aty);
                break;
            case chapter_update:
                contentView = buildChapterUpdateView(aty);
                break;

            case menu_reader:
            case menu_first:
            case menu_update:
            case download_game:
                contentView = buildMenuView(aty, newWizard);
                break;
            case shelf_manager:
                contentView = buildShelfManagerView(aty, newWizard);
                break;
            case setting_language:
                contentView = buildLanguageGuideView(aty, newWizard);
                break;
        }

        // A null view (an unhandled wizard, an out-of-memory image load, or a builder returning
        // null) ends here. Nothing is registered or marked shown, so hasShownWizard still reports
        // false and a later call can try again.
        if (contentView == null) {
            return null;
        } else {
            CdViewCompat.setupView(contentView);
        }

        //=====================挂载点击，事件====================================
        bindDismissHandlers(newWizard, contentView);

        PopupWindow popupWindow = createPopupWindow(aty, contentView, newWizard, dismissListener);
        if (popupWindow == null) {
            return null;
        }
        // A second popup for the same wizard replaces the earlier map entry.
        entities.put(newWizard, new WizardEntity(newWizard, popupWindow, dismissListener));
        // Runs only when a popup was created. Only the wizards handled in markWizardShown are
        // persisted.
        markWizardShown(newWizard);
        return popupWindow;
    }

    public final View buildLanguageGuideView(Activity aty, final Wizard wizard) {
        // Inflated without a parent, so the root's own layout params are not applied. The click on
        // the guide view closes the popup through dismissWizard, in addition to the fallback click
        // set by bindDismissHandlers.
        View view = LayoutInflater.from(aty).inflate(R.layout.layout_guide_languge, null);
        view.setBackgroundColor(overlayColor);
        view.findViewById(R.id.guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWizard(wizard);
            }
        });

        return view;
    }

    public final View buildShelfManagerView(Activity aty, Wizard newWizard) {
        FrameLayout frameLayout = null;
        if (aty != null) {
            frameLayout = new FrameLayout(aty);
            frameLayout.setBackgroundColor(overlayColor);
            // Any other wizard value returns just the dim empty frame.
            if (newWizard == Wizard.shelf_manager) {
                ImageView itemView = new ImageView(aty);
                try {
                    itemView.setImageResource(R.drawable.wizard_bookshelf_manager);
                } catch (OutOfMemoryError e) {
                    return null;
                }
                FrameLayout.LayoutParams itemParam = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                // The image's top margin scales with the screen: one sixth of Shape's height plus
                // a dp value from resources. With height 1800 and a resource value of 40, that is
                // 300 plus 40dp converted to pixels.
                int gap = Shape.getInstance().height / 6;
                itemParam.topMargin = gap + Utils.dpToPxInt(aty.getResources().getInteger(R.integer.wizard_bookshelf_manager_margin_top));
                frameLayout.addView(itemView, itemParam);

                //加按钮
                TextView knowView = new TextView(aty);
                knowView.setBackgroundResource(R.drawable.wizard_know);
                knowView.setText(R.string.hint_idea_get); // the word of the missing art
                knowView.setTextColor(Color.WHITE);
                knowView.setId(wizardKnowViewId);

                FrameLayout.LayoutParams knowViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                // Centered, then moved 20dp down from center. Its id lets bindDismissHandlers use
                // it as the tap target.
                knowViewParams.topMargin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 20.0f);
                frameLayout.addView(knowView, knowViewParams);
            }
        }
        return frameLayout;
    }


    /**
     * One dim FrameLayout per menu wizard. The content depends on which of menu_update, menu_first
     * or download_game is passed; any OutOfMemoryError while loading an image makes the whole
     * method return null.
     */
    public final View buildMenuView(Activity aty, Wizard newWizard) {
        FrameLayout frameLayout = null;
        if (aty != null) {

            frameLayout = new FrameLayout(aty);
            frameLayout.setBackgroundColor(overlayColor);
            if (newWizard == Wizard.menu_reader) {
            }


            if (newWizard == Wizard.menu_update) {
                ImageView itemView = new ImageView(aty);
                try {
                    itemView.setImageResource(R.drawable.wizard_menu_item);
                } catch (OutOfMemoryError e) {
                    return null;
                }
                FrameLayout.LayoutParams itemParam = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);

                int gap = Shape.getInstance().height / 6;
                // Portrait top margin is screen height / 6 plus a resource dp value; in landscape
                // it is replaced by a fixed 100dp so the image stays on screen on the shorter
                // axis.
                itemParam.topMargin = gap + Utils.dpToPxInt(aty.getResources().getInteger(R.integer.wizard_menu_update_margin_top));
                itemParam.rightMargin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 20.0f);
                if (ApplicationInit.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    itemParam.topMargin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 100.0f);
                }
                frameLayout.addView(itemView, itemParam);

                //加按钮
                TextView knowView = new TextView(aty);
                knowView.setBackgroundResource(R.drawable.wizard_know);
                knowView.setText(R.string.hint_idea_get); // the word of the missing art
                knowView.setTextColor(Color.WHITE);
                knowView.setId(wizardKnowViewId);

                FrameLayout.LayoutParams knowViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                knowViewParams.topMargin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 120.0f);
//                父View重叠顺序
                frameLayout.addView(knowView, knowViewParams);
            }

            if (newWizard == Wizard.menu_first) {
                // Two pages for the two-step close done by the overridden dismiss. speakView
                // starts hidden and settingView, tagged "first", starts visible. The speak image
                // is only added when TTS is supported, so on other devices the hidden page is
                // empty.
                FrameLayout speakView = new FrameLayout(aty);
                if (TtsFactory.isSupported()) {
                    ImageView itemView = new ImageView(aty);
                    try {
                        itemView.setImageResource(R.drawable.wizard_menu_speak);
                    } catch (OutOfMemoryError e) {
                        return null;
                    }
                    FrameLayout.LayoutParams itemParam = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    speakView.addView(itemView, itemParam);
                }
                FrameLayout settingView = new FrameLayout(aty);

                ImageView itemView = new ImageView(aty);
                try {
                    itemView.setImageResource(R.drawable.wizard_menu_setting_1);
                } catch (OutOfMemoryError e) {
                    return null;
                }
                FrameLayout.LayoutParams itemParam = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
                // The settings image is anchored bottom-right with a small 5dp inset; the
                // night-mode image below it shares that corner but is raised 160dp.
                itemParam.bottomMargin = Utils.dpToPxCtx(5.0f);
                itemParam.rightMargin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5.0f);
                settingView.addView(itemView, itemParam);

                ImageView nightView = new ImageView(aty);
                try {
                    nightView.setImageResource(R.drawable.wizard_view_mode_night);
                } catch (OutOfMemoryError e) {
                    return null;
                }
                FrameLayout.LayoutParams nightParam = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
                nightParam.bottomMargin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 160.0f);
                settingView.addView(nightView, nightParam);

                //加按钮
                TextView knowView = new TextView(aty);
                knowView.setBackgroundResource(R.drawable.wizard_know);
                knowView.setText(R.string.hint_idea_get); // the word of the missing art
                knowView.setTextColor(Color.WHITE);
                knowView.setId(wizardKnowViewId);

                FrameLayout.LayoutParams knowViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                knowViewParams.bottomMargin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 50.0f);
//                父View重叠顺序
                settingView.setTag("first");
                frameLayout.addView(knowView, knowViewParams);

                // Added last, both pages are drawn above the know button. They are added without
                // layout params, so each fills the frame.
                speakView.setVisibility(View.GONE);
                settingView.setVisibility(View.VISIBLE);
                frameLayout.addView(speakView);
                frameLayout.addView(settingView);
            }
            if (newWizard == Wizard.download_game) {
                // No know button here, so bindDismissHandlers makes the whole overlay the tap
                // target.
                ImageView itemView = new ImageView(aty);
                try {
                    itemView.setImageResource(R.drawable.wizard_download_game);
                } catch (OutOfMemoryError e) {
                    return null;
                }
                FrameLayout.LayoutParams itemParam = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                frameLayout.addView(itemView, itemParam);
            }
        }
        return frameLayout;
    }


    public void markWizardShown(Wizard newWizard) {
        // Updates the static cache and the store together so hasShownWizard answers from memory
        // afterwards. Wizards without a case here are neither cached nor persisted, so
        // hasShownWizard keeps returning false for them.
        switch (newWizard) {
            case text_viewer:
                if (SettingContent.getInstance().readMode == 1) {
                    textViewerLrShown = stateShown;
                    KVFactory.get("setting_wizards")
                            .putInt(textViewerLrWizardKey,textViewerLrShown);
                } else {
                    textViewerUdShown = stateShown;
                    KVFactory.get("setting_wizards")
                            .putInt(textViewerUdWizardKey,textViewerUdShown);
                }
                break;
            case my_comment:
                myCommentShown = stateShown;
                KVFactory.get("setting_wizards")
                        .putInt(myCommentKey,myCommentShown);
                break;
            case reward_comment:
                rewardCommentShown = stateShown;
                KVFactory.get("setting_wizards")
                        .putInt(rewardCommentKey,rewardCommentShown);
                break;
            case book_shelf_file:
                bookShelfFileShown = stateShown;
                KVFactory.get("setting_wizards")
                        .putInt(bookShelfFileKey,bookShelfFileShown);
                break;
            case chapter_update:
                chapterUpdateShown = stateShown;
                KVFactory.get("setting_wizards")
                        .putInt(chapterUpdateKey,chapterUpdateShown);
                break;
            case search_filter_entrance:
                searchFilterEntranceShown = stateShown;
                KVFactory.get("setting_wizards")
                        .putInt(searchFilterEntranceKey,searchFilterEntranceShown);
                break;

            case search_filter_result:
                searchFilterResultShown = stateShown;
                KVFactory.get("setting_wizards")
                        .putInt(searchFilterResultKey,searchFilterResultShown);
                break;
            case viewpager_lr:
                viewpagerLrShown = stateShown;
                KVFactory.get("setting_wizards")
                        .putInt(viewpagerLrKey,viewpagerLrShown);
                break;

            case back_right:
                backRightShown = stateShown;
                KVFactory.get("setting_wizards")
                        .putInt(backRightKey,backRightShown);
                break;
        }
    }

    /**
     * 从存储中读取Wizard的显示状态
     *
     * @param newWizard 要读取的Wizard
     * @return 存储的显示状态，未存储时为0
     */
    public final int readWizardShown(Wizard newWizard) {
        // Reads the store on each call, without consulting the static cache; callers go through
        // hasShownWizard, which calls this only while a cache field is still unsetValue.
        int result = stateNotShown;
        if (newWizard != null) {
            switch (newWizard) {
                case text_viewer:
                    // The key is chosen from readMode at call time, so switching modes reads the
                    // other mode's record.
                    result = KVFactory.get("setting_wizards").getInt(SettingContent.getInstance().readMode == 1 ?
                                    textViewerLrWizardKey : textViewerUdWizardKey,
                            stateNotShown);
                    break;
                case my_comment:
                    result = KVFactory.get("setting_wizards").getInt(myCommentKey,
                            stateNotShown);
                    break;
                case reward_comment:
                    result = KVFactory.get("setting_wizards").getInt(rewardCommentKey,
                            stateNotShown);
                    break;
                case book_shelf_file:
                    result = KVFactory.get("setting_wizards").getInt(bookShelfFileKey,
                            stateNotShown);
                    break;
                case chapter_update:
                    result = KVFactory.get("setting_wizards").getInt(chapterUpdateKey,
                            stateNotShown);
                    break;
                case search_filter_entrance:
                    result = KVFactory.get("setting_wizards").getInt(searchFilterEntranceKey,
                            stateNotShown);
                    break;

                case search_filter_result:
                    result = KVFactory.get("setting_wizards").getInt(searchFilterResultKey,
                            stateNotShown);
                    break;

                case viewpager_lr:
                    result = KVFactory.get("setting_wizards").getInt(viewpagerLrKey,
                            stateNotShown);
                    break;

                case back_right:
                    result = KVFactory.get("setting_wizards").getInt(backRightKey,
                            stateNotShown);
                    break;
            }
        }
        return result;
    }


    public void dismissWizard(final Wizard incomeWizard) {
        // Posted to the UI thread because PopupWindow must be dismissed there, while callers may
        // be click or key handlers or other threads.
        FrameConst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The entry is removed before dismiss, so a second call, such as from the key
                // event's down and up actions, finds nothing and does nothing. Exceptions from
                // dismiss are swallowed.
                WizardEntity nowEntity = entities.remove(incomeWizard);

                PopupWindow nowPopup = nowEntity != null ? nowEntity.popupWindow : null;

                if (nowPopup != null && !nowEntity.isInvalid()) {
                    try {
                        nowPopup.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }


    /**
     * 判断incomeWizard是否已显示过
     * -阅读页按当前翻页模式（上下、左右）分别记录
     */
    public boolean hasShownWizard(Wizard incomeWizard) {

        // Lazy read-through cache: the first query for a wizard loads the stored value, and later
        // queries use the static field until markWizardShown sets it. text_viewer keeps separate
        // records for readMode 1 and other modes. Null and wizards without a case return false.
        boolean result = false;

        if (incomeWizard != null) {
            switch (incomeWizard) {
                case text_viewer:
                    //--不同阅读模式
                    if (SettingContent.getInstance().readMode == 1) {
                        if (textViewerLrShown == unsetValue) {
                            textViewerLrShown = readWizardShown(Wizard.text_viewer);
                        }

                        result = textViewerLrShown == stateShown;
                    } else {
                        if (textViewerUdShown == unsetValue) {
                            textViewerUdShown = readWizardShown(Wizard.text_viewer);
                        }
                        result = textViewerUdShown == stateShown;
                    }
                    break;
                case my_comment:
                    if (myCommentShown == unsetValue) {
                        myCommentShown = readWizardShown(Wizard.my_comment);
                    }
                    result = myCommentShown == stateShown;
                    break;
                case reward_comment:
                    if (rewardCommentShown == unsetValue) {
                        rewardCommentShown = readWizardShown(Wizard.reward_comment);
                    }
                    result = rewardCommentShown == stateShown;
                    break;
                case book_shelf_file:
                    if (bookShelfFileShown == unsetValue) {
                        bookShelfFileShown = readWizardShown(Wizard.book_shelf_file);
                    }
                    result = bookShelfFileShown == stateShown;
                    break;
                case chapter_update:
                    if (chapterUpdateShown == unsetValue) {
                        chapterUpdateShown = readWizardShown(Wizard.chapter_update);
                    }
                    result = chapterUpdateShown == stateShown;
                    break;
                case search_filter_entrance:
                    if (searchFilterEntranceShown == unsetValue) {
                        searchFilterEntranceShown = readWizardShown(Wizard.search_filter_entrance);
                    }
                    result = searchFilterEntranceShown == stateShown;
                    break;
                case search_filter_result:
                    if (searchFilterResultShown == unsetValue) {
                        searchFilterResultShown = readWizardShown(Wizard.search_filter_result);
                    }
                    result = searchFilterResultShown == stateShown;
                    break;
                case viewpager_lr:
                    if (viewpagerLrShown == unsetValue) {
                        viewpagerLrShown = readWizardShown(Wizard.viewpager_lr);
                    }
                    result = viewpagerLrShown == stateShown;
                    break;
                case back_right:
                    if (backRightShown == unsetValue) {
                        backRightShown = readWizardShown(Wizard.back_right);
                    }
                    result = backRightShown == stateShown;
                    break;
            }
        }
        return result;
    }

    public boolean isWizardShowing(Wizard incomeWizard) {
        // True only while an entry is registered. Entries are added when createWizardPopup
        // succeeds, before the popup is actually shown, and removed by dismissWizard or the
        // tag-based branch of the overridden dismiss.
        boolean result = incomeWizard != null && !entities.isEmpty()
                && entities.containsKey(incomeWizard);

        return result;
    }

    /**
     * False while the wizard's overlay is up: the screen then keeps key events from its own
     * handling (the overlay dismisses itself on back and menu).
     */
    public boolean canDispatchKey(Wizard wizard) {
        return !isWizardShowing(wizard);
    }

    /**
     * 点击弹窗自消失，监听back键，让弹窗popupWindow自动消失
     */
    public final void bindDismissHandlers(Wizard nowWizard, View contentView) {
        // Requires a non-null view and wizard. The view is made focusable so its key listener can
        // receive back and menu while the focusable popup is up.
        if (contentView == null || nowWizard == null) {
            return;
        }

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The know button is the tap target when the builder added one; otherwise a tap anywhere
        // on the overlay closes it.
        View tipView = contentView.findViewById(wizardKnowViewId);
        if (tipView == null) {
            tipView = contentView;
        }
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWizard(nowWizard);
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back and menu are consumed for every action, so both the down and up events
                // reach dismissWizard; the second finds no entry. Other keys are passed on.
                if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) {
                    dismissWizard(nowWizard);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 在界面线程中创建并直接显示叠加的引导弹窗
     */
    public void showOverlayWizard(final Activity aty, View qrCodeBtn, Wizard overlayWizard) {
        // Runs entirely on the UI thread. Only viewpager_lr and back_right produce a view; other
        // wizards and a guide already shown return early. qrCodeBtn is only null-checked and is
        // not used as the anchor.
        FrameConst.runOnUiThread(aty, new Runnable() {
            @Override
            public void run() {
                if (overlayWizard == null) {
                    return;
                }
                if (aty == null || qrCodeBtn == null || hasShownWizard(overlayWizard)) {
                    return;
                }

                try {
                    View contentView = null;
                    switch (overlayWizard) {
                        case viewpager_lr:
                            contentView = buildViewpagerLrLayout(aty);
                            // Marked shown as soon as the view exists, before the window is
                            // displayed; a later failure, swallowed by the catch below, still
                            // leaves the guide recorded as shown.
                            markWizardShown(Wizard.viewpager_lr);
                            break;

                        case back_right:
                            contentView = buildBackRightLayout(aty);
                            markWizardShown(Wizard.back_right);
                            break;
                    }
                    if (contentView == null) {
                        return;
                    }

                    int[] status = TypesetConfig.getStatusBarSize();
                    contentView.setPadding(0, status[1], 0, 0);


                    DisplayMetrics dm = new DisplayMetrics();
                    aty.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

                    boolean isLandscape = dm.widthPixels > dm.heightPixels;

                    int navigationBarHeight = SmartBarUtils.getSystemNavigationBarHeight(aty);
                    int screenWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    int screenHeight = ViewGroup.LayoutParams.MATCH_PARENT;

                    // Same navigation-bar sizing as createPopupWindow: subtract the bar from the
                    // width in landscape and from the height in portrait.
                    if (navigationBarHeight > 0) {
                        if (isLandscape) {
                            screenWidth = dm.widthPixels - navigationBarHeight;
                        } else {
                            screenHeight = dm.heightPixels - navigationBarHeight;
                        }

                    }

                    final PopupWindow window = new PopupWindow(contentView, screenWidth, screenHeight, true);

                    Utils.disableClipping(window);
                    if (aty != null && !aty.isFinishing() && !aty.isDestroyed()) {
                        // The window is shown before its background and handlers are set. It is
                        // never put into entities, so dismissWizard and isWizardShowing do not see
                        // it, and the handlers below close the window directly.
                        window.showAtLocation(aty.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 0, 0);
                        window.setBackgroundDrawable(new BitmapDrawable());

                        //---挂载点击事件
                        contentView.setFocusable(true);
                        contentView.setFocusableInTouchMode(true);
                        View targetView = contentView.findViewById(wizardKnowViewId);
                        if (targetView == null) {
                            targetView = contentView;
                        }
                        targetView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (window != null) {
                                    window.dismiss();
                                }
                            }
                        });
                        contentView.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) {
                                    if (window != null) {
                                        window.dismiss();
                                    }
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Fire-and-forget variant with no dismiss listener, anchored on the activity's decor view.
     */
    public void showWizard(Activity show, Wizard newWizard) {
        showWizardAsync(show, newWizard, null);
    }

    /** Shows the wizard over parent's window instead of the activity's decor view. */
    public void showWizard(Activity show, View parent, Wizard newWizard) {
        // Passes parent through to showAtLocation in place of the decor view; the sizing from
        // createPopupWindow still uses the whole display.
        showWizardAsync(show, parent, newWizard, null);
    }

    public void showWizardAsync(Activity show,final Wizard newWizard,final OnWizardListener listener) {
        showWizardAsync(show, null, newWizard, listener);
    }

    public void showWizardAsync(Activity show, final View parent, final Wizard newWizard, final OnWizardListener listener) {
        // Checked on the caller's thread so an already-seen guide never schedules work. Wizards
        // without a case in hasShownWizard pass this check on every call.
        if(show==null || hasShownWizard(newWizard))
            return;

        // The executor task holds the activity only weakly, so a queued task does not keep a
        // closed activity alive and simply returns if it has been collected.
        final WeakReference<Activity> weakReference = new WeakReference<>(show);

        ExecutorUtil.getExecutor().execute(new Runnable() {
            public void run() {
                Activity aty = weakReference.get();
                if (aty == null) {
                    return;
                }

                // Built off the UI thread. A non-null result is already in entities and marked
                // shown, even though it is only displayed by the posted Runnable below.
                final PopupWindow popupWindow = WizardHelper.createPopup(WizardHelper.this,
                        aty,
                        newWizard,
                        listener);
                if (popupWindow == null) {
                    return;
                }

                // A destroyed activity has no window to attach to; returning here leaves the
                // entity registered and the guide marked shown without displaying it.
                if(com.tormelin.frame.Utils.isActivityDestroyed(aty))
                    return;

                FrameConst.runOnUiThread(aty, new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = weakReference.get();
                        if (activity == null) {
                            return;
                        }

                        // Pinned at the top-left with offset 0,0 so the full-size popup covers the
                        // anchor's window, minus any navigation-bar trim from createPopupWindow.
                        popupWindow.showAtLocation(parent != null ? parent : activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 0, 0);
                    }
                });
            }
        });
    }

}
