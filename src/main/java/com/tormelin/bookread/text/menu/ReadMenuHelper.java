/*
 * Builds and drives the reader's menu for TextViewerActivity: most buttons hand their work to the
 * activity. The menu's own state (showing, progress, bookmark, the revoke button, the remove-ad
 * info) lives in fields that refresh copies onto the views. inflate runs once, guarded by top, so
 * setters called before the first showMenu only store values until the views exist. The settings
 * panel is bound on its first opening and takes the menu's place. Every hideMenu also hides that
 * panel, and textDraw is told each time the panel opens or closes.
 */
package com.tormelin.bookread.text.menu;

import android.content.Context;
import android.media.AudioManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tormelin.R;

import com.tormelin.bookread.text.BackgroundSchemeAdapter;
import com.tormelin.bookread.text.BookExcursionState;
import com.tormelin.bookread.text.TextOpenInfo;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.TextViewerActivityBottomAdapter;
import com.tormelin.bookread.text.menu.font.FontTypePop;
import com.tormelin.bookread.text.menu.reminder.ReadingReminder;
import com.tormelin.common.ToastHelper;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.databinding.MenuTop1Binding;
import com.tormelin.databinding.TextMoreSettingBinding;
import com.tormelin.databinding.TextbrowserMenuBottomBinding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingAll;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.SettingScheme;
import com.tormelin.setting.SettingSchemeLoader;
import com.tormelin.zone.ndaction.PushToShelfNdAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's menu: the top bar (back, chapter list, bookmark, the offer to remove ads) and the
 * bottom bar (the chapter progress, the previous and next chapter, the way back after a jump,
 * listening, the bedtime reminder, adding to the shelf, and the grid of contents, day or night,
 * listening and settings). Both are inflated from their stubs the first time the menu shows. The
 * settings panel (font size, brightness, more settings) replaces the menu when its grid item is
 * tapped.
 */
public class ReadMenuHelper {
    public final TextViewerActivity activity;
    public final ViewStub topStub;
    public final ViewStub menuStub;
    public final ViewStub bottomStub;
    public final ViewStub settingStub;
    public MenuTop1Binding top;
    public TextbrowserMenuBottomBinding bottom;
    public TextMoreSettingBinding setting;
    /**
     * The four page-turn labels; a label's index is the mode passed to applyReadMode and compared
     * with getTurnPageIndex.
     */
    private TextView[] turnPages;
    public TextViewerActivityBottomAdapter gridAdapter;
    /**
     * Filled by setItemState and emptied by reset.
     */
    public final SparseBooleanArray itemStates = new SparseBooleanArray();
    public boolean showing;
    public boolean dayMode = true;
    public boolean bookmarked;
    public boolean excursionBackVisible;
    /**
     * A percentage from 0 to 100; the seek bar holds it times 100.
     */
    public float progress;
    public String title = "";
    /**
     * Kept between openings: showMenu falls back to it when no chapter response is given.
     */
    public ProtocolData.DelAdInfo delAdInfo;

    public ReadMenuHelper(TextViewerActivity activity, ViewStub topStub, ViewStub menuStub, ViewStub bottomStub, ViewStub settingStub) {
        this.activity = activity;
        this.topStub = topStub;
        this.menuStub = menuStub;
        this.bottomStub = bottomStub;
        this.settingStub = settingStub;
    }

