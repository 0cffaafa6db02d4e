/*
 * Shows DialogFragments tied to an activity's lifecycle. An optional creator or updater builds or
 * prepares the fragment on Dispatchers.Default. showDialogFragment then moves to the main
 * dispatcher, removes any fragment already under the same tag and shows the new one. Public entry
 * points first resolve a FragmentActivity, unwrapping activity groups to their current child.
 * Clicks on the activity are locked through ActivityHelper before the background work starts, then
 * unlocked after showing or, on failure, in a posted block; a shared synchronized callback list is
 * notified through notifyShown and notifyDismissed.
 */
package com.tormelin.frame.dialogfragment

import android.app.Activity
import android.app.ActivityGroup
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.changdulib.LogManager
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.frame.activity.AbsActivityGroup
import com.tormelin.frameutil.ActivityHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DialogFragmentHelper {

    /**
     * Called from createAndShow on a Dispatchers.Default coroutine, so implementations run off the
     * main thread; a null result shows nothing but still leads to the click unlock in
     * showDialogFragment.
     */
    interface DialogFragmentCreator {
        fun create(activity: FragmentActivity?): DialogFragment?
    }

    /**
     * Invoked on Dispatchers.Default, after a check that the activity is not destroyed and before
     * the fragment is shown.
     */
    interface DialogFragmentUpdater<T : BaseDialogFragment> {
        fun update(activity: FragmentActivity, fragment: T)
    }

    interface DialogFragmentLifeCallBack {
        fun onShown(fragment: BaseDialogFragment?)

        fun onDismissed(fragment: BaseDialogFragment?)
    }

    companion object {

        const val TAG = "DialogFragmentHelper"

        /**
         * Every access shown here synchronizes on the list itself; addLifeCallback keeps entries
         * unique.
         */
        private val callbacks = ArrayList<DialogFragmentLifeCallBack>()

        /**
         * Example: an AbsActivityGroup whose current child is a FragmentActivity yields the child;
         * if the child is not one, the group itself is returned when it is a FragmentActivity; a
         * null or other activity gives null.
         */
        fun getFragmentActivity(activity: Activity?): FragmentActivity? {
            return when {
                activity is AbsActivityGroup -> {
                    val currentActivity = activity.currentActivity
                    if (currentActivity is FragmentActivity) {
                        currentActivity
                    } else {
                        activity as? FragmentActivity
                    }
                }

                activity is FragmentActivity -> activity
                else -> null
            }
        }

        @JvmStatic
        fun notifyShown(fragment: BaseDialogFragment?) {
            // Callbacks run while the lock is held and a copy of the list is iterated, so a
            // callback may add or remove callbacks here.
            synchronized(callbacks) {
                callbacks.toList().forEach {
                    it.onShown(fragment)
                }
            }
        }

        /**
         * Uses the same copy-under-lock iteration as notifyShown.
         */
        @JvmStatic
        fun notifyDismissed(fragment: BaseDialogFragment?) {
            synchronized(callbacks) {
                callbacks.toList().forEach {
                    it.onDismissed(fragment)
                }
            }
        }

        /**
         * 在页面生命周期内显示DialogFragment，同tag的旧弹层会先被移除
         */
        @JvmStatic
        @AnyThread
        fun showDialogFragment(
            activity: FragmentActivity,
            fragment: DialogFragment?,
            tag: String,
        ) {
            // Checked on the calling thread and again inside the coroutine, because the activity
            // may be destroyed before the main dispatcher runs it.
            if (Utils.isActivityDestroyed(activity)) {
                return
            }

            // Held weakly so the queued coroutine does not keep the activity reachable;
            // lifecycle.coroutineScope is also cancelled once the lifecycle reaches DESTROYED.
            val reference = WeakReference(activity)

            // Fragment transactions need the main thread, and this hop is what lets the method be
            // called from any thread.
            activity.lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Main) {
                val current = reference.get() ?: return@launch
                if (Utils.isActivityDestroyed(current)) {
                    return@launch
                }

                current.supportFragmentManager?.let {
                    if (it.isDestroyed) {
                        return@launch
                    }

                    fragment?.let { dialogFragment ->
                        // 消除重复dialog
                        it.findFragmentByTag(tag)?.let { inFm ->
                            try {
                                it.beginTransaction().run {
                                    remove(inFm)
                                    commit()
                                }
                            } catch (th: Throwable) {
                                LogManager.logError(th)
                            }
                        }

                        BaseDialogFragment.showFragment(it, dialogFragment, tag)
                    }

                    // Reached even when fragment is null, so the lock taken by createAndShow or
                    // updateAndShowInActivity is released either way.
                    current.let {
                        ActivityHelper.unlockClick(it)
                        //释放最近点击点击事件底层原生View 穿透问题
                    }
                }
            }
        }

        @JvmStatic
        fun addLifeCallback(dialogFragmentLifeCallBack: DialogFragmentLifeCallBack) {
            synchronized(callbacks) {
                if (!callbacks.contains(dialogFragmentLifeCallBack))
                    callbacks.add(dialogFragmentLifeCallBack)
            }
        }

        @JvmStatic
        fun removeLifeCallback(dialogFragmentLifeCallBack: DialogFragmentLifeCallBack) {
            synchronized(callbacks) {
                callbacks.remove(dialogFragmentLifeCallBack)
            }
        }

        /**
         * Only exceptions thrown before the coroutine is launched are caught here; failures in
         * creator.create are handled inside createAndShow.
         */
        @JvmStatic
        @MainThread
        fun show(
            activity: Activity?,
            creator: DialogFragmentCreator?,
            tag: String,
        ) {
            activity ?: return

            try {
                showWithRetry(activity, creator, tag, 0)
                return
            } catch (e: Exception) {
                LogManager.logError(e)
                AnalyticsSa.reportException(e)
            }
        }

        @JvmStatic
        @MainThread
        fun showWithRetry(
            activity: Activity,
            creator: DialogFragmentCreator?,
            tag: String,
            retryCount: Int = 0,
        ) {
            var target: Activity = activity
            // An ActivityGroup is replaced by its current child before getFragmentActivity runs,
            // which can unwrap an AbsActivityGroup once more.
            if (target is ActivityGroup) {
                target = target.currentActivity
            }

            val frameActivity = getFragmentActivity(target) ?: return
            createAndShow(frameActivity, creator, tag)
        }

        @JvmStatic
        @MainThread
        fun createAndShow(
            activity: FragmentActivity,
            creator: DialogFragmentCreator?,
            tag: String,
        ) {
            creator ?: return

            // Locked before the background work starts, so further clicks stay blocked until
            // showDialogFragment or the catch below unlocks them.
            ActivityHelper.lockClick(activity)

            val reference = WeakReference(activity)

            // Creation runs on Dispatchers.Default; the activity is read again after create
            // because it may have been collected meanwhile, in which case nothing is shown.
            activity.lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Default) {
                try {
                    reference.get()?.let { a ->
                        val fragment = creator.create(a)
                        reference.get()?.let { current ->
                            showDialogFragment(current, fragment, tag)
                        }
                    }
                } catch (th: Throwable) {
                    LogManager.logError(th)
                    AnalyticsSa.reportException(th)

                    // Unlocking is posted through FrameConst.post rather than called directly from
                    // this background coroutine.
                    FrameConst.post(reference.get()) {
                        // 下次点击事件生效
                        ActivityHelper.unlockClick(reference.get())
                    }
                }
            }
        }

        @JvmStatic
        @MainThread
        fun <T : BaseDialogFragment> updateAndShow(
            activity: Activity?,
            fragment: T?,
            updater: DialogFragmentUpdater<T>?,
            tag: String,
        ) {
            val frameActivity = getFragmentActivity(activity) ?: return

            updateAndShowInActivity(frameActivity, fragment, updater, tag)
        }

        @JvmStatic
        @MainThread
        fun <T : BaseDialogFragment> updateAndShowInActivity(
            activity: FragmentActivity,
            fragment: T?,
            updater: DialogFragmentUpdater<T>?,
            tag: String,
        ) {
            // Both a fragment and an updater are required; without either, nothing is locked or
            // shown.
            fragment ?: return

            updater ?: return

            val reference = WeakReference(activity)

            ActivityHelper.lockClick(activity)

            // The update runs on Dispatchers.Default; showDialogFragment then moves the showing
            // onto the main dispatcher.
            activity.lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Default) {
                try {
                    reference.get()?.let {
                        if (Utils.isActivityDestroyed(it)) {
                            return@launch
                        }
                        // 更新DialogFragment弹层
                        updater.update(it, fragment)
                        // 展示DialogFragment弹层
                        reference.get()?.let { a -> showDialogFragment(a, fragment, tag) }
                    }
                } catch (e: Exception) {
                    // A failure in update or show is logged and reported, and clicks are unlocked
                    // through a posted block.
                    LogManager.logError(e)
                    AnalyticsSa.reportException(e)

                    FrameConst.post(reference.get()) {
                        // 下次点击事件生效
                        ActivityHelper.unlockClick(reference.get())
                    }
                }
            }
        }
    }
}
