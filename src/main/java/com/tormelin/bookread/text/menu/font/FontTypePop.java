/*
 * Runs the font picker pop-up in the reader: it loads the server font list, merges it with locally
 * known fonts, and lets the user apply, download or buy a font. The constructor builds the
 * adapter, puts a synthetic system-font entry first in the list and starts the request right away.
 * If the request succeeds, the merged list is shown; if it fails, only local fonts are shown. A
 * click on a built-in font applies it through SharedPreferences and SettingContent. A click on a
 * bought font starts a download, while other fonts go to a buy dialog, payment or login. The buy
 * callback marks the font bought and then calls downloadFont, so buying leads straight into the
 * download.
 */
package com.tormelin.bookread.text.menu.font;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.DownUpPopupWindow;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Conver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.PayHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.color.TypefaceHelper;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.zone.ndaction.DownloadNdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

import java.io.File;
import java.util.ArrayList;

public class FontTypePop extends DownUpPopupWindow<FontTypePop.FontViewHolder> {

    public FontTypeAdapter adapter;

    public ITextListener listener;

    /**
     * A synthetic entry with price -3, so both this class and FontTypeAdapter treat it as built-in
     * and clicking it only applies it.
     */
    public ProtocolData.FontInfo systemSelectFont;

    public FontTypePop(Context context) {
        super(context, null);

        adapter = new FontTypeAdapter(context);

        setHeight(Utils.dpToPxCtx(310.0F));

        // Must run before requestFontList because both HTTP callbacks insert systemSelectFont into
        // the list. Field initializers, including fontInfoCallback, have already run at this
        // point.
        initSystemFont();

        requestFontList();

        getViewHolder().backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getViewHolder().recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows carry their FontInfo under the R.id.style_click_wrap_data tag; clicks on
                // views without it are ignored.
                Object info = v.getTag(R.id.style_click_wrap_data);

                if (info instanceof ProtocolData.FontInfo) {
                    ProtocolData.FontInfo fontInfo = (ProtocolData.FontInfo) info;

                    // 内置字体
                    if (TypefaceHelper.isLocalFont(fontInfo.fontName) || fontInfo.price == -3) {
                        // notifyDataSetChanged makes every row recompute isCurrentFont against the
                        // name applyFont just stored.
                        applyFont(fontInfo);
                        adapter.notifyDataSetChanged();
                    }else{

                        // 已购买
                        if (fontInfo.hasBuy){
                            downloadFont(fontInfo);
                        } else if(SessionManage.hasSession()) {

                            // The sum is compared with the price: a sum at or below the price
                            // opens payment, and anything higher opens the confirm dialog.
                            int canCost = SessionManage.sessionInfo.getMoney();
                            int all = canCost + SessionManage.sessionInfo.getMoney();

                            // 金币不足跳转到充值页面
                            if (all <= fontInfo.price){
                                PayHelper.startPay(AndroidCompatUtils.getActivity(context));
                            }else{
                                showBuyDialog(true, fontInfo);
                            }
                        }else{
                            // 未登录跳转到登录页面
                            Intent intent = new Intent(context, SwitchAccountActivity.class);
                            // Starts the account screen from the pop-up's context when there is no
                            // session.
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });

        ViewModeWorker.applyViewMode(getContentView(), SettingContent.getInstance().isDayMode());
    }

    private ArrayList<ProtocolData.FontInfo> getLocalFonts() {
        return TypefaceHelper.getLocalFonts();
    }

    private void initSystemFont(){
        // FontInfo is an inner class of ProtocolData, so it needs an enclosing ProtocolData
        // instance to be created.
        systemSelectFont= new ProtocolData().new FontInfo();
        systemSelectFont.fontId = 0;
        systemSelectFont.fontName =  ResourceExtractor.getString(R.string.font_system_select);
        systemSelectFont.hasBuy = true;
        systemSelectFont.price = -3;
        systemSelectFont.downloadUrl = "";
    }


    private void requestFontList() {
        // The request is asynchronous and bypasses any cached response (force pull); results
        // arrive in fontInfoCallback.
        String url = MetaDetailHelper.getUrl(20008, null);
        HttpHelper.Builder builder = new HttpHelper().newBuilder();
        builder.setForcePull(true);
        builder.setTag(20008);
        builder.setUrl(url);
        builder.setDataClass(ProtocolData.GetFontInfoResponse.class);
        builder.setCallback(fontInfoCallback);
        builder.get();
    }

    public HttpCallback<ProtocolData.GetFontInfoResponse> fontInfoCallback = new HttpCallback<ProtocolData.GetFontInfoResponse>() {
        @Override
        public void onPulled(@Nullable ProtocolData.GetFontInfoResponse object) {
            // A null response or a null font list leaves the adapter untouched, so the pop-up
            // stays empty without any toast.
            if (object != null) {
                ArrayList<ProtocolData.FontInfo> fontlist = object.fonts;

                if (null != fontlist) {
                    fontlist = mergeFontList(fontlist);
                    object.fonts = fontlist;

                    if(systemSelectFont!=null) {
                        // Prepended after the merge, so the system entry sits above the local-only
                        // fonts and the server fonts.
                        object.fonts.add(0, systemSelectFont);
                    }

                    setFontList(object.fonts);
                }
            }

        }

        @Override
        public void onError(int t, @Nullable Throwable error) {
            ToastHelper.showToast(R.string.sign_details_fail, Gravity.CENTER, Toast.LENGTH_SHORT);

            // On failure, the list falls back to the system entry plus every local font, marked
            // bought with price -1 so no tip or download icon appears.
            if(systemSelectFont!=null) {
                ArrayList<ProtocolData.FontInfo> temp = getLocalFonts();

                ArrayList<ProtocolData.FontInfo> arrayFonts = new ArrayList<>();

                arrayFonts.add(systemSelectFont);

                if(temp.size()>0){
                    for(int i=0;i<temp.size();i++){
                        temp.get(i).hasBuy=true;
                        temp.get(i).fontImg="";
                        temp.get(i).price=-1;
                        arrayFonts.add(temp.get(i));
                    }
                }

                setFontList(arrayFonts);
            }
        }
    };

    public interface ITextListener {

        void onFontApplied();
    }

    public void setTextListener(ITextListener listener) {
        this.listener = listener;
    }

    /**
     * 合并本地字体与服务端字体
     *
     * @param serverFontArray 服务端字体
     * @return 合并后的字体列表
     */
    private ArrayList<ProtocolData.FontInfo> mergeFontList(ArrayList<ProtocolData.FontInfo> serverFontArray) {
        // Owns the list returned by TypefaceHelper and changes it and its elements. The result
        // lists unmatched local fonts first, then all server fonts. A server font that matches a
        // local font by name, raw or after Conver, is marked bought with price -1 and takes the
        // local showName. Example: local [A, B], server [B, C] gives [A, B(server, hasBuy, -1),
        // C].
        ArrayList<ProtocolData.FontInfo> localFontArray = getLocalFonts();

        ArrayList<ProtocolData.FontInfo> intersectionArray = new ArrayList<>();
        ArrayList<ProtocolData.FontInfo> arrayFonts = new ArrayList<>();

        // Callers already skip null lists; this returns an empty list instead of failing.
        if (null == serverFontArray) {
            return arrayFonts;
        }

        // 找出本地字体与服务端字体的交集(根据字体名判断)
        for (int i = 0; i < serverFontArray.size(); i++) {
            for (int j = 0; j < localFontArray.size(); j++) {

                if (localFontArray.get(j).fontName.equals(serverFontArray.get(i).fontName) ||
                        Conver.getInstance().convert(localFontArray.get(j).fontName).equals(Conver.getInstance().convert(serverFontArray.get(i).fontName))) {
                    // 交集部分，属于已购买字体
                    intersectionArray.add(localFontArray.get(j));

                    serverFontArray.get(i).hasBuy = true;
                    serverFontArray.get(i).price = -1;
                    //特殊处理字体showName
                    serverFontArray.get(i).showName = localFontArray.get(j).showName;
                }
            }
        }

        // 去除交集
        localFontArray.removeAll(intersectionArray);

        if (localFontArray.size()>0){
            for(int i=0;i<localFontArray.size();i++){
                // Local-only fonts are given the same owned state as matched ones, with no image,
                // so they display by name.
                localFontArray.get(i).hasBuy = true;
                localFontArray.get(i).fontImg = "";
                localFontArray.get(i).price = -1;
            }
        }

        arrayFonts.addAll(localFontArray);
        arrayFonts.addAll(serverFontArray);

        return arrayFonts;
    }

    public void setFontList(ArrayList<ProtocolData.FontInfo> fontlist) {

        if(fontlist!=null) {
            // 字体默认地步icon处理
            for (ProtocolData.FontInfo fontInfo : fontlist) {
                String fontName = fontInfo.fontName;

                // Only the font whose name matches default_font_real_file_name, ignoring case,
                // gets a drawable id; the adapter then tints that drawable instead of showing the
                // name as text.
                if (ResourceExtractor.getString(R.string.default_font_real_file_name).equalsIgnoreCase(fontName)) {
                    fontInfo.localIconName = ResourceExtractor.getIdentifier(ResourceExtractor.getString(R.string.default_font_thumbnail_name), "drawable");
                }
            }
        }

        adapter.setDataArray(fontlist);
    }

    /**
     * Sends the font id to request 20007. Only a resultState of 10000 with a non-empty downloadUrl
     * counts as a purchase. On that path the URL and bought state are copied onto the shown
     * FontInfo before the download begins. Any other non-null response shows its errMsg, and
     * transport errors are silent.
     */
    public final void buyFont(final ProtocolData.FontInfo info) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("FontId", info.fontId);
        String url = netWriter.url(20007);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BuyFontResponse.class);
        builder.setUrl(url);
        builder.setTag(20007);
        builder.setCallback(new HttpCallback<ProtocolData.BuyFontResponse>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BuyFontResponse object) {
                        if (object != null && object.resultState == 10000) {
                            if (!TextUtils.isEmpty(object.downloadUrl)) {
                                //支付成功，给出提示
                                ToastHelper.showToast(mContext.getString(R.string.font_pay_success), Gravity.CENTER, Toast.LENGTH_SHORT);
                                //重置支付状态
                                info.downloadUrl=object.downloadUrl;
                                info.hasBuy=true;
                                //重新下载文件
                                downloadFont(info);
                            } else {
                                //支付失败，给出提示
                                ToastHelper.showToast(mContext.getString(R.string.font_pay_fail),Gravity.CENTER, Toast.LENGTH_SHORT);
                            }
                        } else if (object != null) {
                            ToastHelper.showToast(object.errMsg);

                        }
                    }

