/*
 * Shows a three-column grid of fonts and lets the user choose, buy or download one as the reading
 * typeface. The list is built from the server font list merged with the fonts already on the
 * device, with the system default entry first and an optional extra entry last; if the request
 * fails, only local fonts are shown. A tap either applies a local font at once, or goes through
 * pay dialog, buyFont, handleBuyResult, downloadFont and onDownloadFinished. The chosen name is
 * written to the "font" key-value store and to SettingContent. Network results come back through
 * weak references and are dropped once the activity is destroyed.
 */
package com.tormelin.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ToastHelper;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.databinding.LayoutFontTypeBinding;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.UrlBuilder;
import com.tormelin.extend.data.UrlBuilderHelper;
import com.tormelin.download.DownloadData;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Conver;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.PayHelper;
import com.tormelin.setting.color.TypefaceHelper;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state: the view binding, the grid adapter, and the two synthetic entries that bracket
 * whatever font list is shown.
 */
@TrackExpose(pageId = "100485")
public class TypefaceActivity extends BaseActivity {
    public LayoutFontTypeBinding binding;
    /**
     * Stays null until onContentCreate, so setFontList returns early and onDownloadFinished
     * requests the whole list again while it is null.
     */
    public SettingFontPayAdapter fontAdapter = null;

    /**
     * Built in createDefaultFont and placed at index 0 by both list builders; onFontItemClicked
     * tells it apart by reference, so the same instance must be reused.
     */
    public ProtocolData.FontInfo defaultFont;

