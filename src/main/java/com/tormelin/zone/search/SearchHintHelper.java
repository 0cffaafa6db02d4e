/*
 * Keeps one shared list of search-box hints and rotates the current hint among registered
 * listeners. getInstance creates the helper once and fetches the list. handleResponse stores the
 * items and restarts rotation; rotateTask then advances hintIndex and notifies listeners on each
 * tick of a 10*1000 delay. A resource change clears the list and fetches again. Listeners are told
 * only when there is a current hint with a non-empty word.
 */
package com.tormelin.zone.search;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.ResourceManager;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_40053_Item;
import com.tormelin.zone.personal.MetaDetailHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/***
 * 搜索框提示
 */
public class SearchHintHelper {
    public static SearchHintHelper instance;


    public List<Response_40053_Item> hints;
    public String trackingData;
    /**
     * handleResponse and advanceHintIndex keep this inside the list bounds, resetting it to 0 when
     * it would fall outside.
     */
    public int hintIndex = 0;
    public final Set<HintChangeListener> listeners = new HashSet<>();//观察者列表
    /**
     * The task always reposts itself, so once posted it keeps ticking until its callbacks are
     * removed; with no listeners a tick only reposts without advancing.
     */
    public final Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            if (!listeners.isEmpty()){
                advanceHintIndex();
                notifyListeners();
            }
            FrameConst.postDelayed(this,10*1000);
        }
    };

    public SearchHintHelper() {
        // The resource listener holds the helper weakly, so this registration alone does not keep
        // it alive.
        WeakReference<SearchHintHelper> ref = new WeakReference<>(this);
        ResourceManager.register(new ResourceManager.ResourceChangeListener() {
            @Override
            public void onResourceChange() {
                SearchHintHelper helper = ref.get();
                if (helper ==null){
                    return;
                }
                helper.clearHints();
            }
        });
    }

    /**
     * The fetch runs only when the instance is first created.
     */
    public static SearchHintHelper getInstance() {
        if (instance == null) {
            instance = new SearchHintHelper();
            instance.fetchHints();
        }
        return instance;
    }

    // 添加观察者的时候就会restartRotation，开启循环提示
    public void addListener(HintChangeListener l) {
        // The set ignores a listener added twice. restartRotation then notifies every listener,
        // the new one included, and postpones the next advance by a full delay.
        listeners.add(l);
        restartRotation();
    }

    public void removeListener(HintChangeListener l) {
        listeners.remove(l);
        // stopRotation also clears the set, so calling it directly detaches every listener at
        // once.
        if (listeners.isEmpty()) {
            stopRotation();
        }
    }

    public final void restartRotation() {
        FrameConst.removeCallbacks(rotateTask);
        notifyListeners();
        FrameConst.postDelayed(rotateTask,10*1000);
    }

    public void stopRotation() {
        FrameConst.removeCallbacks(rotateTask);
        listeners.clear();
    }

    public Response_40053_Item getCurrentHint() {
        if (hints == null || hints.isEmpty() || hintIndex < 0 || hintIndex >= hints.size()) return null;
        return hints.get(hintIndex);
    }

    public String getTrackingData() {
        return trackingData;
    }

    public final void handleResponse(@Nullable ProtocolData.Response_40053 response) {
        if (response == null) return;
        // A resultState of 10000 replaces the hints; any other value only shows errMsg and leaves
        // the previous hints in place.
        if (response.resultState == 10000) {
            // 请求数据成功
            hints = new ArrayList<>();
            // The fresh list skips null items. An index still in range is kept: index 2 stays 2
            // with five new hints but becomes 0 with two.
            ArrayList<Response_40053_Item> resultList = response.words;
            if (resultList != null) {
                for (int i = 0, size = resultList.size(); i < size; i++) {
                    try {
                        Response_40053_Item item = resultList.get(i);
                        if (item != null) {
                            hints.add(item);
                        }
                    } catch (Exception ignored) {

                    }
                }
            }
            if (hintIndex < 0 || hintIndex >= hints.size()) {
                hintIndex = 0;
            }
            trackingData = response.sensorsData;
            // Listeners are notified here and once more inside restartRotation.
            notifyListeners();
            restartRotation();
        } else {
            // 请求数据失败
            ToastHelper.showToast(response.errMsg);
        }
    }

    // 资源包变化时
    public final void clearHints() {
        if (hints != null) {
            hints.clear();
        }
        // Clearing first lets fetchHints pass its emptiness check and request again.
        fetchHints();
    }

    public final void notifyListeners() {
        try {
            // getCurrentHint is read per listener; an exception thrown by one listener ends the
            // loop for the rest.
            for (HintChangeListener listener : listeners) {
                Response_40053_Item current = getCurrentHint();
                if (current == null || StringUtil.isEmpty(current.word)) continue;
                listener.onHintChange(current, hintIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyListener(HintChangeListener l) {
        Response_40053_Item current = getCurrentHint();
        if (l == null || current == null || StringUtil.isEmpty(current.word)) return;
        l.onHintChange(current, hintIndex);
    }

    /**
     * Wraps around: with three hints, index 2 advances to 3 and resets to 0; with no list the
     * index stays 0.
     */
    public void advanceHintIndex() {
        ++hintIndex;
        if (hints == null || hintIndex < 0 || hintIndex >= hints.size()){
            hintIndex = 0;
        }
    }

    public void fetchHints() {
        // Requests only while no hints are held. The callback holds the helper weakly, and a
        // failed request is ignored, leaving the list as it was.
        if (hints == null || hints.isEmpty()){
            String url = MetaDetailHelper.getUrl(40053, null);

            WeakReference<SearchHintHelper> ref = new WeakReference<>(this);
            HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            builder.setDataClass(ProtocolData.Response_40053.class);
            builder.setTag(40053);
            builder.setUrl(url);
            builder.setForcePull(true);
            builder.setCallback(new HttpCallback<ProtocolData.Response_40053>() {
                @Override
                public void onPulled(@Nullable ProtocolData.Response_40053 response) {
                    SearchHintHelper helper = ref.get();
                    if (helper == null)return;
                    helper.handleResponse(response);
                }

                @Override
                public void onError(int code, @Nullable Throwable e) {
                }
            });
            builder.get();
        }
    }

    /**
     * Receives the current hint and its position in the list.
     */
    public interface HintChangeListener {
        void onHintChange(Response_40053_Item hint, int index);
    }
}
