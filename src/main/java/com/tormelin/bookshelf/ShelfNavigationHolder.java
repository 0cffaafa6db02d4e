/*
 * Runs the shelf's top bar. initView binds the layout, registers one shared onClick for every
 * button, creates the sign holder and loads the rotate animations. updateState records the current
 * group and the edit and single-group flags, then recomputes which buttons, sign area and title
 * are shown. A click is forwarded to the ShelfNavigationListener only when
 * Utils.isClickAllowed(id, 800) permits; the language group is handled here instead. The methods
 * that touch views return early while binding is null.
 */
package com.tormelin.bookshelf;

import com.tormelin.mainutil.tutil.Conver;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.common.statusbar.RomUtils;
import com.tormelin.databinding.LayoutShelfNavigationBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.changelanguage.ChangeLanguageActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.shelf.shelftop.ShelfTopSignHolder;
import com.tormelin.storage.KVFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Manages shelf header navigation buttons: edit/complete, search, wifi,
 * uplevel, language chooser, and signing area.
 */
public class ShelfNavigationHolder extends AsyncViewStubHolder<Object> implements View.OnClickListener {

    /**
     * Loaded in initView only when menu animation is on and the ROM is not special. Otherwise they
     * stay null, which the play methods check.
     */
    public Animation openAnimation;
    public Animation closeAnimation;
    /**
     * True when RomUtils.isSpecialRom reports so. The wifi icon then only toggles its selected
     * state and never animates.
     */
    public boolean skipMenuAnim;
    public boolean menuUseAnim;
    public LayoutShelfNavigationBinding binding;
    public ShelfTopSignHolder topSignHolder;
    public ShelfNavigationListener listener;
    /**
     * singleNavMode, inEditMode and lastShelfId hold the last values passed to updateState. They
     * are stored even while binding is null, and the update methods read them instead of
     * parameters.
     */
    public boolean singleNavMode;
    public boolean inEditMode;
    /**
     * Set from GetUserInfoResponse.langListIsShow == 1 and combined with the mode flags in
     * updateBadgeVisibility.
     */
    public boolean langListShown;
    public String lastShelfId;

    public ShelfNavigationHolder(AsyncViewStub viewStub, ShelfNavigationListener listener) {
        super(viewStub);
        this.listener = listener;
    }

    /**
     * Both branches clear the wifi icon's selected state. The close rotation starts only when
     * menuUseAnim is on and the animation was loaded.
     */
    public void playCloseAnimation() {
        if (binding == null) return;
        ImageView view = binding.shelfWifiImg;
        if (skipMenuAnim) {
            view.setSelected(false);
        } else {
            view.setSelected(false);
            if (menuUseAnim && closeAnimation != null) {
                view.startAnimation(closeAnimation);
            }
        }
    }

