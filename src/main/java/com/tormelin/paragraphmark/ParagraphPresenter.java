package com.tormelin.paragraphmark;

import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;

/**
 * Presenter of the paragraph comment screen; the screen sends the comment (protocol 31001)
 * itself, so there is no model.
 */
public class ParagraphPresenter extends BasePresenter<Paragraph.Viewer, IModel> implements Paragraph.Presenter {

    public ParagraphPresenter(Paragraph.Viewer viewer) {
        super(viewer);
    }

    @Override
    public IModel createModel() {
        return null;
    }
}