                    @Override
                    public void onError(int t, @Nullable Throwable error) {

                    }
                });
        builder.get();

    }

    /**
     * Returns early for a null font or one whose downloadProgress is 1 to 99, so a second tap
     * during a download starts nothing. Fonts not marked hasBuy are ignored here.
     */
    public final void downloadFont(ProtocolData.FontInfo info){
        if (info==null){
            return;
        }

        if(info.downloadProgress > 0 && info.downloadProgress < 100){
            return;
        }

        if (info.hasBuy) {
            DownloadData data = new DownloadData();

            data.url = info.downloadUrl;
            data.name = Conver.getInstance().convert(info.fontName);

            data.type = 12;
            // The id combines the type label for type 12 with the raw font name, and data.name
            // uses the Conver form of the name.
            data.id = DownloadData.typeLabel(data.type) + "_" + info.fontName;

            String relativePath = "";

            if (TextUtils.isEmpty(relativePath)) {
                relativePath = data.getSavePath();
                
                // Any full_book_path segment is removed from the save path, so it is stored as a
                // relative path and resolved later by StorageUtils.
                if (relativePath.contains(ResourceExtractor.getString(R.string.full_book_path))) {
                    relativePath = relativePath.replaceAll(ResourceExtractor.getString(R.string.full_book_path), "");
                }
            }

            // 将下载文件名拼接到保存路径
            if(!TextUtils.isEmpty(info.downloadUrl)){
                String downLoadFileName= DownloadHelper.getFileName(info.downloadUrl,data.type);
                if(!TextUtils.isEmpty(downLoadFileName)){
                    // If the path has no dot, or its last dot comes before the last separator (for
                    // example "fonts/" or "a.b/fonts/"), it is taken as a directory and the file
                    // name is appended. Otherwise DownloadNdAction decides whether the name still
                    // has to be added.
                    int dotPosition = relativePath.lastIndexOf('.');
                    int splitPosition = relativePath.lastIndexOf(File.separator);
                    if (dotPosition < 0 || dotPosition < splitPosition) {
                        relativePath = relativePath + downLoadFileName;
                    } else if (dotPosition >= 0 && dotPosition < relativePath.length()) {
                        if (DownloadNdAction.isExtensionMissing(relativePath,downLoadFileName)) {
                            relativePath = relativePath + downLoadFileName;
                        }
                    }
                }
            }

            data.path=relativePath;

            //通知刷新
            info.downloadProgress=1;
            adapter.notifyDataSetChanged();

            String saveDrirecroty = StorageUtils.getAbsolutePath(data.path);

            // The absolute path goes through getWritablePath with a byte count of 20971520 before
            // being used as the download target.
            saveDrirecroty = StorageUtils.getWritablePath(saveDrirecroty, 20971520L);

            HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            builder.setDataClass(String.class);
            builder.setUrl(data.url);
            builder.setFilePath(saveDrirecroty);
            // Overwrite lets a fresh download replace a file already at that path.
            builder.setOverwrite(true);
            builder.setCallback(new HttpCallback<String>() {

                        @Override
                        public void onLoading(long progress, long size) {

                        }

                        @Override
                        public void onPulled(@Nullable String object) {
                            if (getViewHolder().backView !=null) {
                                // View.post moves the list refresh onto the UI thread, since the
                                // callback may run elsewhere.
                                getViewHolder().backView.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (getViewHolder() !=null && getViewHolder().backView!=null) {

                                            if(adapter!=null){
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(int t, @Nullable Throwable error) {
                            // Resetting to 0 brings back the download icon and lets the user tap
                            // again; a value left between 1 and 99 would block every retry.
                            info.downloadProgress = 0;
                            if (getViewHolder().backView != null) {
                                getViewHolder().backView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        ToastHelper.showToast(R.string.download_fail, Gravity.CENTER, Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        }
                    });
            builder.download();

            // Shown as soon as the download is queued, before any result.
            ToastHelper.showToast(R.string.low_version_font_loadtip);

        }
    }

    /**
     * hasSucss chooses the message ending and the second button label (confirm or recharge). The
     * second button checks the balance again at tap time and either opens recharge or calls
     * buyFont.
     */
    public final void showBuyDialog(boolean hasSucss, final ProtocolData.FontInfo info){

        String text = mContext.getString(R.string.font_pay_dialog_need) + info.price +
                (hasSucss ? mContext.getString(R.string.font_pay_dialog_hasmoney) : mContext.getString(R.string.font_pay_dialog_nomoney));

        String vs2 = hasSucss ? mContext.getString(R.string.common_btn_confirm) : mContext.getString(R.string.usergrade_recharge);

        DialogUtil dialogUtil = new DialogUtil(mContext, ResourceExtractor.getString(R.string.title_listen_dialog), text, ResourceExtractor.getString(R.string.cancel), vs2);

        dialogUtil.listener = new DialogUtil.ClickListenerInterface() {
            @Override
            public void doButton1() {

            }

            @Override
            public void doButton2() {
                int canCost = SessionManage.sessionInfo.getMoney();
                int all = canCost + SessionManage.sessionInfo.getMoney();

                if (all <= info.price){
                    //金币不足跳转到充值页面
                    NdActionExecutor.from((Activity) mContext).gotoRecharge();
                }else{
                    //先扣费再继续下一步
                    buyFont(info);
                }
            }
        };

        dialogUtil.show();
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.font_type_choice_layout, null);
    }

    @Override
    public FontViewHolder createViewHolder() {
        return new FontViewHolder();
    }


    @Override
    public int getAlpha() {
        return 0;
    }

    /**
     * Stores showName in preference to fontName, which is why the adapter's isCurrentFont also
     * accepts a showName match. The same name is written under both the day and the night keys.
     * commit writes synchronously before SettingContent is updated, fontChanged is raised and the
     * listener is told.
     */
    public final void applyFont(ProtocolData.FontInfo info) {
        SharedPreferences sp = mContext.getSharedPreferences("font", Context.MODE_PRIVATE);

        SharedPreferences.Editor ed = sp.edit();

        String fontName;

        //特殊处理fontshowname
        if(!TextUtils.isEmpty(info.showName)){
            fontName=info.showName;
        }else {
            fontName=info.fontName;
        }

        //统一已日夜间模式识别
        ed.putString("fontStyleDayMode", fontName);
        ed.putString("fontStyleNightMode", fontName);

        ed.commit();

        SettingContent.getInstance().setFontName(fontName);
        SettingContent.getInstance().fontChanged = true;

        if (listener != null) {
            listener.onFontApplied();
        }
    }

    /**
     * bind fills the fields from the pop-up's content view; both stay null until it runs.
     */
    public static class FontViewHolder implements DownUpPopupWindow.ViewHolder {

        public View backView;
        public RecyclerView recyclerView;

        @Override
        public void bind(View view) {
            recyclerView = view.findViewById(R.id.font_list);
            backView = view.findViewById(R.id.back_img);
        }
    }
}
