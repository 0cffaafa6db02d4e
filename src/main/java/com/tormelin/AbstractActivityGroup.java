/*
 * Hosts child activities inside one container view through a LocalActivityManager and keeps, per
 * stack key, a Stack of Entry records (name plus class) that serves as the group's back stack.
 * showActivity starts or resumes a child by name, posts the stack push to the UI thread, destroys
 * any name left in the activityName field, and swaps the old root view out of the container for
 * the new one. backToPrevious and popToRoot unwind the stack and re-show an entry through
 * showEntry, which calls showActivity again. ActivityGroupHelper lets a child reach its group
 * through getParent(), and falls back to ordinary activity calls when the parent is not a group.
 * The lifecycle callbacks forward events to both the LifecycleRegistry and the child manager;
 * activityStacks is only allocated in onCreate, so before that every stack lookup yields null and
 * the stack methods do nothing.
 */
package com.tormelin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.tormelin.common.CallBackManager;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.AbsActivityGroup;
import com.syreno.android.compat.CdViewCompat;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Stack;

/**
 * Abstract group: subclasses must supply createContainer and may override hooks such as
 * isActivityAllowed, shouldSkipEntry, shouldKeepView, shouldRemovePreviousView and getGroupId to
 * change which children are hosted, skipped or kept.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public abstract class AbstractActivityGroup extends AbsActivityGroup
        implements ActivityHolder, LifecycleOwner {
    /**
     * Bundle key checked in showActivity; when args holds true under it and transitions are
     * enabled, the new view slides in from the left instead of from the right.
     */
    public static String animateToLeftKey = "animate_to_left";
    /**
     * showActivity writes the name it generates into args under this key, but only when the caller
     * passed no name and args is not null.
     */
    public static final String ACTIVITY_NAME_KEY = "activity_name";
    /**
     * Created lazily by createContainer on the first showActivity; holds the root views of the
     * shown children.
     */
    public ViewGroup container;
    /**
     * Filled lazily from getLocalActivityManager; onDestroy dispatches destroy to it and then sets
     * it back to null.
     */
    public LocalActivityManager localActivityManager;
    /**
     * Name of a child waiting to be destroyed: recordActivityName and backToPrevious set it, and
     * the next showActivity removes that name from the stack, destroys the child and clears the
     * field.
     */
    public String activityName;

    /**
     * Loaded once on first use by animateViewOut and then reused for every later call.
     */
    public Animation pushOutAnimation = null;

    public Animation inAnimation = null;

    /**
     * Keyed by getStackKey(); a missing key gets an empty stack on first lookup.
     */
    public SparseArray<Stack<Entry>> activityStacks;

    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Hook: when it returns false, startActivityInGroup launches the class as an ordinary activity
     * instead of hosting it in the group.
     */
    public boolean isActivityAllowed(Class<? extends Activity> clz) {
        return true;
    }

    /**
     * Hook read at the end of showActivity to decide whether the container takes or drops focus.
     */
    public boolean shouldFocusActivity(Class clz) {
        return true;
    }

    /**
     * Linear scan from the bottom; only the first entry with an equal name is removed. Returns
     * false for an empty name, a missing or empty stack, or no match.
     */
    public final boolean removeFromStackOf(String activityName) {
        Stack<Entry> activityNameStack = getActivityNameStack(getStackKey());

        if (!TextUtils.isEmpty(activityName)) {
            if (activityNameStack != null && !activityNameStack.isEmpty()) {
                int size = activityNameStack.size();
                for (int i = 0; i < size; i++) {
                    if (activityName.equals(activityNameStack.get(i).activityName)) {
                        activityNameStack.remove(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Static delegate, called from the UI-thread task that showActivity posts.
     */
    public static boolean removeFromStackOf(AbstractActivityGroup activityGroup, String activityName) {
        return activityGroup.removeFromStackOf(activityName);
    }

    public static String getActivityName(AbstractActivityGroup activityGroup) {
        return activityGroup.activityName;
    }

    public static void setActivityName(AbstractActivityGroup activityGroup, String name) {
        activityGroup.activityName = name;
    }

    /**
     * Static delegate used by the posted push in showActivity, which reaches the group through a
     * weak reference.
     */
    public static void pushActivity(AbstractActivityGroup activityGroup, String activityName, Class activityClass) {
        activityGroup.pushActivity(activityName, activityClass);
    }

    /**
     * True only when the current stack holds an entry below the top one, so there is somewhere to
     * go back to.
     */
    public boolean hasBackStack() {
        return isStackDeep(getActivityNameStack(getStackKey()));
    }

    /**
     * Null and single-entry stacks count as shallow: sizes 0 and 1 give false, and size 2 or more
     * gives true.
     */
    public boolean isStackDeep(Stack<Entry> s) {
        if (s != null) {
            int size = s.size();
            return size > 1;
        } else {
            return false;
        }
    }

    public final void animateViewOut(View v) {
        if (pushOutAnimation == null) {
            pushOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.tormelin.frame.R.anim.push_right_out);
        }

        v.startAnimation(pushOutAnimation);
    }

    public final void animateViewIn(View v) {
        if (inAnimation == null) {
            inAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.tormelin.frame.R.anim.in_from_right);
        }

        v.startAnimation(inAnimation);
    }

    /**
     * Unlike the other two animations, this one is loaded again on every call and is not cached.
     */
    public final void animateViewInFromLeft(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                com.tormelin.frame.R.anim.in_from_left));
    }

    /**
     * Keeps only the bottom entry. For a stack [A, B, C] the loop pops C and then B, posting the
     * destruction of each, and then shows A. With a single entry the loop does not run and A is
     * simply shown again.
     */
    public void popToRoot() {
        Stack<Entry> s = getActivityNameStack(getStackKey());
        if (s != null) {
            int size = s.size();
            if (size > 0) {
                // The loop stops at index 1, so it runs size - 1 times and the first element is
                // never popped.
                for (int i = size - 1; i > 0; --i) {
                    Entry entry = s.pop();
                    if (entry != null) {
                        destroyActivityOnUi(this.localActivityManager, entry.activityName, true);
                    }
                }

                showEntry(s.firstElement());
            }
        }
    }

    /**
     * Exact, case-sensitive name match against every entry of the current stack; an empty name
     * always gives false.
     */
    public final boolean hasActivity(String activityName) {
        boolean bool = false;
        if (!TextUtils.isEmpty(activityName)) {
            Stack<Entry> s = getActivityNameStack(getStackKey());
            if (s != null) {
                int size = s.size();
                for (int i = 0; i < size; i++) {
                    if (activityName.equals(s.get(i).activityName)) {
                        bool = true;
                        break;
                    }
                }
            }
        }

        return bool;
    }

    /**
     * Defers LocalActivityManager teardown to the UI thread; runOnUiThread runs the task at once
     * when the caller is already on that thread.
     */
    public void destroyActivityOnUi(LocalActivityManager m, String activityName, boolean f) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityGroupHelper.destroyLocalActivity(m, activityName, f);
            }
        });
    }


    /**
     * Offsets the group id by 1000, so the default getGroupId of 0 uses stack key 1000.
     */
    public int getStackKey() {
        return this.getGroupId() + 1000;
    }

    /**
     * Prefers the BaseActivity root view and falls back to the window's decor view. For a null
     * activity the dereference throws, and the catch turns that into a null result.
     */
    public final View getRootViewOf(Activity activity) {
        View v = null;
        if (activity instanceof com.tormelin.frame.activity.BaseActivity) {
            v = ((com.tormelin.frame.activity.BaseActivity) activity).getRootView();
        }
        if (v == null) {
            try {
                v = activity.getWindow().getDecorView();
            } catch (Exception e) {
                v = null;
            }
        }
        return v;
    }

    /**
     * Called lazily from showActivity; a null return makes showActivity return null before it
     * touches the stack or the views.
     */
    public abstract ViewGroup createContainer();


    /**
     * Static helpers for child activities; each finds the group through activity.getParent() and
     * behaves as a plain activity call when the parent is not an AbstractActivityGroup.
     */
    public static class ActivityGroupHelper {

        /**
         * Outside a group, or for a null activity, the answer is true; inside a group it is true
         * only when the group's stack is deeper than one entry.
         */
        public static boolean canGoBack(Activity activity) {
            if (activity != null) {
                Activity parent = activity.getParent();
                if (parent != null && parent instanceof AbstractActivityGroup) {
                    return ((AbstractActivityGroup) parent).hasBackStack();
                }
            }

            return true;
        }

        /**
         * Returns null when either the activity or the class is null; non-null args are copied
         * into the intent extras.
         */
        public static Intent createIntent(Activity activity, Class<? extends Activity> activityClass, Bundle args) {
            Intent intent = null;
            if (activity != null && activityClass != null) {
                intent = new Intent(activity, activityClass);
                if (args != null) {
                    intent.putExtras(args);
                }
            }
            return intent;
        }

        /**
         * After destroyActivity, it uses reflection to drop the record with this id from the
         * manager's private map and list, so the manager no longer holds a record under that name.
         * Any reflection failure is swallowed, which leaves only the effect of destroyActivity.
         */
        public static void destroyLocalActivity(LocalActivityManager m, String activityName, boolean f) {
            if (m != null && !TextUtils.isEmpty(activityName)) {
                m.destroyActivity(activityName, f);

                // Also drop the record from the manager's internal collections.
                try {
                    // A missing field throws NoSuchFieldException, which the catch below absorbs
                    // and which skips every later step.
                    Field field = LocalActivityManager.class.getDeclaredField("mActivities");
                    if (field != null) {
                        field.setAccessible(true);
                        Map map = (Map) field.get(m);
                        if (map != null) {
                            map.remove(activityName);
                        }
                    }

                    field = LocalActivityManager.class.getDeclaredField("mActivityArray");
                    if (field != null) {
                        field.setAccessible(true);

                        ArrayList list = (ArrayList) field.get(m);
                        if (list != null) {
                            Object localActivityRecord;

                            int i = 0;
                            // The index only advances when no match is found; the first record
                            // whose id equals the name is removed and the loop stops.
                            for (; i < list.size(); ) {
                                localActivityRecord = list.get(i);
                                field = localActivityRecord.getClass().getDeclaredField("id");
                                if (field != null) {
                                    field.setAccessible(true);
                                    String id = (String) field.get(localActivityRecord);
                                    if (activityName.equals(id)) {
                                        list.remove(localActivityRecord);
                                        break;
                                    }
                                }

                                i++;
                            }
                        }
                    }
                } catch (Exception e) {
                    // The message is read and then discarded, so failures here are silent.
                    e.getMessage();
                }
            }
        }

        /**
         * Stores the child's class name, which matches the default name showActivity derives from
         * a class when no flag adds a suffix, so the group's next showActivity destroys that
         * child.
         */
        public static void recordActivityName(Activity activity) {
            if (activity != null) {
                String name = activity.getClass().getName();
                Activity parent = activity.getParent();
                if (parent != null && parent instanceof AbstractActivityGroup) {
                    setActivityName((AbstractActivityGroup) parent, name);
                }
            }
        }

        /**
         * Does nothing outside a group; inside one it unwinds the group's stack by a single step.
         */
        public static void restoreParentActivity(Activity activity) {
            if (activity != null) {
                Activity parent = activity.getParent();
                if (parent != null && parent instanceof AbstractActivityGroup) {
                    ((AbstractActivityGroup) parent).backToPrevious();
                }
            }
        }

        /**
         * Hosts the class in the group when the parent allows it and returns the generated child
         * name; otherwise it starts a normal activity and returns null, as it does for a null
         * activity.
         */
        public static String startActivityInGroup(Activity activity, Class<? extends Activity> activityClass, Bundle args, int flags) {
            if (activity != null) {
                String activityId = null;
                Activity parent = activity.getParent();
                if (parent != null && parent instanceof AbstractActivityGroup && ((AbstractActivityGroup) parent).isActivityAllowed(activityClass)) {
                    activityId = ((AbstractActivityGroup) parent).showActivity(null, activityClass, args, flags, false);
                } else {
                    Intent intent = createIntent(activity, activityClass, args);
                    activity.startActivity(intent);
                }
                return activityId;
            }
            return null;
        }

        /**
         * Same as startActivityInGroup with no extras.
         */
        public static void startGroupActivity(Activity activity, Class<? extends Activity> activityClass, int flags) {
            startActivityInGroup(activity, activityClass, null, flags);
        }

        /**
         * Marks a group child to be destroyed when the group next shows an activity; outside a
         * group the activity is finished at once.
         */
        public static void finishActivity(Activity activity) {
            if (activity == null) {
                return;
            }
            // Inside a group nothing is finished here; the child stays alive until the group's
            // next showActivity.
            if (activity.getParent() instanceof AbstractActivityGroup) {
                recordActivityName(activity);
            } else {
                activity.finish();
            }
        }

        /**
         * True when the activity is the root of its group's current tab, where the tab bar shows.
         * Activities outside a group are not in the bar.
         */
        public static boolean isInBookBar(Activity activity) {
            // A null activity, or one without a group parent, gives false.
            Activity parent = activity == null ? null : activity.getParent();
            return parent instanceof AbstractActivityGroup && !((AbstractActivityGroup) parent).hasBackStack();
        }

        /**
         * True when the activity is the one its group shows.
         */
        public static boolean isGroupRoot(Activity activity) {
            // Identity comparison with the group's current child, not a name comparison.
            Activity parent = activity == null ? null : activity.getParent();
            return parent instanceof AbstractActivityGroup
                    && ((AbstractActivityGroup) parent).getCurrentActivity() == activity;
        }
    }

    /**
     * Pops the top entry; if the hook skips it, the method recurses to pop the next one and pushes
     * the skipped entry back. For [A, B, C] with C skipped it returns B and leaves [A, C]. The
     * precondition is that a non-skipped entry exists, because Stack.pop on an empty stack throws
     * EmptyStackException.
     */
    public Entry popNextEntry(Stack<Entry> s) {
        Entry e = s.pop();
        if (shouldSkipEntry(e)) {
            Entry e2 = popNextEntry(s);
            s.push(e);
            return e2;
        } else {
            return e;
        }
    }

    /**
     * Hook for popNextEntry; by default no entry is skipped.
     */
    public boolean shouldSkipEntry(Entry e) {
        return false;
    }

    /**
     * Acts only when there are at least two entries. For [A, B], B is popped into activityName,
     * and showEntry(A) then calls showActivity, which sees that name and destroys B's activity.
     */
    public void backToPrevious() {
        Stack<Entry> activityNameStack = getActivityNameStack(getStackKey());
        if (isStackDeep(activityNameStack)) {
            Entry entry = popNextEntry(activityNameStack);
            if (entry != null) {
                this.activityName = entry.activityName;
            }
            if (!activityNameStack.isEmpty()) {
                showEntry(activityNameStack.peek());
            }
        }
    }

    /**
     * Set by onPause and read by onResume to measure how long the group stayed paused.
     */
    public boolean paused = false;
    public long pausedTime = 0;

    public boolean isPaused() {
        return paused;
    }

    /**
     * Starts, or brings back, the child registered under this name and returns its root view cast
     * to ViewGroup. Exceptions raised here reach the catch in showActivity.
     */
    public final View startActivityAsView(String activityName, Class<? extends Activity> activityClass, Bundle args) {
        Intent intent = ActivityGroupHelper
                .createIntent(this, activityClass, args);

        this.localActivityManager.startActivity(activityName, intent);
        Activity activity = this.localActivityManager.getActivity(activityName);
        ViewGroup v = null;
        if (activity instanceof com.tormelin.frame.activity.BaseActivity) {
            v = (ViewGroup) ((com.tormelin.frame.activity.BaseActivity) activity).getRootView();
        }
        if (v == null) {
            v = (ViewGroup) activity.getWindow().getDecorView();
        }

        return v;
    }

    /**
     * Hook with an empty default; showEntry calls it with false and getGroupId(), not with the
     * stack key.
     */
    public void onActivityStackChanged(boolean topStackState, int stackKey) {
    }

    /**
     * Hook, called from onResume when the pause lasted more than 1000 ms.
     */
    public void onLongResume() {

    }

    /**
     * Shows the top entry without popping it; a missing or empty stack shows nothing.
     */
    public void showTopActivity() {
        Stack<Entry> s = getActivityNameStack(getStackKey());
        if (s != null && !s.isEmpty()) {
            showEntry(s.peek());
        }
    }

    /**
     * Re-shows a recorded child with animateOut true, no args and flags 0, then reports the stack
     * change.
     */
    public final void showEntry(Entry entry) {
        if (entry != null) {
            this.showActivity(entry.activityName, entry.activityClass, null, 0, true);
            onActivityStackChanged(false, getGroupId());
        }
    }

    /**
     * Only the bottom entry is compared: a name equal to the root is never pushed again, while any
     * other name is pushed even if it already sits higher in the stack.
     */
    public final void pushActivity(String activityName, Class<? extends Activity> filter) {
        if (!TextUtils.isEmpty(activityName)) {
            Stack<Entry> s = getActivityNameStack(getStackKey());
            if (s != null) {
                Entry entry = null;
                if (!s.isEmpty()) {
                    entry = s.firstElement();
                }
                if ((entry == null) || !activityName.equals(entry.activityName)) {
                    s.push(new Entry(activityName, filter));
                }
            }
        }
    }

    /**
     * Lets showActivity generate the name and swaps views without the push-out animation.
     */
    public String startActivity2(Class<? extends Activity> filter, Bundle args, int flags) {
        return showActivity(null, filter, args, flags, false);
    }

    /**
     * Returns the child name it used, or null when the class is null or when no manager or
     * container can be obtained.
     */
    public String showActivity(String activityName, Class<? extends Activity> filter, Bundle args, int flags, boolean animateOut) {
        if (filter != null) {
            if (TextUtils.isEmpty(activityName)) {
                activityName = filter.getName();
                // With FLAG_ACTIVITY_NEW_TASK set, the name becomes the class name followed by the
                // current millisecond clock value, so each such launch gets its own child instead
                // of resuming one with the same name.
                int addFlag = Intent.FLAG_ACTIVITY_NEW_TASK;
                if ((flags & addFlag) == addFlag) {
                    activityName = activityName + System.currentTimeMillis();
                }

                if (args != null) {
                    args.putString(ACTIVITY_NAME_KEY, activityName);
                }
            }

            if (localActivityManager == null) {
                localActivityManager = getLocalActivityManager();
            }

            if (container == null) {
                container = createContainer();
            }

            // Returning here happens before any stack change or view swap.
            if (localActivityManager == null || container == null) {
                return null;
            }

            // Queued tasks hold the group only weakly and do nothing once it is invalid, so a
            // destroyed group is not kept alive by a pending task.
            WeakReference<AbstractActivityGroup> activityGroupWeakReference = new WeakReference<AbstractActivityGroup>(this);

            // The push runs on the UI thread, together with every other stack read and change.
            if (!hasActivity(activityName)) {
                // The entry is pushed only when the name is not already in the stack, so
                // re-showing a stacked child, as showEntry does, adds no duplicate.
                final String name = activityName;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbstractActivityGroup group = activityGroupWeakReference.get();
                        if (!Utils.isActivityDestroyed(group)) {
                            AbstractActivityGroup.pushActivity(group, name, filter);
                        }
                    }
                });
            }


            //将该取出放在UI线程中
            if (!TextUtils.isEmpty(this.activityName)) {
                // Copied to a local because the field is cleared below, before the posted removal
                // runs.
                final String finishedName = this.activityName;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbstractActivityGroup group = activityGroupWeakReference.get();
                        if (!Utils.isActivityDestroyed(group)) {
                            group.removeFromStackOf(finishedName);
                        }
                    }
                });

                destroyActivityOnUi(localActivityManager, this.activityName, true);
                // Cleared so the pending child is removed and destroyed only once.
                this.activityName = null;
            }

            // Still the previously shown child, because the new one is started further down.
            Activity currentActivity = getCurrentActivity();
            View decorView = getRootViewOf(currentActivity);

            // The old view is hidden first. With animateOut it runs the push-out animation and is
            // removed at once; otherwise it is removed unless a hook keeps it attached.
            if (decorView != null) {
                try {
                    decorView.clearAnimation();
                    decorView.setVisibility(View.GONE);
                } catch (Throwable ignore) {
                }

                if (animateOut) {
                    animateViewOut(decorView);
                    container.removeView(decorView);
                } else if (shouldRemovePreviousView() && !shouldKeepView(currentActivity)) {
                    container.removeView(decorView);
                }
            }

            try {
                // Transitions apply only when isTransitionEnabled() is true; without them the view
                // appears without animation.
                View v = startActivityAsView(activityName, filter, args);
                if (isTransitionEnabled()) {
                    if (args != null && args.getBoolean(animateToLeftKey)) {
                        animateViewInFromLeft(v);
                    } else {
                        animateViewIn(v);
                    }
                }

                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }

                // Only a detached view is added, so a view kept in the container by shouldKeepView
                // is not added a second time, which addView would reject.
                if (v.getParent() == null) {
                    container.addView(v);
                }
            } catch (Exception e) {
                // A failure here is only printed, and the name is still returned below.
                e.printStackTrace();
            }

            // The hook decides whether the container takes focus or has its focus cleared for this
            // class.
            if (shouldFocusActivity(filter)) {
                container.setFocusable(true);
                container.requestFocus();
            } else {
                container.setFocusable(false);
                container.clearFocus();
            }

            return activityName;
        }

        return null;
    }

    /**
     * Hook: returning true keeps the previous child's view in the container when the new child is
     * shown without animateOut.
     */
    public boolean shouldKeepView(Activity activity) {
        return false;
    }

    /**
     * The view of the activity shown before leaves the container, unless shouldKeepView keeps it.
     */
    public boolean shouldRemovePreviousView() {
        // The animateOut path ignores this and always removes the previous view.
        return true;
    }

    /**
     * Returns null until onCreate allocates activityStacks; after that, an unknown key gets a new
     * empty stack that is stored for later lookups.
     */
    public Stack<Entry> getActivityNameStack(int stackKey) {
        Stack<Entry> stack = null;
        if (activityStacks != null) {
            stack = activityStacks.get(stackKey);
            if (stack == null) {
                stack = new Stack<Entry>();
                activityStacks.put(stackKey, stack);
            }
        }
        return stack;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Stacks are allocated only after super.onCreate, and ON_CREATE is reported last.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CdViewCompat.setupActivity(this);
        activityStacks = new SparseArray<Stack<Entry>>();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /**
     * ON_DESTROY is reported first, then callbacks are unregistered and the children are
     * destroyed; the manager is nulled before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        CallBackManager.getInstance().unregister(this);
        if (this.localActivityManager != null) {
            try {
                this.localActivityManager.dispatchDestroy(isFinishing());
            } catch (Throwable e) {
            }
            this.localActivityManager = null;
        }
        super.onDestroy();
    }

    /**
     * Records the pause time for onResume; any failure while pausing the children is ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        pausedTime = System.currentTimeMillis();
        try {
            if (localActivityManager == null) {
                localActivityManager = getLocalActivityManager();
            }
            localActivityManager.dispatchPause(isFinishing());
        } catch (Exception e) {
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paused at time t and resumed at t + 1500 ms, the hook fires; resumed at t + 800 ms, it
        // does not. The flag is then cleared either way.
        if (paused && System.currentTimeMillis() - pausedTime > 1000) {
            onLongResume();
        }
        paused = false;
        try {
            if (localActivityManager == null) {
                localActivityManager = getLocalActivityManager();
            }
            localActivityManager.dispatchResume();
        } catch (Exception e) {
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    /**
     * Default id 0; subclasses override it to separate their stacks through getStackKey.
     */
    public int getGroupId() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /**
     * An exception from super.onStop is printed, and ON_STOP is still reported afterwards.
     */
    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * One back-stack record: the child name used by LocalActivityManager and the class showEntry
     * passes to showActivity to bring it back.
     */
    public static class Entry {
        public Entry(String name, Class<? extends Activity> activity) {
            this.activityName = name;
            this.activityClass = activity;
        }

        public String activityName;
        public Class<? extends Activity> activityClass;
    }

    /**
     * Only forwards to the superclass and adds no behaviour.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

}
