/*
 * Launches an activity for a result through a headless fragment attached to a FragmentActivity,
 * and hands the result to a callback. start finds or creates the fragment under a fixed tag,
 * stores the target, callback, request code and arguments on it, and adds it in one synchronous
 * commit. onCreate launches the target, and onActivityResult passes the result to the stored
 * callback.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormelin.AndroidCompatUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description: activity for result
 */
public class FragmentForResult extends Fragment {
    /**
     * targetActivity, requestCode and resultCallback are plain fields set by start, so an instance
     * recreated by the system starts with them unset.
     */
    public Class targetActivity = null;
    public int requestCode = 0;
    public static String TAG = "fragment_Result";
    public ActResult resultCallback;

    /***
     * @param context       activityContent
     * @param targetActClaz 要启动的Activity
     * @param code          requestCode
     * @param args          传参
     * @param resultCallback        回调
     */
    public static <T extends Activity> void start(Context context, Class<T> targetActClaz, int code, Bundle args, ActResult resultCallback) {
        // The context is resolved to its activity; if it is not a FragmentActivity, nothing is
        // launched and the callback is never called.
        Activity activity = AndroidCompatUtils.getActivity(context);
        if (activity instanceof FragmentActivity) {
            FragmentActivity frameActivity = (FragmentActivity) activity;
            FragmentManager fragmentManager = frameActivity.getSupportFragmentManager();
            // Reusing the tagged fragment keeps one instance per activity; a new call overwrites
            // the target, code and callback of any earlier request.
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new FragmentForResult();
            }
            if (fragment instanceof FragmentForResult) {
                FragmentForResult activityForResultFragment = (FragmentForResult) fragment;
                activityForResultFragment.targetActivity = targetActClaz;
                activityForResultFragment.resultCallback = resultCallback;
                activityForResultFragment.requestCode = code;
                // A null args becomes an empty Bundle, so onCreate always has arguments to copy
                // into the intent.
                activityForResultFragment.setArguments(args == null ? new Bundle() : args);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // An already added instance is removed and added again in the same transaction,
                // re-attaching it with the new settings.
                if (activityForResultFragment.isAdded())
                    fragmentTransaction.remove(activityForResultFragment);
                fragmentTransaction.add(activityForResultFragment, TAG);
                // Commits immediately, and is allowed even after the activity's state has been
                // saved.
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        }
    }


    /**
     * Receives the request code, result code and data exactly as the fragment gets them.
     */
    public interface ActResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no callback set, the result is dropped.
        if (resultCallback != null)
            resultCallback.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch happens on creation, so targetActivity and requestCode must be set first;
        // start does this before adding the fragment.
        // An instance restored by the system has no target and does not launch again.
        if (targetActivity == null)
            return;
        Intent intent = new Intent(getContext(), targetActivity);
        intent.putExtras(getArguments());
        startActivityForResult(intent, requestCode);
    }

    /**
     * These lifecycle overrides call super and then report the event to FragmentTrackHelper for
     * analytics.
     */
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
