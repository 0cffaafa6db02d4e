/*
 * Row holder that only inflates the task-title layout.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import com.tormelin.R

class WelfareTaskTitleHolder(context: Context) : WelfareHolder(context, R.layout.welfare_item_task_title, null)
