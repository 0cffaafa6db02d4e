/*
 * Declares the view and presenter roles of the paragraph comment screen, neither of which adds
 * methods.
 */
package com.tormelin.paragraphmark;

import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;

/**
 * The paragraph comment screen's contract.
 */
public interface Paragraph {

    interface Viewer extends IView {
    }

    interface Presenter extends IPresent {
    }
}
