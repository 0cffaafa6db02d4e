/*
 * Base for the MVP presenters. It keeps the view cast to V, creates the model lazily through
 * createModel, and offers loading calls that check for a missing view first. The lifecycle hooks
 * do nothing except onDestroy, which drops the view.
 */
package com.tormelin.mvp;

import android.os.Bundle;

/**
 * Holds the view until onDestroy and builds the model on first use.
 */
public abstract class BasePresenter<V extends IView, M extends IModel> implements IPresent {
    private V view;
    private M model;

    @SuppressWarnings("unchecked")
    public BasePresenter(IView view) {
        this.view = (V) view;
    }

    public abstract IModel createModel();

    /** Null once the presenter is destroyed. */
    public V getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public M getModel() {
        // When createModel returns null, it is called again on every later getModel call.
        if (model == null) {
            model = (M) createModel();
        }
        return model;
    }

    public void showWaiting() {
        if (view != null) {
            view.showLoading();
        }
    }

    public void hideWaiting() {
        if (view != null) {
            view.hideWaiting();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
