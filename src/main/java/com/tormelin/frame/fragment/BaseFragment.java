/*
 * Hosts a screen whose layout comes from getLayoutId and whose views are wrapped in a typed holder
 * built by createViewHolder once the view exists. IView feedback is forwarded: the waiting
 * indicator goes to a BaseActivity host, messages go to ToastHelper or ErrorWarner, and action
 * URLs go to the shared ActionFactory executor. Visibility-related lifecycle callbacks run the
 * normal Fragment logic first and then report to the Sensors Data FragmentTrackHelper. The holder
 * only exists between onViewCreated and onDestroyView.
 */
package com.tormelin.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.ErrorWarner;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mvp.IView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 基础Fragment,使用viewHolder;
 */
public abstract class BaseFragment<T extends BaseFragment.ViewHolder> extends Fragment implements IView {

	/**
	 * Null before onViewCreated and after onDestroyView, so anything reading it through getHolder
	 * must cope with null outside that window.
	 */
	public T holder;

	public BaseFragment() {
	}

	@Override
	public void hideWaiting() {
		// When the fragment is detached, getActivity is null and fails the instanceof check, so
		// detached fragments and non-BaseActivity hosts do nothing here.
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).hideWaiting();
		}
	}

	@Override
	public void showMessage(String msg) {
		ToastHelper.showToast(msg);
	}

	@Override
	public void showErrorMessage(int id) {
		ErrorWarner.showMessage(id);
	}

	@Override
	public void showStringMessage(int id) {
		ToastHelper.showToast(id);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is inflated with a null root; the fragment framework adds the returned view
		// to the container itself.
		return inflater.inflate(getLayoutId(), null);
	}

	@Override
	public void onDestroyView() {
		// Cleared before super so the holder does not keep views that are being torn down.
		holder = null;
		super.onDestroyView();
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(@NonNull View view, @Nullable android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The holder is built from the view that onCreateView returned, after super has run.
		holder = createViewHolder(view);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	public abstract T createViewHolder(View view);

	@LayoutRes
	public abstract int getLayoutId();

	@Override
	public void executeAction(String actionURL) {
		FragmentActivity context = getActivity();
		// With no activity there is no context for the executor, so the URL is dropped.
		if (context == null) {
			return;
		}
		// The executor is a static shared by all callers; if none is installed, the action is
		// silently ignored.
		ActionFactory.ActionExecutor executor = ActionFactory.actionExecutor;
		if (executor != null) {
			executor.execute(context, actionURL);
		}
	}

	@Override
	public void showLoading() {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).showWaiting(0);
		}
	}

	public T getHolder() {
		return holder;
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	/**
	 * Marker type for the holder; subclasses put their view references in their own
	 * implementation.
	 */
	public static interface ViewHolder {
	}
}
