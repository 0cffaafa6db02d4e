/*
 * Viewer, presenter and model extend the shared MVP bases. The model adds no methods, and the
 * viewer receives the whole 1301 response.
 */
package com.tormelin.mvp.changelanguage;

import com.tormelin.mvp.IModel;
import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

/**
 * Contracts of the content-language page: the languages offered (1301).
 */
public interface ChangeLanguage {
    interface Viewer extends IView {
        void showLanguages(ProtocolData.Response_1301 response);
    }

    interface Presenter extends IPresent {
        void loadLanguages();
    }

    interface Model extends IModel {
    }
}