    public final void inflate() {
        // top is bound first, so a non-null top means top and bottom are both bound; refresh and
        // setTitle test top the same way.
        if (top != null) {
            return;
        }
        top = MenuTop1Binding.bind(topStub.inflate());
        bottom = TextbrowserMenuBottomBinding.bind(bottomStub.inflate());
        // Applies a title stored by setTitle before the views existed.
        top.tvBatchTip.setText(title);
        top.backBtn.setOnClickListener(v -> activity.handleBack());
        top.menuBtn.setOnClickListener(v -> activity.openChapterContents());
        top.msgBtn.setOnClickListener(v -> activity.removeBookInBackground());
        top.removeAdBgView.setOnClickListener(v -> {
            if (delAdInfo != null) {
                activity.executeNdAction(delAdInfo.delAdUrl);
            }
        });
        bottom.buttonBackward.setOnClickListener(v -> activity.loadPreviousChapterWithToast());
        bottom.buttonForward.setOnClickListener(v -> activity.loadNextChapter());
        // Steps back one recorded excursion state and moves the page cursor there when the
        // warehouse exists. The activity then syncs the excursion menu whether or not a state was
        // found.
        bottom.buttonRevoke.setOnClickListener(v -> {
            BookExcursionState state = activity.textDraw.getExcursionStateList().previous();
            if (state != null && activity.pageBitmapWareHouse != null) {
                activity.pageBitmapWareHouse.setCursor(state.getCursor());
            }
            activity.syncExcursionMenu();
        });
        // Closes the menu first, then tells the activity whether other audio is already playing.
        bottom.audio.setOnClickListener(v -> {
            hideMenu(false);
            activity.handleDialogResult(((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).isMusicActive(), false);
        });
        // The week of reminders is added only while the calendar has none for the coming evening.
        ReadingReminder.OnReadingRemindEventCallback reminded = state -> ToastHelper.showToast(state == ReadingReminder.STATE_SUCCESS ? R.string.reading_reminder_added
                : state == ReadingReminder.STATE_NO_PERMISSION ? R.string.reading_reminder_no_permission : R.string.reading_reminder_failed);
        // When the calendar query says a reminder is needed, permission is requested and the
        // callback shows the matching toast. Otherwise success is reported at once, without
        // asking. Any state other than success or no-permission shows the failure text.
        bottom.btnReadingReminder.setOnClickListener(v -> ReadingReminder.getInstance().queryCalendarEvent(activity, needRemind -> {
            if (needRemind) {
                ReadingReminder.getInstance().requestCalendarPermission(activity, reminded);
            } else {
                reminded.onRemindEvent(ReadingReminder.STATE_SUCCESS);
            }
        }));
        bottom.addShelfBgView.setOnClickListener(v -> {
            // Pushes the book to the shelf at the current chapter, or at chapter 0 when there is
            // none.
            activity.executeNdAction(PushToShelfNdAction.createPushAction(activity.getBookID(), activity.getCurrentBookChapterInfo() == null ? 0 : activity.getCurrentBookChapterInfo().chapterIndex).build());
            // Marked in the shelf at once, so updateShelfButton hides the button without waiting
            // for anything else.
            activity.textOpenInfo.inShelf = true;
            updateShelfButton();
        });
        gridAdapter = new TextViewerActivityBottomAdapter(activity);
        // Grid order: contents, day/night, listening, settings. Only DAY_MODE gets a second text;
        // the others pass 0.
        gridAdapter.setDataArray(new TextViewerActivityBottomAdapter.Item[]{
                gridItem(TextViewerActivityBottomAdapter.ItemType.CONTENT, R.drawable.head_menu_item_book_list_icon_selector, R.string.label_content, 0),
                gridItem(TextViewerActivityBottomAdapter.ItemType.DAY_MODE, R.drawable.icon_book, R.string.set_label_night, R.string.set_label_day),
                gridItem(TextViewerActivityBottomAdapter.ItemType.AUDIO, R.drawable.dn_day_real_voice, R.string.url_listen_reader, 0),
                gridItem(TextViewerActivityBottomAdapter.ItemType.SETTING, R.drawable.head_menu_item_setting_icon_selector, R.string.common_label_setting, 0)});
        bottom.dragGridView.setAdapter(gridAdapter);
        bottom.dragGridView.setOnItemClickListener((parent, view, position, id) -> onGridItemClick(gridAdapter.getItem(position)));
        // Hundredths of a percent: 5025 stands for 50.25%.
        bottom.seek.setMax(10000);
        bottom.seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Only a drag by the user sets the label here; refresh sets it itself when the
                // progress is set in code.
                if (fromUser) {
                    bottom.tvPercentText.setText(String.format(java.util.Locale.US, "%.2f%%", value / 100f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The state before the jump is recorded, so the revoke button can return to it.
                activity.recordExcursionState();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Gives the activity a percentage, e.g. 5025 / 100f = 50.25.
                activity.onProgressSeek(seekBar.getProgress() / 100f);
            }
        });
    }

    /**
     * Uses one image for day and night; the night text goes into textRes.
     */
    public static TextViewerActivityBottomAdapter.Item gridItem(TextViewerActivityBottomAdapter.ItemType type, int imageRes, int defaultTextRes, int nightTextRes) {
        TextViewerActivityBottomAdapter.Item item = new TextViewerActivityBottomAdapter.Item();
        item.type = type;
        item.imageRes = imageRes;
        item.nightImageRes = imageRes;
        item.defaultTextRes = defaultTextRes;
        item.textRes = nightTextRes;
        return item;
    }

    public void onGridItemClick(TextViewerActivityBottomAdapter.Item item) {
        // AUDIO clicks the bottom bar's audio button, so both paths share one handler. DAY_MODE
        // redraws the grid after the mode flips.
        switch (item.type) {
            case CONTENT:
                activity.openChapterContents();
                break;
            case DAY_MODE:
                activity.toggleNightMode();
                gridAdapter.notifyDataSetChanged();
                break;
            case AUDIO:
                bottom.audio.performClick();
                break;
            case SETTING:
                showSettingPanel();
                break;
            default:
                break;
        }
    }

    /** The settings panel takes the menu's place: font size, brightness and the way to all settings. */
    public void showSettingPanel() {
        // The panel is bound and its listeners are set only on the first opening.
        if (setting == null) {
            setting = TextMoreSettingBinding.bind(settingStub.inflate());
            setting.fontReduceBackground.setOnClickListener(v -> changeTextSize(-1));
            setting.fontAddBackground.setOnClickListener(v -> changeTextSize(1));
            // The brightness slider runs from 0 to 255.
            setting.lightSeekBar.setMax(255);
            setting.lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                    // Moving the slider by hand turns off the follow-system mark; the value is
                    // saved only when the slider is released.
                    if (fromUser) {
                        activity.setBrightnessProgress(value);
                        setting.lightingButton.setSelected(false);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    activity.saveBrightnessProgress(seekBar.getProgress());
                }
            });
            // Toggles following the system brightness and passes the new selection to the
            // activity.
            setting.lightingButton.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                activity.setSystemBrightness(v.isSelected());
            });
            // Both the text and the icon open all settings; the result comes back to the activity
            // with request code 1655.
            View.OnClickListener moreSetting = v -> activity.startActivityForResult(new android.content.Intent(activity, SettingAll.class), 1655);
            setting.moreSettingText.setOnClickListener(moreSetting);
            setting.moreSettingIcon.setOnClickListener(moreSetting);
            // the colour schemes, the page turns (in SettingAll's order: curl, slide, scroll, none) and the fonts
            BackgroundSchemeAdapter schemes = new BackgroundSchemeAdapter(activity);
            schemes.setItemClickListener(v -> {
                activity.applySettingScheme((SettingScheme) v.getTag());
                schemes.notifyDataSetChanged();
            });
            List<SettingScheme> list = new ArrayList<>();
            for (int i = 1; i <= SettingSchemeLoader.SCHEME_COUNT; i++) { // the asset schemes 1 to 6, named by their folders
                SettingScheme scheme = SettingSchemeLoader.createScheme(i);
                // Each scheme is named by its number, e.g. "3".
                scheme.setSchemeName(String.valueOf(i));
                list.add(scheme);
            }
            schemes.setDataArray(list, null);
            setting.schemeList.setAdapter(schemes);
            turnPages = new TextView[]{setting.turnPageSimText, setting.turnPageSliText, setting.turnPageUdText, setting.turnPageNoText};
            for (int i = 0; i < turnPages.length; i++) {
                // A copy of i for the lambda; the label's index is the mode it applies.
                int mode = i;
                turnPages[i].setOnClickListener(v -> {
                    activity.applyReadMode(mode);
                    showTurnPage();
                });
            }
            setting.fontTypeGoBackground.setOnClickListener(v -> {
                FontTypePop fonts = new FontTypePop(activity);
                // A font choice re-applies the reading settings.
                fonts.setTextListener(activity::applyReadingSettings);
                fonts.show();
            });
        }
        // The turn mode is marked again on each opening, since it may have changed elsewhere.
        showTurnPage();
        // hideMenu also hides the panel, so the panel is made visible only after it.
        hideMenu(false);
        SettingContent content = SettingContent.getInstance();
        // The shown size is the size index plus 12: index 4 shows 16.
        setting.fontResultText.setText(String.valueOf(content.getTextSize() + 12));
        setting.lightingButton.setSelected(content.isFollowSystemBrightness());
        if (activity.brightnessRegulator != null) {
            // The slider follows the regulator only when the activity has one.
            setting.lightSeekBar.setProgress(activity.brightnessRegulator.getBrightData());
        }
        setting.getRoot().setVisibility(View.VISIBLE);
        activity.textDraw.setSettingPanelShow(true);
    }

    /** Marks the page turn in use. */
    private void showTurnPage() {
        for (int i = 0; i < turnPages.length; i++) {
            turnPages[i].setSelected(i == SettingContent.getInstance().getTurnPageIndex());
        }
    }

    /** One step smaller or larger, within the sizes of the font-size list (12 to 30). */
    public void changeTextSize(int step) {
        SettingContent content = SettingContent.getInstance();
        // The new index is clamped to the font_size array. At index 0 with step -1 it stays 0:
        // nothing is applied, but the label is still set.
        int index = Math.max(0, Math.min(activity.getResources().getStringArray(R.array.font_size).length - 1, content.getTextSize() + step));
        if (index != content.getTextSize()) {
            content.setTextSizeIndex(index, true);
            activity.applyReadingSettings();
        }
        setting.fontResultText.setText(String.valueOf(index + 12));
    }

    /** Shows the menu for the book and chapter read. */
    public void showMenu(TextOpenInfo openInfo, boolean chapterAvailable, ProtocolData.GetChaptersResponse chaptersResponse) {
        // Views must exist before they are shown; an open settings panel gives way to the menu.
        inflate();
        hideSettingPanel();
        showing = true;
        top.getRoot().setVisibility(View.VISIBLE);
        bottom.getRoot().setVisibility(View.VISIBLE);
        // The previous and next buttons are enabled only when chapterAvailable is true.
        bottom.buttonBackward.setEnabled(chapterAvailable);
        bottom.buttonForward.setEnabled(chapterAvailable);
        bottom.addShelfBgView.setVisibility(openInfo != null && openInfo.inShelf ? View.GONE : View.VISIBLE);
        // A null response keeps the stored remove-ad info instead of clearing it.
        setDelAdInfo(chaptersResponse == null ? delAdInfo : chaptersResponse.menuDelAd);
        refresh();
    }

    public void refresh() {
        if (top == null) {
            return;
        }
        // Percentage to seek units: 37.5 becomes 3750.
        bottom.seek.setProgress((int) (progress * 100));
        bottom.tvPercentText.setText(String.format(java.util.Locale.US, "%.2f%%", progress));
        bottom.buttonRevoke.setVisibility(excursionBackVisible ? View.VISIBLE : View.GONE);
        top.removeAdTv.setText(delAdInfo == null ? "" : delAdInfo.delAdRemark);
        // The remove-ad group shows only when there is info and its isShowDelAd is set.
        top.removeAdGroup.setVisibility(delAdInfo != null && delAdInfo.isShowDelAd ? View.VISIBLE : View.GONE);
        top.msgBtn.setSelected(bookmarked);
    }

    public void hideMenu(boolean animate) {
        showing = false;
        if (top != null) {
            top.getRoot().setVisibility(View.GONE);
            bottom.getRoot().setVisibility(View.GONE);
        }
        // Runs even before inflation; hideSettingPanel checks for its own views.
        hideSettingPanel();
    }

    public void hideSettingPanel() {
        if (setting != null && setting.getRoot().getVisibility() == View.VISIBLE) {
            setting.getRoot().setVisibility(View.GONE);
            // textDraw is told only when the panel was actually visible.
            activity.textDraw.setSettingPanelShow(false);
        }
    }

    public void hideMenu() {
        hideMenu(false);
    }

    public void dismiss() {
        hideMenu(false);
    }

    public void setMenuVisible(boolean visible) {
        if (visible) {
            showMenu(activity.textOpenInfo, true, null);
        } else {
            hideMenu(false);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isPanelShowing() {
        // True only while the menu is showing and its grid is visible.
        return showing && bottom != null && bottom.dragGridView.getVisibility() == View.VISIBLE;
    }

    public boolean isSubPanelShowing() {
        return setting != null && setting.getRoot().getVisibility() == View.VISIBLE;
    }

    /** The status bar is hidden while reading full screen and the menu is closed. */
    public boolean needHideStatusBar() {
        return !showing;
    }

    /**
     * Clears progress, bookmark and the revoke button; title, remove-ad info and dayMode are kept.
     * The views pick up the cleared values on the next showMenu.
     */
    public void reset() {
        hideMenu(false);
        itemStates.clear();
        progress = 0;
        bookmarked = false;
        excursionBackVisible = false;
    }

    public void destroy() {
        reset();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        refresh();
    }

    public void setTitle(String title) {
        this.title = title;
        if (top != null) {
            top.tvBatchTip.setText(title);
        }
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    public void setDelAdInfo(ProtocolData.DelAdInfo delAdInfo) {
        this.delAdInfo = delAdInfo;
        refresh();
    }

    public void setExcursionBackVisible(boolean visible) {
        excursionBackVisible = visible;
        refresh();
    }

    public void setBookmarkState(boolean bookmarked) {
        this.bookmarked = bookmarked;
        refresh();
    }

    /** Marks a menu item (by its index) on or off. */
    public void setItemState(int index, boolean active) {
        itemStates.put(index, active);
    }

    public void updateChapterInfo(BookChapterInfo chapterInfo) {
        refresh();
    }

    /** The discount of the chapter list changed; the menu shows the chapter buttons accordingly. */
    public void updateDiscount(boolean chapterAvailable, ProtocolData.GetChaptersResponse response) {
        // Before inflation only the remove-ad info is stored; the chapter buttons get their state
        // from showMenu.
        if (bottom != null) {
            bottom.buttonBackward.setEnabled(chapterAvailable);
            bottom.buttonForward.setEnabled(chapterAvailable);
        }
        if (response != null) {
            setDelAdInfo(response.menuDelAd);
        }
    }

    /** The reading settings changed; the open menu shows them again. */
    public void updateSetting(boolean changed) {
        // Refreshes only when something changed.
        if (changed) {
            refresh();
        }
    }

    public void updateShelfButton() {
        // Nothing to update before the bottom bar exists.
        if (bottom != null && activity.textOpenInfo != null) {
            bottom.addShelfBgView.setVisibility(activity.textOpenInfo.inShelf ? View.GONE : View.VISIBLE);
        }
    }
}
