/*
 * Binds the item_form_search_vip_layout layout, a FrameLayout root holding one AsyncViewStub,
 * stubHolder. inflate creates the tree and passes it to bind. bind looks up that single child and
 * either returns the binding or throws with the child's resource name. Only the stub view itself
 * is bound here.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ItemFormSearchVipLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AsyncViewStub stubHolder;

    public ItemFormSearchVipLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull AsyncViewStub stubHolder) {
        this.rootView = rootView;
        this.stubHolder = stubHolder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFormSearchVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to provide layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFormSearchVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done manually below, and only when requested. A null parent together with
        // attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_form_search_vip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFormSearchVipLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.stub_holder;
        // A view with this id that is not an AsyncViewStub fails with ClassCastException here
        // rather than reaching the missing-view exception.
        AsyncViewStub stubHolder = ViewBindings.findChildViewById(rootView, id);
        if (stubHolder == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new ItemFormSearchVipLayoutBinding((FrameLayout) rootView, stubHolder);
    }
}