    /**
     * On special ROMs the icon is marked selected with no animation. Otherwise it is set
     * unselected, and the open rotation plays when it was loaded.
     */
    public void playOpenAnimation() {
        if (binding == null) return;
        ImageView view = binding.shelfWifiImg;
        if (skipMenuAnim) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
            if (menuUseAnim && openAnimation != null) {
                view.startAnimation(openAnimation);
            }
        }
    }

    /**
     * requestFocusFromTouch also lets hideBtn take focus while the window is in touch mode, where
     * plain requestFocus may not.
     */
    public void focusSearch() {
        if (binding == null) return;
        binding.hideBtn.requestFocus();
        binding.hideBtn.requestFocusFromTouch();
    }

    /**
     * The language group shows only when the list is enabled, single-group mode is off and edit
     * mode is on. For example, langListShown true, singleNavMode false and inEditMode false gives
     * GONE.
     */
    public void updateBadgeVisibility() {
        if (binding != null) {
            binding.changeLanguageGroup.setVisibility(
                    langListShown && !singleNavMode && inEditMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * shelfLeftRl follows edit mode, and uplevel shows only outside both single-group and edit
     * mode. The flags must be stored before the two update calls, because those calls read the
     * fields.
     */
    public void updateState(String currentGroupId, boolean isEditMode, boolean singleGroupMode) {
        lastShelfId = currentGroupId;
        inEditMode = isEditMode;
        singleNavMode = singleGroupMode;
        if (binding == null) return;

        binding.shelfLeftRl.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        boolean showUplevel = !singleGroupMode && !isEditMode;
        binding.btnUplevel.setVisibility(showUplevel ? View.VISIBLE : View.GONE);

        updateEditButtons();
        updateNavigationButtons(currentGroupId);
    }

    /**
     * Toggles only the shelfCompleteButtonPoint dot, not the sign holder.
     */
    public void setSignVisible(boolean visible) {
        if (binding == null) return;
        if (visible) binding.shelfCompleteButtonPoint.setVisibility(View.VISIBLE);
        else binding.shelfCompleteButtonPoint.setVisibility(View.GONE);
    }

    /**
     * In single-group mode only the complete button shows. Otherwise a default shelf (per
     * BookShelfItemHelper.isDefaultShelf) gets search, wifi and the sign area, and any other group
     * gets only the edit button. For example, singleNavMode false with a non-default id shows edit
     * and hides the sign holder.
     */
    public void updateNavigationButtons(String groupId) {
        if (binding == null) return;

        boolean isSpecialGroup = BookShelfItemHelper.isDefaultShelf(groupId);
        binding.shelfCompleteBtn.setVisibility(singleNavMode ? View.VISIBLE : View.GONE);
        binding.shelfEditBtn.setVisibility(!singleNavMode && !isSpecialGroup ? View.VISIBLE : View.GONE);
        binding.shelfSearchImg.setVisibility(!singleNavMode && isSpecialGroup ? View.VISIBLE : View.GONE);
        binding.shelfWifiImg.setVisibility(!singleNavMode && isSpecialGroup ? View.VISIBLE : View.GONE);

        if (topSignHolder != null) {
            if (!singleNavMode && isSpecialGroup) topSignHolder.show();
            else topSignHolder.hide();
        }
    }

    public void updateEditButtons() {
        if (binding == null) return;
        // Edit mode swaps the title label for the logo.
        binding.shelfTopLogo.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
        binding.labelTop.setVisibility(!inEditMode ? View.VISIBLE : View.GONE);
        if (!inEditMode) {
            // In normal mode the title shows the current group's name, passed through
            // Conver.convert.
            String displayName = BookShelfItemHelper.getGroupName(lastShelfId);
            binding.labelTop.setText(Conver.getInstance().convert(displayName));
        }
    }

    /**
     * Nothing is bound from data. The bar is driven by updateState and the other setters instead.
     */
    @Override
    public void bindData2(View view, Object data) {
    }

    /**
     * Stops any running rotation on the wifi icon; its selected state is left unchanged.
     */
    public void onActivityPause() {
        if (binding != null) {
            binding.shelfWifiImg.clearAnimation();
        }
    }

    /** The language dot may have been dismissed on another screen. */
    public void onActivityResume() {
        if (binding != null) {
            // Uses the same key and default (true) as setupListeners, so the dot stays visible
            // until the language group is clicked.
            boolean showChangeLangIcon = KVFactory.getDefault().getBoolean("showChangeLanguagePoint", true);
            binding.changeLanguagePointIcon.setVisibility(showChangeLangIcon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Order matters: binding must be set before the sign holder is built from its views and before
     * setupListeners, which returns early without it. shelfNavButton is registered here because
     * setupListeners does not register it.
     */
    @Override
    public void initView(@NonNull View view) {
        binding = LayoutShelfNavigationBinding.bind(view);
        topSignHolder = new ShelfTopSignHolder(binding.shelfSignImg, binding.signTitleGroup, binding.signTitleTv);

        binding.shelfNavButton.setOnClickListener(this);
        setupListeners();
        binding.labelTop.setTextColor(ResourceExtractor.getColor(R.color.uniform_top_bar_title_color));

        menuUseAnim = ResourceExtractor.getBoolean(R.bool.shelf_menu_use_anim);
        skipMenuAnim = RomUtils.isSpecialRom();
        if (menuUseAnim && !skipMenuAnim) {
            openAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate);
            closeAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_back);
        }
    }

    @Override
    public void onLoadStart() {
        if (topSignHolder != null) {
            topSignHolder.onLoadStart();
        }
    }

    @Override
    public void onLoadEnd() {
        if (topSignHolder != null) {
            topSignHolder.onLoadEnd();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A null listener skips all handling, including the language group, which does not use the
        // listener.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // When Utils.isClickAllowed rejects the id, no action runs and the click is only tracked.
        // Every path ends in trackViewOnClick.
        if (Utils.isClickAllowed(id, 800)) {
            switch (id) {
                case R.id.shelf_edit_btn:
                    listener.onEdit(v);
                    break;
                case R.id.shelf_complete_btn:
                    listener.onComplete(v);
                    break;
                case R.id.shelf_search_img:
                    listener.onSearch(v);
                    break;
                case R.id.shelf_wifi_img:
                    listener.onWifi(v);
                    break;
                case R.id.btn_uplevel:
                    listener.onUplevel(v);
                    break;
                case R.id.shelf_nav_button:
                    listener.onNavButton(v);
                    break;
                case R.id.change_language_group:
                    // The dot is hidden and the KV flag is cleared before launching, so
                    // onActivityResume and setupListeners keep the dot hidden from then on.
                    binding.changeLanguagePointIcon.setVisibility(View.GONE);
                    KVFactory.getDefault().putBoolean("showChangeLanguagePoint", false);
                    ChangeLanguageActivity.launch(AndroidCompatUtils.getActivity(v));
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Ignored until initView has created topSignHolder.
     */
    public void applyTopSign(ProtocolData.Response_3525 response) {
        if (topSignHolder != null) {
            topSignHolder.setData(response);
        }
    }

    public void setLangListShown(ProtocolData.GetUserInfoResponse response) {
        // A null response counts as not shown.
        langListShown = response != null && response.langListIsShow == 1;
        updateBadgeVisibility();
    }

    /**
     * Applies the themed drawables and text colors and registers this as click listener for the
     * complete, wifi, search, edit, uplevel and language views. The language dot reflects the
     * stored flag, which defaults to true.
     */
    public final void setupListeners() {
        if (binding == null) return;

        boolean showChangeLangIcon = KVFactory.getDefault().getBoolean("showChangeLanguagePoint", true);
        binding.changeLanguagePointIcon.setVisibility(showChangeLangIcon ? View.VISIBLE : View.GONE);

        CdViewCompat.setBackground(binding.shelfCompleteBtn, ResourceExtractor.getDrawable(R.drawable.btn_topbar_edge_selector));
        binding.shelfCompleteBtn.setTextColor(ResourceExtractor.getColorStateList(R.color.btn_topbar_text_selector));
        binding.shelfEditBtn.setTextColor(ResourceExtractor.getColorStateList(R.color.btn_topbar_text_selector));
        CdViewCompat.setBackground(binding.shelfEditBtn, ResourceExtractor.getDrawable(R.drawable.btn_topbar_edge_selector));

        binding.shelfCompleteBtn.setOnClickListener(this);
        binding.shelfWifiImg.setOnClickListener(this);
        binding.shelfSearchImg.setOnClickListener(this);
        binding.shelfEditBtn.setOnClickListener(this);

        binding.shelfSearchImg.setImageDrawable(ResourceExtractor.getDrawable(R.drawable.btn_shop_search_selector));
        binding.shelfWifiImg.setImageDrawable(ResourceExtractor.getDrawable(R.drawable.add_xx));
        CdViewCompat.setBackground(binding.btnUplevel, ResourceExtractor.getDrawable(R.drawable.btn_topbar_back_selector));

        binding.btnUplevel.setOnClickListener(this);
        binding.changeLanguageGroup.setOnClickListener(this);
    }

    /**
     * Receives the bar's button clicks once Utils.isClickAllowed passes them; the language group
     * does not go through it.
     */
    public interface ShelfNavigationListener {
        void onComplete(View v);

        void onSearch(View v);

        void onWifi(View v);

        void onEdit(View v);

        void onUplevel(View v);

        void onNavButton(View v);
    }
}
