/*
 * Presenter for the language screen that fetches the language list through protocol 1301 and
 * passes it to the view. loadLanguages builds a GET request with the URL, response class and tag
 * all tied to 1301, and sets forced pull. On success it reports the request time under id
 * 20000011. A response is passed to showLanguages only while the view is attached and the result
 * state is 10000. onError is empty, so a failed request leaves the screen as it was.
 */
package com.tormelin.mvp.changelanguage;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.UrlBuilder2;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IView;
import com.tormelin.net.poxy.IRequestTimeBack;
import com.tormelin.netprotocol.ProtocolData;

public class ChangeLanguagePresenter extends BasePresenter<ChangeLanguage.Viewer, ChangeLanguage.Model> implements ChangeLanguage.Presenter {
    public ChangeLanguagePresenter(ChangeLanguage.Viewer view) {
        super(view);
    }

    @Override
    public ChangeLanguage.Model createModel() {
        return new ChangeLanguageModel();
    }

    @Override
    public void loadLanguages() {
        // The same number 1301 picks the URL here, the tag below and the Response_1301 type, so
        // they must change together.
        String url = UrlBuilder2.buildUrl(1301);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_1301.class);
        builder.setForcePull(true);
        builder.setTag(1301);
        builder.setUrl(url);
        builder.setTimeBack(new IRequestTimeBack() {

            @Override
            public void onRequestTime(long time) {
            }

            @Override
            public void onRequestSuccessTime(long time) {
                AnalyticsSa.reportRequestTime(20000011L, time);
            }
        });
        builder.setCallback(new HttpCallback<ProtocolData.Response_1301>() {
            @Override
            public void onError(int m, @Nullable Throwable e) {

            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_1301 response) {
                // The view may be detached by the time the response arrives, and calls into it are
                // skipped in that case.
                if (getView() == null) {
                    return;
                }

                // Only result state 10000 counts as success; a null response or any other code
                // leaves the list unchanged.
                if (response != null && response.resultState == 10000) {
                    getView().showLanguages(response);
                }
            }
        });

        builder.get();
    }

    /**
     * ChangeLanguageActivity casts itself to IView, so this overload is the one it uses; both
     * constructors pass the view to the same superclass.
     */
    public ChangeLanguagePresenter(IView view) {
        super(view);
    }
}
