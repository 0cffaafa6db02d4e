/*
 * Screen that lists the available languages and switches the app to the chosen one. On create, it
 * wires the confirm button and a list adapter, then asks the presenter to load the languages.
 * showLanguages fills the adapter and preselects the language whose id equals
 * ApplicationInit.languageId. Tapping a row selects it and updates the button's alpha. Confirming
 * runs ResourceUtils.changeLanguage. When that finishes, the screen hides the waiting indicator,
 * shows a toast, updates the locale and restarts through ActivityRouter. The async callbacks reach
 * the activity only through a WeakReference.
 */
package com.tormelin.mvp.changelanguage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ActivityRouter;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.IView;
import com.tormelin.mvp.changelanguage.adapter.ChangeLanguageAdapter;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.resources.ResourceUtils;
import com.tormelin.tracking.TrackExpose;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 多语言切换界面
 */
@TrackExpose(pageId = "10031")
public class ChangeLanguageActivity extends BaseMvpActivity<ChangeLanguage.Presenter> implements ChangeLanguage.Viewer {
    /**
     * Confirm button; its alpha is lowered while the selection equals the current language.
     */
    public TextView sureButton;
    /**
     * Holds the language list and the current selection; it is created in initView and used by
     * both click handlers and showLanguages.
     */
    public ChangeLanguageAdapter adapter;

    public static void launch(Activity activity) {
        Intent activitySameGroup = new Intent(activity, ChangeLanguageActivity.class);
        activity.startActivity(activitySameGroup);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language_layout);
        // initView runs first so that the adapter exists before the presenter's response reaches
        // showLanguages.
        initView();
        initData();
    }

    private void initData() {
        getPresenter().loadLanguages();
    }

    private void initView() {
        sureButton = find(R.id.sure);
        ViewHelper.applyButtonStyle(sureButton, true, Utils.dpToPxCtx(22.0F));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first selected item is used, and a click with no selection does
                // nothing.
                List<ProtocolData.LangInfo> selectItems = adapter.getSelectItems();
                if (selectItems != null && !selectItems.isEmpty()) {
                    ProtocolData.LangInfo langInfo = selectItems.get(0);
                    // Re-choosing the active language returns quietly; the dimmed button is only a
                    // visual cue and still receives clicks.
                    if (ApplicationInit.languageId == langInfo.langId) {
                        return;
                    }
                    if (!NetUtil.isNetworkAvailable()) {
                        ToastHelper.showToast(R.string.common_message_netConnectFail);
                        return;
                    }
                    showWaiting(0);
                    // The price cache is cleared once the switch starts, before its outcome is
                    // known.
                    LocalPriceHelper.INSTANCE.clearCache();
                    // A weak reference lets the pending switch avoid pinning a closed activity,
                    // and every callback re-reads it.
                    WeakReference<ChangeLanguageActivity> activityRef = new WeakReference<>(ChangeLanguageActivity.this);
                    ResourceUtils.changeLanguage(new ResourceUtils.IchangeProgress() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {
                            ChangeLanguageActivity activity = activityRef.get();
                            // If the activity is gone or destroyed, onFinish stops here, so no
                            // toast, locale update or restart happens.
                            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                                return;
                            }
                            activity.hideWaiting();
                            ToastHelper.showToast(R.string.switch_successfully);
                            ResourceUtils.updateLocale(activity, false);
                            // The restart is posted to the UI thread and reads the reference
                            // again, since the activity may be collected in between.
                            FrameConst.runOnUiThread(activity, new Runnable() {
                                @Override
                                public void run() {
                                    ChangeLanguageActivity activity = activityRef.get();
                                    if (activity == null) {
                                        return;
                                    }
                                    ActivityRouter.restart(activity);
                                }
                            });
                        }

                        @Override
                        public void onResult(boolean success, boolean force) {

                        }
                    }, langInfo.langId);
                }
            }
        });

        adapter = new ChangeLanguageAdapter(this, 0);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row carries its LangInfo under the style_click_wrap_data tag, and clicks
                // whose tag holds anything else are ignored.
                Object wrapper = v.getTag(R.id.style_click_wrap_data);
                if (wrapper instanceof ProtocolData.LangInfo) {
                    adapter.setSelectItem((ProtocolData.LangInfo) wrapper);
                    adapter.updateDataSetChange();

                    updateSureButton();
                }
            }
        });

        RecyclerView languageList = find(R.id.language_list);
        languageList.setAdapter(adapter);
    }

    @Override
    public ChangeLanguage.Presenter createPresenter() {
        return new ChangeLanguagePresenter((IView) this);
    }

    /**
     * Runs after a row tap and after the list loads, so the button reflects the newest selection.
     */
    public final void updateSureButton() {
        if (adapter != null) {
            List<ProtocolData.LangInfo> selectItems = adapter.getSelectItems();
            // A null or empty selection leaves the alpha as it was.
            if (selectItems != null && selectItems.isEmpty() == false) {
                ProtocolData.LangInfo select = selectItems.get(0);
                // For example, with current language id 3 and selected id 3 the alpha is 0.5;
                // selecting id 5 instead gives full opacity.
                sureButton.setAlpha(select.langId == ApplicationInit.languageId ? 0.5f : 1);
            }
        }
    }

    @Override
    public void showLanguages(ProtocolData.Response_1301 response) {
        // The list is set even when it is null, in which case the loop is skipped. If no entry
        // matches the current id, nothing is preselected.
        adapter.setDataArray(response.langInfoList);
        if (response.langInfoList != null) {
            for (ProtocolData.LangInfo langInfo : response.langInfoList) {
                if (langInfo.langId == ApplicationInit.languageId) {
                    adapter.setSelectItem(langInfo);
                    break;
                }
            }
        }

        updateSureButton();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the same 20000011 id that the presenter uses for reporting request time.
        this.reportTimingOnCreate(20000011L);
    }
}