    /**
     * When non-null it is appended after every other entry by loadLocalFontList and
     * onFontInfoLoaded, and only when defaultFont is also non-null.
     */
    public ProtocolData.FontInfo extraFont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateAsync(R.layout.layout_font_type, null);
        // Must run before any list is built, because both list builders insert defaultFont and
        // loadLocalFontList does nothing while it is null.
        createDefaultFont();//创建系统默认字体
        restoreSavedFont();
    }

    @Override
    public void onContentCreate(@NonNull View contentView) {
        // Runs once the layout requested in onCreate is available; everything that needs views or
        // the adapter starts here.
        binding = LayoutFontTypeBinding.bind(contentView);
        binding.navigationBar.setTitle(getString(R.string.font_style_new));

        //初始化adapter
        fontAdapter = new SettingFontPayAdapter(this, 0);
        fontAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The adapter stores its view holder under this tag key; any other tag is ignored,
                // but the click is still reported to analytics.
                Object tag = v.getTag(R.id.style_view_holder);
                if (tag instanceof SettingFontPayAdapter.FontPayViewHolder) {
                    SettingFontPayAdapter.FontPayViewHolder holder = (SettingFontPayAdapter.FontPayViewHolder) tag;
                    onFontItemClicked(holder);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A vertical grid with three fonts per row.
        binding.schemeFont.setLayoutManager(new GridLayoutManager(TypefaceActivity.this, 3, RecyclerView.VERTICAL, false));
        binding.schemeFont.setAdapter(fontAdapter);
        // Requested only after the adapter exists, so setFontList has somewhere to put the
        // response.
        requestFontList();
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.typeface;
    }

    /**
     * If the saved font is no longer on the device, the saved name is reset to the default font's
     * name, and saveFontStyle gets false so fontUsed is cleared.
     */
    public final void restoreSavedFont() {
        SettingContent settingContent = SettingContent.getInstance();
        String isUseTf = settingContent.getFontName();
        // 如果之前使用过的字体已经不存在了，就改成使用默认的
        if (!TypefaceHelper.isLocalFont(isUseTf)) {
            settingContent.setFontName(ResourceExtractor.getString(R.string.string_defaule));
            saveFontStyle(ResourceExtractor.getString(R.string.string_defaule), false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1110 triggers a fresh server request for the font list.
        if (requestCode == 1110) {
            reloadFontList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks TypefaceHelper to refresh each time the screen comes back to the front.
        TypefaceHelper.refresh();
    }

    /**
     * Goes through refreshFontList to requestFontList, so a reload always means a new server round
     * trip rather than a local rebuild.
     */
    public void reloadFontList() {
        refreshFontList();
    }

    /**
     * A font that the download service fetched: tells so and reads the list again.
     */
    public void onTypefaceDownloaded(DownloadData data) {
        ToastHelper.showToast(FormatStringUtils.format(R.string.hite_download_typeface, Conver.getInstance().convert(data.getName())));
        reloadFontList();
    }

    /**
     * Takes one of three paths: the default entry, a font already on the device, or a font that
     * must first be bought or downloaded.
     */
    public final void onFontItemClicked(SettingFontPayAdapter.FontPayViewHolder holder) {
        if (holder == null) {
            return;
        }
        ProtocolData.FontInfo mFont = holder.getData();
        if (mFont == null) {
            return;
        }
        int price = mFont.price;
        // The layout position is used to index the adapter's item list when checking whether the
        // tapped font is already on the device.
        int pos = holder.getLayoutPosition();
        /**
         * 计费逻辑
         * price  = -1 已购买   = -3 是系统默认的免费 =-5是无需付款
         */
        fontAdapter.getItemCount();
        List<ProtocolData.FontInfo> recommendSchemes =fontAdapter.getItems();
        boolean hasBuy = mFont.hasBuy;
        // Compared by reference, so only the instance made in createDefaultFont takes the default
        // path.
        if (mFont != defaultFont) {
            // A font not found locally goes to the purchase or download flow; a local font is
            // applied at once in the else branch.
            if (!(TypefaceHelper.isLocalFont(recommendSchemes.get(pos).fontName))){
                //下载该字体
                if (!hasBuy) {
                    //显示字体不存在，需要付款
                    if (SessionManage.hasSession()) {
                        //当前钱币
                        int num = SessionManage.sessionInfo.getMoney();
                        //计算是否购买的金币是否大于字体支付金币
                        if ((SessionManage.sessionInfo.getMoney() + num) > price) {
                            //直接显示对话框
                            showPayDialog(holder, true, pos, price);
                        } else {
                            //金币余额不足，跳转到购币页面
                            PayHelper.startPay(this);
                        }
                    } else {
                        // Without a session the user is sent to the account screen and the font
                        // stays unchanged; a later tap starts again.
                        Intent intent = new Intent(this,SwitchAccountActivity.class);
                        startActivity(intent);
                    }
                } else {
                    //已购买，直接下载字体
                    downloadFont(holder.getData());
                    // Price and icons change at once, before the background download finishes, so
                    // the cell no longer shows the pay or download marks.
                    mFont.price = -5;
                    holder.needPayIcon.setVisibility(View.GONE);
                    holder.needLoadIcon.setVisibility(View.GONE);
                }
            }else{
                //点列表自带的字体
                saveFontStyle(mFont.fontName, true);
                SettingContent.getInstance().setFontName(mFont.fontName);
                fontAdapter.setSelectItem(mFont);
                fontAdapter.notifyDataSetChanged();
            }
        } else {
            //点默认字体
            String tmpFontName = ResourceExtractor.getString(R.string.string_defaule);
            saveFontStyle(tmpFontName, true);
            SettingContent.getInstance().setFontName(ResourceExtractor.getString(R.string.string_defaule));
            fontAdapter.setSelectPosition(0);
            fontAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下载字体文件
     *
     * @param font 字体
     */
    public final void downloadFont(final ProtocolData.FontInfo font) {
        if (font == null) {
            return;
        }
        showWaiting(0);
        final WeakReference<Activity> activityRef = new WeakReference<>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The target is the font directory plus the last part of the URL, made absolute by
                // StorageUtils, with overwrite on so an earlier partial file is replaced.
                String dir = ResourceExtractor.getString(R.string.path_font) + File.separator;
                String downloadUrl = font.downloadUrl;
                String fileName = FileUtil.getFileName(downloadUrl);
                //本地字体文件全路径
                String filePath = StorageUtils.getAbsolutePath(dir + fileName);
                HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                builder.setDataClass(String.class);
                builder.setUrl(downloadUrl);
                builder.setFilePath(filePath);
                builder.setOverwrite(true);
                // The download is synchronous, so this executor thread blocks until it completes;
                // that is why the work is kept off the UI thread.
                builder.setSyncRequest(true);
                DownResponseData responseData = builder.download();
                // Success needs all three: a non-null response, code OK_0, and the file at filePath
                // existing.
                final boolean res = responseData != null && ResultCode.OK_0.getCode() == responseData.getCode() && new File(filePath).exists();
                // A weak reference lets the activity be freed while the download runs; if it is
                // destroyed by then, neither hideWaiting nor onDownloadFinished runs.
                FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)){
                            return;
                        }

                        hideWaiting();
                        onDownloadFinished(res, font);
                    }
                });
            }
        });
    }

    /**
     * Sends a GET with the FontId parameter and tag 20007; a reply goes to handleBuyResult, and an
     * error only hides the waiting indicator.
     */
    public final void buyFont(final SettingFontPayAdapter.FontPayViewHolder holder, int fontId, final int position) {
        if (holder == null) {
            return;
        }
        // Taken from the holder up front, so handleBuyResult changes this same object when the
        // purchase succeeds.
        final ProtocolData.FontInfo font = holder.getData();

        NetWriter netWriter = new NetWriter();
        netWriter.append("FontId", fontId);
        showWaiting(0);
        final WeakReference<Activity> activityRef = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BuyFontResponse.class);
        HttpHelper.Builder requestBuilder = builder.setUrlBuilder(netWriter);
        requestBuilder.setTag(20007);
        requestBuilder.setForcePull(true);
        requestBuilder.setCallback(new HttpCallback<ProtocolData.BuyFontResponse>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BuyFontResponse buyFontResponse) {
                        Activity activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)){
                            return;
                        }

                        hideWaiting();
                        handleBuyResult(font, buyFontResponse);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                        Activity activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)){
                            return;
                        }

                        // A failed request ends without any message, so the user sees only the
                        // indicator go away.
                        hideWaiting();
                    }
                });
        requestBuilder.get();
    }

    public final ArrayList<ProtocolData.FontInfo> getLocalFonts() {
        return TypefaceHelper.getLocalFonts();
    }

    /**
     * A null response does nothing. A resultState of 10000 with a download URL leads to a
     * download; with an empty URL it shows the failure toast; any other state shows the server's
     * errMsg.
     */
    public final void handleBuyResult(ProtocolData.FontInfo font, ProtocolData.BuyFontResponse response) {
        if (response == null) {
            return;
        }
        if (response.resultState == 10000) {
            if (!TextUtils.isEmpty(response.downloadUrl)) {
                ToastHelper.showToast(ResourceExtractor.getString(R.string.font_pay_success), Gravity.CENTER, 0);
                // The URL and bought flag are written onto the font object itself before
                // downloadFont reads font.downloadUrl.
                font.downloadUrl = response.downloadUrl;
                font.hasBuy = true;
                //下载
                downloadFont(font);
            } else {
                ToastHelper.showToast(ResourceExtractor.getString(R.string.font_pay_fail), Gravity.CENTER, 0);
            }
        } else {
            ToastHelper.showToast(response.errMsg);
        }
    }

    /**
     * On success it shows the font's converted name, marks the font downloaded and selects it in
     * the grid; on failure it shows the generic download-failed text.
     */
    public final void onDownloadFinished(boolean success, ProtocolData.FontInfo font) {
        String msg = null;
        if (success) {
            msg = FormatStringUtils.format(R.string.hite_download_typeface, Conver.getInstance().convert(font.fontName));
            //下载成功设置hasDownload标记
            if (fontAdapter == null) {
                // Without an adapter there is no grid to update, so the full list is requested
                // again instead.
                requestFontList();
            } else {
                font.hasDownload = true;
                fontAdapter.setSelectItem(font);
                //重新同步数据
                fontAdapter.notifyDataSetChanged();
            }
        } else {
            msg = ApplicationInit.appContext.getString(R.string.download_fail);
        }
        ToastHelper.showToast(msg);
    }

    /**
     * Used when the server request fails. It builds default entry, then each local font, then
     * extraFont, and does nothing while defaultFont is null.
     */
    public final void loadLocalFontList() {
        if (defaultFont != null) {
            //获取本地字体
            ArrayList<ProtocolData.FontInfo> localFontList = TypefaceHelper.getLocalFonts();
            //创建要显示的字体列表
            ArrayList<ProtocolData.FontInfo> downloadFontList = new ArrayList<ProtocolData.FontInfo>();
            //添加系统默认字体到列表首位
            downloadFontList.add(defaultFont);
            if (!localFontList.isEmpty()) {
                for (int i = 0; i < localFontList.size(); i++) {
                    // Local fonts are shown as owned: bought flag set, image marker "local", price
                    // -1.
                    localFontList.get(i).hasBuy = true;
                    localFontList.get(i).fontImg = "local";
                    localFontList.get(i).price = -1;
                    downloadFontList.add(localFontList.get(i));
                }
            }
            if (extraFont != null) {
                downloadFontList.add(extraFont);
            }
            setFontList(downloadFontList);
        }
    }

    /**
     * Ignores a null response or a null font list, leaving the grid as it was; otherwise it
     * merges, adds the default in front and extraFont at the end, then shows the result.
     */
    public final void onFontInfoLoaded(ProtocolData.GetFontInfoResponse protocol) {
        if (protocol != null && protocol.fonts != null) {
            protocol.fonts = mergeWithLocalFonts(protocol.fonts);
            if (defaultFont != null) {
                protocol.fonts.add(0, defaultFont);
                if (extraFont != null) {
                    protocol.fonts.add(protocol.fonts.size(), extraFont);
                }
            }
            setFontList(protocol.fonts);
        }
    }

    /**
     * The system entry has id 0, image marker "first", price -3, an empty download URL, and counts
     * as bought, so a tap never reaches the payment path.
     */
    public final void createDefaultFont() {
        defaultFont = new ProtocolData().new FontInfo();
        defaultFont.fontId = 0;
        defaultFont.fontImg = "first";
        defaultFont.fontName = getResources().getString(R.string.font_system_select);
        defaultFont.hasBuy = true;//默认标记为已购买
        defaultFont.price = -3;
        defaultFont.downloadUrl = "";
    }

    /**
     * Matches the saved font name either exactly or, after both names pass through Conver,
     * ignoring case.
     */
    public final boolean isCurrentFont(ProtocolData.FontInfo font) {
        return SettingContent.getInstance().getFontName().equals(font.fontName) || Conver.getInstance().convert(SettingContent.getInstance().getFontName()).equalsIgnoreCase(Conver.getInstance().convert(font.fontName));
    }

    /**
     * Fetches the server font list with tag 20008 and a forced pull; success goes to
     * onFontInfoLoaded, failure shows a toast and falls back to loadLocalFontList.
     */
    public final void requestFontList() {
        final WeakReference<Activity> activityRef = new WeakReference<>(this);
        HttpCallback<ProtocolData.GetFontInfoResponse> callback = new HttpCallback<ProtocolData.GetFontInfoResponse>() {
            @Override
            public void onPulled(@Nullable ProtocolData.GetFontInfoResponse data) {
                Activity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }

                onFontInfoLoaded(data);
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable exception) {
                Activity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }

                ToastHelper.showToast(R.string.sign_details_fail,  Gravity.CENTER, 0);
                loadLocalFontList();
            }
        };

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.GetFontInfoResponse.class);
        builder.setTag(20008);
        HttpHelper.Builder requestBuilder = builder
                .setUrlBuilder(new UrlBuilder() {
                    @Override
                    public void append(String key, Object value) {
                        UrlBuilderHelper.append(this, key, value);
                    }

                    @Override
                    public String build() {
                        return UrlBuilderHelper.build(this);
                    }

                    @Override
                    @NonNull
                    public String build(int mode) {
                        return MetaDetailHelper.getUrl(mode, null);
                    }
                });

        requestBuilder.setForcePull(true);
        requestBuilder.setCallback(callback);
        requestBuilder.get();
    }

    public void refreshFontList() {
        requestFontList();
    }

    /**
     * Example: local [A, B] and server [B, C] match on B, so server B is marked bought with price
     * -1 and local B is dropped; A gets the local marks and the result is [A, B, C]. Names match
     * exactly or after Conver conversion. Local-only fonts come first, then the server list in its
     * own order.
     */
    public final ArrayList<ProtocolData.FontInfo> mergeWithLocalFonts(ArrayList<ProtocolData.FontInfo> protocolList) {
        ArrayList<ProtocolData.FontInfo> localFonts = TypefaceHelper.getLocalFonts();
        ArrayList<ProtocolData.FontInfo> existedFonts = new ArrayList<ProtocolData.FontInfo>();
        ArrayList<ProtocolData.FontInfo> result = new ArrayList<ProtocolData.FontInfo>();

        if (protocolList == null) {
            // A null server list gives an empty result, not the local fonts alone.
            return result;
        }

        // 与本地相同的协议字体标记为已下载
        for (int i = 0; i < protocolList.size(); i++) {
            for (int j = 0; j < localFonts.size(); j++) {
                if (localFonts.get(j).fontName.equals(protocolList.get(i).fontName) || Conver.getInstance().convert(localFonts.get(j).fontName).equals(Conver.getInstance().convert(protocolList.get(i).fontName))) {
                    existedFonts.add(localFonts.get(j));
                    protocolList.get(i).hasBuy = true;
                    protocolList.get(i).price = -1;
                }
            }
        }

        // 本地中没有协议里的字体的字体列表
        localFonts.removeAll(existedFonts);

        // 本地除协议中不存在的字体添加标记显示
        if (localFonts.size() > 0) {
            for (int i = 0; i < localFonts.size(); i++) {
                localFonts.get(i).hasBuy = true;
                localFonts.get(i).fontImg = "local";
                localFonts.get(i).price = -1;
            }
        }

        result.addAll(localFonts);
        result.addAll(protocolList);

        return result;
    }

    /**
     * Replaces the adapter data, then selects the entry matching the saved font name, or the first
     * entry when none matches. From either builder the first entry is the default font, so an
     * unknown saved name lands on the default.
     */
    public final void setFontList(List<ProtocolData.FontInfo> list) {
        if (fontAdapter == null) {
            return;
        }

        fontAdapter.setDataArray(list);

        // An empty list is still given to the adapter, but no selection is made.
        if (!list.isEmpty()) {
            // 检查当前使用的字体是否存在于传入列表
            ProtocolData.FontInfo currentFont = null;

            for (ProtocolData.FontInfo font : list) {
                if (isCurrentFont(font)) {
                    currentFont = font;
                    break;
                }
            }

            if (currentFont == null) {
                currentFont = list.get(0);
            }

            fontAdapter.setSelectItem(currentFont);
        }
    }

    /**
     * Writes the same name under both the day-mode and night-mode keys, sets
     * SettingContent.fontUsed from isUse, and marks the activity result OK so the caller sees that
     * the font setting was written.
     */
    public void saveFontStyle(String str, boolean isUse) {
        KVFactory.get("font").putString("fontStyleDayMode", str);
        KVFactory.get("font").putString("fontStyleNightMode", str);
        SettingContent.getInstance().fontUsed = isUse;
        TypefaceActivity.this.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Back closes the screen; the method returns false for every key, back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    /**
     * Builds a scrollable confirmation from the needed price plus a has-money or no-money suffix;
     * isSessionAvai also picks the positive button label, confirm or recharge. The balance is read
     * again when the button is tapped, which leads to buyFont or to recharge.
     */
    public final void showPayDialog(SettingFontPayAdapter.FontPayViewHolder holder, boolean isSessionAvai, final int pos, final int price) {
        if (holder == null) {
            return;
        }
        ProtocolData.FontInfo data = holder.getData();
        if (data == null) {
            return;
        }
        // Copied into final locals so the button listener can use them after this method has
        // returned.
        final int fontId = data.fontId;
        final SettingFontPayAdapter.FontPayViewHolder finalHolder = holder;
        //取得购币提示
        String sBuyPrice = ResourceExtractor.getString(R.string.font_pay_dialog_need) + price;
        //取得交易成功提示
        String sNext = "";

        //购买按钮显示
        String sPositive = "";
        if (isSessionAvai) {
            sNext = sBuyPrice + ResourceExtractor.getString(R.string.font_pay_dialog_hasmoney);
            sPositive = ResourceExtractor.getString(R.string.common_btn_confirm);
        } else {
            sNext = sBuyPrice + ResourceExtractor.getString(R.string.font_pay_dialog_nomoney);
            sPositive = ResourceExtractor.getString(R.string.usergrade_recharge);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_listen_dialog);

        TextView datilView = new TextView(this);
        // The message TextView sits inside a ScrollView, so long text can scroll inside the
        // dialog.
        ScrollView scrollView = new ScrollView(this);
        datilView.setTextColor(getResources().getColor(R.color.common_black));
        datilView.setTextSize(20);
        datilView.setPadding(10, 10, 10, 10);
        datilView.setText(sNext);
        datilView.setScrollContainer(true);
        scrollView.addView(datilView);
        builder.setView(scrollView);

        builder.setPositiveButton(sPositive, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //判断是否有充足的钱来购买字体
                //当前钱币
                int num = SessionManage.sessionInfo.getMoney();
                //计算是否购买的金币是否大于字体支付金币
                if ((SessionManage.sessionInfo.getMoney() + num) > price) {
                    buyFont(finalHolder, fontId, pos);
                } else {
                    NdActionExecutor.from(TypefaceActivity.this).gotoRecharge();
                }

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; no request is sent and the font stays unchanged.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        // Built and shown right away; nothing keeps a reference to the dialog after this call.
        builder.create().show();
    }

}
