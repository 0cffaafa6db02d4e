/*
 * Presenter that loads the shop data through a single GET and keeps working copies of its lists.
 * handleResponse copies each list out of a successful response, resolves the pay method and calls
 * notifyViewer. notifyViewer runs mergeLocalData, which rebuilds the response's lists in place by
 * adapting the copies to the current thirdPayInfo, and then shows the page with the first default
 * item. selectPayInfo repeats the merge without a network call, so switching pay method re-adapts
 * every section. The purchase methods send each order either through a direct action URL or
 * through third-party payment, depending on thirdPayInfo.
 */
package com.tormelin.pay.shop;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.LoadDataReportHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;
import com.tormelin.net.poxy.IRequestTimeBack;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.data.ZoneInfoVo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.SubsInterfereHelper;
import com.tormelin.storage.KVFactory;
import com.ralmetix.protocol.base.PayConst;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CoinShopPresenterImpl extends BasePresenter<CoinShop.Viewer, IModel>
        implements CoinShop.Presenter {
    /**
     * Key under which selectItem stores the price of the item last chosen.
     */
    public static final String PAY_NUM_KEY = "pay_num";
    public ProtocolData.Response_3707 response;
    /**
     * These lists hold entries from the last successful response, so each merge starts from them
     * and not from the response lists it overwrites.
     */
    public List<ChargeItem_3707> chargeItems = new ArrayList<>();
    public List<ChargeBonus> chargeBonuses = new ArrayList<>();
    public List<StoreSvipDto> storeSvipDtos = new ArrayList<>();
    public List<RechargeMixingAreaVo> mixingAreas = new ArrayList<>();
    public List<CardInfo> cardInfos = new ArrayList<>();
    private List<ChargeItem_3707> zoneItems = new ArrayList<>();
    public ChargeItem_3707 selectedItem;
    public ThirdPayInfo thirdPayInfo;


    public SaConst.Element element;
    /**
     * Ensures request timing is reported only for the first successful request of this presenter.
     */
    public boolean isFirstRequest = true;

    /**
     * Built with the same page id (40000011) that the activity and the timing report use.
     */
    public LoadDataReportHelper reportHelper = new LoadDataReportHelper(40000011L);

    public Activity context;

    public CoinShopPresenterImpl(CoinShop.Viewer viewer) {
        super(viewer);
        context = AndroidCompatUtils.getActivity(viewer.getContext());
    }

    private void notifyViewer() {
        // The merge runs even when the viewer is gone, because it updates presenter state, and the
        // default item is then picked from the merged list.
        mergeLocalData();
        CoinShop.Viewer viewer = getView();
        if (viewer == null) {
            return;
        }
        // 数据就绪，刷新界面。
        viewer.showPayPage(response, findDefaultItem(), thirdPayInfo);
    }

    @Override
    public void setElement(SaConst.Element element) {
        this.element = element;
    }

    @Override
    public IModel createModel() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onCardClicked(CardInfo info, SaConst.Element element) {
        // Every purchase entry point logs the same analytics event.
        AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");
        String paySource = "";
        if (response != null) {
            paySource = response.paySource;
        }
        // paySource falls back to an empty string when no response has loaded yet.
        SubsInterfereHelper.INSTANCE.payCardOrFallback(context, info, thirdPayInfo, paySource, element);
    }

    @Override
    public void selectItem(ChargeItem_3707 chargeItem) {
        selectedItem = chargeItem;
        // chargeItem must be non-null, since its price is read at once and persisted.
        KVFactory.getDefault().putFloat(PAY_NUM_KEY, chargeItem.price);
    }

    @Override
    public void pay() {
        if (selectedItem == null) {
            // With no selection the user gets a message and no purchase starts.
            getView().showMessage("choose a item pay");
            return;
        }

        AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

        String paySource = "";

        if (response != null) {
            paySource = response.paySource;
        }

        // No pay method, or one without payParam, means a direct charge through an action URL;
        // otherwise the third-party flow gets the chosen pay info.
        if (thirdPayInfo == null || StringUtil.isEmpty(thirdPayInfo.payParam)) {
            // 直连充值
            String url = CoinDataHelper.buildItemPayUrl(selectedItem, paySource, element);
            ActionFactory.executeAction(context, url);
        } else {
            // 三方充值
            CoinDataHelper.payItemWithThird(context, selectedItem, thirdPayInfo, paySource, element);
        }
    }

    @Override
    public void payBonus(ChargeBonus chargeBonus, SaConst.Element element) {
        AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

        String paySource = "";

        if (response != null) {
            paySource = response.paySource;
        }

        // Same split as pay(), applied to a bonus package.
        if (thirdPayInfo == null || StringUtil.isEmpty(thirdPayInfo.payParam)) {
            // 直连充值
            String url = CoinDataHelper.buildBonusPayUrl(chargeBonus, paySource, element);
            ActionFactory.executeAction(context, url);
        } else {
            // 三方充值
            CoinDataHelper.payBonusWithThird(context, chargeBonus, thirdPayInfo, paySource, element);
        }
    }

    /**
     * 合并数据的一些细节问题
     */
    public final void mergeLocalData() {
        // response must already be set, because its lists are cleared and refilled in place. Each
        // section is rebuilt from its source list adapted to thirdPayInfo.
        if (chargeItems != null) {
            response.items.clear();
            response.items.addAll(CoinDataHelper.adaptChargeItems(chargeItems, thirdPayInfo));
        }
        // 使用地域的ZoneItems
        if (response != null) {
            ZoneInfoVo zoneInfo = response.zoneInfo;
            if (zoneInfo != null) {
                // Zone items are assigned as a new list instead of cleared, so the zone list
                // object is replaced on every merge.
                zoneInfo.zoneItems = CoinDataHelper.adaptChargeItems(zoneItems, thirdPayInfo);
            }
        }
        // ChargeBonus类型
        if (chargeBonuses != null) {
            response.chargeBonusList.clear();
            response.chargeBonusList.addAll(CoinDataHelper.adaptChargeBonuses(chargeBonuses, thirdPayInfo));
        }
        if (cardInfos != null) {
            response.newChargeBonusList.clear();
            response.newChargeBonusList.addAll(CoinDataHelper.adaptCardInfos(cardInfos, thirdPayInfo));
        }
        if (storeSvipDtos != null) {
            response.svipItems.clear();
            response.svipItems.addAll(CoinDataHelper.adaptSvipItems(storeSvipDtos, thirdPayInfo));
        }
        if (mixingAreas != null) {
            response.mixingData.clear();
            response.mixingData.addAll(CoinDataHelper.adaptMixingAreas(mixingAreas, thirdPayInfo));
        }
    }

    /**
     * 以当前的书籍id和来源直接请求service层
     *
     * @param bookId 书籍id
     * @param pageOrigin 页面来源
     */
    @Override
    public void loadPayData(String bookId, String pageOrigin, boolean showWaiting) {
        // Loading is shown only on the first load; silent reloads leave the page as it is.
        if (showWaiting) {
            CoinShop.Viewer viewer = getView();
            if (viewer != null) {
                viewer.showLoading();
            }
        }
        // 3707 接口
        NetWriter netWriter = new NetWriter();
        netWriter.append("productId", PayConst.appIdDefault);
        netWriter.append("paymt", "4");
        // bookId and pageSource are left out of the query when empty instead of being sent blank.
        if (!TextUtils.isEmpty(bookId)) {
            netWriter.append("bookId", bookId);
        }
        if (!TextUtils.isEmpty(pageOrigin)) {
            netWriter.append("pageSource", pageOrigin);
        }
        // Callbacks hold the presenter weakly, so a late response after the screen closes is
        // dropped.
        WeakReference<CoinShopPresenterImpl> reference = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_3707.class);
        builder.setTag(3707);
        HttpHelper.Builder requestBuilder = builder.setUrlBuilder(netWriter);
        requestBuilder.setForcePull(true);
        requestBuilder.setTimeBack(new IRequestTimeBack() {
            @Override
            public void onRequestTime(long timeMills) {
            }

            @Override
            public void onRequestSuccessTime(long timeMills) {
                CoinShopPresenterImpl presenter = reference.get();
                if (presenter == null) {
                    return;
                }
                // Only the first successful request time is reported; later reloads change only
                // the flag check.
                if (presenter.isFirstRequest) {
                    presenter.isFirstRequest = false;
                    AnalyticsSa.reportRequestTime(40000011L, timeMills);
                }
            }
        });
        requestBuilder.setCallback(new HttpCallback<ProtocolData.Response_3707>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3707 data) {
                CoinShopPresenterImpl presenter = reference.get();
                if (presenter == null) {
                    return;
                }
                // Both a null body and a failed resultState are handled in handleResponse.
                presenter.handleResponse(data);
            }

            @Override
            public void onError(int code, @Nullable Throwable th) {
                CoinShopPresenterImpl presenter = reference.get();
                if (null == presenter) {
                    return;
                }
                CoinShop.Viewer view = presenter.getView();
                if (null == view) return;
                // Loading is cleared before the error shows, so the page does not stay stuck in
                // its waiting state.
                view.hideWaiting();
                view.showErrorMessage(code);
            }
        });
        requestBuilder.get();
    }

    /**
     * Returns the first item flagged isDefault, or null when none is, leaving the view with no
     * selection.
     */
    public final ChargeItem_3707 findDefaultItem() {
        ChargeItem_3707 firstDefaultItem = null;

        for (ChargeItem_3707 item : response.items) {
            if (item.isDefault) {
                firstDefaultItem = item;
                break;
            }
        }
        return firstDefaultItem;
    }

    /**
     * Keeps the user's earlier pay method if the new list has an entry with the same code and
     * pmId, and otherwise uses the first entry. For example, a previous choice (code 3, pmId B)
     * against a list [(1, A), (3, B)] picks the second entry, and against [(1, A)] picks the
     * first. An empty or null list yields null.
     */
    public final ThirdPayInfo resolvePayInfo() {
        if (response.payInfoList != null && response.payInfoList.size() > 0) {
            ThirdPayInfo firstPayInfo = response.payInfoList.get(0);
            ThirdPayInfo matchInfo = null;

            if (thirdPayInfo != null) {
                for (ThirdPayInfo info : response.payInfoList) {
                    if (info.code == thirdPayInfo.code && info.pmId.equals(thirdPayInfo.pmId)) {
                        matchInfo = info;
                        break;
                    }
                }
            }

            // The entry from the new list is stored, not the old object, so its fields reflect the
            // latest response.
            thirdPayInfo = matchInfo != null ? matchInfo : firstPayInfo;
        } else {
            thirdPayInfo = null;
        }

        return thirdPayInfo;
    }

    @Override
    public void selectPayInfo(ThirdPayInfo thirdPayInfo) {
        // The choice is local only: nothing is fetched, and the sections are re-adapted to the new
        // pay method through notifyViewer.
        this.thirdPayInfo = thirdPayInfo;
        notifyViewer();
    }

    public final void handleResponse(ProtocolData.Response_3707 response) {
        CoinShop.Viewer viewer = getView();
        // With the viewer gone, nothing is stored, so the next load starts from the previous
        // state.
        if (viewer == null) {
            return;
        }

        viewer.hideWaiting();
        if (response == null) {
            return;
        }
        // Any resultState other than 10000 shows the server's errMsg and leaves earlier data
        // untouched.
        if (response.resultState == 10000) {
            this.response = response;
            // 刷新各种充值选择item数据源
            chargeItems.clear();
            chargeItems.addAll(this.response.items);
            chargeBonuses.clear();
            chargeBonuses.addAll(this.response.chargeBonusList);
            storeSvipDtos.clear();
            storeSvipDtos.addAll(this.response.svipItems);

            cardInfos.clear();
            cardInfos.addAll(this.response.newChargeBonusList);
            mixingAreas.clear();
            mixingAreas.addAll(this.response.mixingData);
            zoneItems.clear();
            // Zone items are optional in the response, unlike the other lists, which are copied
            // without null checks.
            if (this.response.zoneInfo != null && this.response.zoneInfo.zoneItems != null) {
                zoneItems.addAll(this.response.zoneInfo.zoneItems);
            }
            // The pay method must be resolved before the merge, because every adapt call depends
            // on it.
            thirdPayInfo = resolvePayInfo();
            notifyViewer();
        } else {
            viewer.showMessage(response.errMsg);
        }
    }

    @Override
    public void paySvip(StoreSvipDto storeSvipDto, SaConst.Element element) {
        AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");
        String paySource = "";
        if (response != null) {
            paySource = response.paySource;
        }
        // Falls back the same way as onCardClicked when no response is loaded.
        SubsInterfereHelper.INSTANCE.payStoreSvipOrFallback(context, storeSvipDto, thirdPayInfo, paySource, element);
    }

}
