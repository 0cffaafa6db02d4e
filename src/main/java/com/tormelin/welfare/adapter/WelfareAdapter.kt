/*
 * Feeds the welfare RecyclerView by mapping each item's type to a holder: flagged store types,
 * several task types, and sign, banner, expand and title rows, with a default for the rest. Task
 * holders can be built ahead of time into a pool keyed by view type. addTaskHolders installs that
 * pool and pre-binds some of its holders to the current items. onCreateViewHolder then takes
 * pooled holders before it builds new ones. Pre-binding happens once per adapter: if there are no
 * items when it runs, nothing is bound and a later call can still do it.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup

import androidx.core.util.putAll

import com.tormelin.analytics.AnalyticsSa
import com.tormelin.changdulib.LogManager
import com.tormelin.welfare.WelfareViewCallBack
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.bookstore.BookStoreChannelAdapter
import com.tormelin.zone.bookstore.BookStoreData1
import com.tormelin.zone.bookstore.BookStoreEmptyViewHolder
import com.tormelin.zone.bookstore.StoreViewType

class WelfareAdapter(context: Context?, val callback: WelfareViewCallBack) :
    AbsRecycleViewAdapter<WelfareAdapterItem, WelfareHolder>(context) {

    companion object {
        const val TYPE_NONE = 0
        const val TYPE_TASK = 1
        const val TYPE_SIGN = 2
        const val TYPE_BANNER = 3
        const val TYPE_TASK_TITLE = 4
        const val TYPE_TASK_EXPAND = 5
        const val TYPE_TASK_GROUP_11: Int = 11
        const val TYPE_TASK_GROUP_12: Int = 12
        const val TYPE_TASK_GROUP_13: Int = 13
        const val TYPE_TASK_GROUP_14: Int = 14
        const val TYPE_TASK_GROUP_15: Int = 15

        /**
         * Returns the same key that getItemViewType uses, so the pool and the view-type lookup
         * agree.
         */
        fun getItemType(item: WelfareAdapterItem): Int {
            return item.type
        }
    }

    /**
     * Pool of ready-made task holders keyed by view type; a holder leaves its list when it is
     * handed out.
     */
    private val taskHolders = SparseArray<ArrayList<WelfareTaskViewHolder>>()
    /**
     * Counts how many holders bindItems has pre-bound per type. It is never reset, so the cap of
     * two lasts for the adapter's life.
     */
    var bindCounts = SparseArray<Int>()
    /**
     * Set once bindItems passes its empty checks, after which every later call returns at once.
     */
    var bound = false

    override fun getItemViewType(position: Int): Int {
        return (getItem(position) as WelfareAdapterItem).type
    }

    fun createTaskHolders(): SparseArray<ArrayList<WelfareTaskViewHolder>> {
        val ret = SparseArray<ArrayList<WelfareTaskViewHolder>>()

        // Gives one holder each for groups 11 and 14, two for group 12 and four for plain tasks. A
        // repeated type is appended to the list already stored for it.
        val quantityArray = intArrayOf(
            TYPE_TASK_GROUP_11, TYPE_TASK_GROUP_14, TYPE_TASK_GROUP_12, TYPE_TASK_GROUP_12,
            // 默认创建4个任务reward holder
            TYPE_TASK, TYPE_TASK, TYPE_TASK, TYPE_TASK
        )
        quantityArray.forEach { taskType ->
            runCatching {
                WelfareTaskViewHolder(context, callback).apply {
                    showPanel(taskType)
                    val list = ret[taskType]
                        ?: ArrayList<WelfareTaskViewHolder>().also { ret.put(taskType, it) }
                    list.add(this)
                }
            }
        }
        return ret
    }

    /**
     * Returns null both when the type has no list and when its list is used up, so the caller
     * builds a fresh holder.
     */
    fun obtainTaskHolder(type: Int): WelfareTaskViewHolder? {
        return taskHolders[type]
            ?.takeIf { it.isNotEmpty() }
            ?.removeFirst()
    }

    override fun setDataArray(data: MutableList<WelfareAdapterItem>?) {
        super.setDataArray(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelfareHolder {
        return when {
            (viewType and 0x1000000) == 0x1000000 -> {
                val storeViewHolder = try {
                    StoreViewType.createViewHolder(
                        context,
                        viewType xor 0x1000000
                    ) as BookStoreChannelAdapter.ViewHolder<BookStoreData1>
                } catch (e: Exception) {
                    // A failure to create the store holder is logged and reported, and an empty
                    // store holder is wrapped instead, so the row still gets a holder.
                    LogManager.logError(e)
                    AnalyticsSa.reportException(e)
                    BookStoreEmptyViewHolder(context)
                }
                WelfareStoreViewHolder(context, storeViewHolder, callback)
            }
            viewType == TYPE_TASK ||
            viewType == TYPE_TASK_GROUP_11 ||
            viewType == TYPE_TASK_GROUP_12 ||
            viewType == TYPE_TASK_GROUP_13 ||
            viewType == TYPE_TASK_GROUP_14 ||
            viewType == TYPE_TASK_GROUP_15  -> {
                // A pooled holder may already be bound by bindItems. Once this type's pool is
                // empty, a new unbound holder is built.
                obtainTaskHolder(viewType)
                    ?: WelfareTaskViewHolder(context, callback)
            }

            viewType == TYPE_SIGN -> WelfareSignViewHolder(context, callback, parent)
            viewType == TYPE_BANNER -> WelfareBannerHolder(context, callback)
            viewType == TYPE_TASK_EXPAND -> WelfareTaskExpandViewHolder(context, callback)
            viewType == TYPE_TASK_TITLE -> WelfareTaskTitleHolder(context)
            else -> DefaultWelfareHolder(context, callback)
        }
    }

    fun safeBindItems() {
        // Swallows any exception from bindItems, so installing holders does not fail the caller.
        runCatching {
            bindItems()
        }
    }

    // Pre-binds up to two pooled task holders per item type, then returns them to the pool.
    fun bindItems() {
        val count = items?.size ?: 0
        // Returning here leaves bound false, so a later call can still pre-bind.
        if (count == 0 || taskHolders.size() == 0) {
            return
        }
        if (bound) {
            return
        }
        bound = true
        val rebound = SparseArray<ArrayList<WelfareTaskViewHolder>>()
        for (i in 0 until count) {
            val item = items[i]!!
            val type = getItemType(item)
            var boundCount = bindCounts[type] ?: 0
            // At most two holders per type are pre-bound. With item types 1, 1, 1, 12, the third
            // type-1 item is skipped and type 12 gets one holder.
            if (boundCount >= 2) {
                continue
            }

            // Taking the holder out of the pool keeps one holder from being bound to two items in
            // the same pass.
            taskHolders[type]?.takeIf { it.isNotEmpty() }?.removeFirst()?.apply {
                doBind(item, i)
                val list = rebound[type]
                    ?: ArrayList<WelfareTaskViewHolder>().also { rebound.put(type, it) }
                bindCounts.put(type, ++boundCount)
                list.add(this)
            }
        }
        // Puts each type's pre-bound holders back at the end of that type's pool list, behind the
        // holders that are still unbound.
        for (i in 0 until rebound.size()) {
            val key = rebound.keyAt(i)
            val value = rebound.valueAt(i)
            if (!value.isNullOrEmpty()) {
                val list = taskHolders[key]
                    ?: ArrayList<WelfareTaskViewHolder>().also { rebound.put(key, it) }
                list.addAll(value)
            }
        }
    }
    fun addTaskHolders(holders: SparseArray<ArrayList<WelfareTaskViewHolder>>) {
        // putAll replaces the pool list of any type already present rather than merging the two
        // lists; pre-binding then runs against the current items.
        this.taskHolders.putAll(holders)
        safeBindItems()
    }
}
