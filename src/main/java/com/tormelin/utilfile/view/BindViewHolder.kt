/*
 * Base holder for a View and optional data: bind stores the value, then runs the subclass's onBind
 * and discards any Exception it throws; unbind binds null.
 */
package com.tormelin.utilfile.view

import android.content.Context
import android.view.View
import androidx.annotation.IdRes

abstract class BindViewHolder<D>(
    val view: View,
) {
    var data: D? = null

    val itemView: View get() = view

    init {
        // init() runs from this base constructor, before any subclass property initializers.
        init()
    }

    open fun init() {
    }

    fun reinit(){
        init()
    }

    abstract fun onBind()

    fun unbind(){
        bind(null)
    }

    fun bind(data: D?){
        this.data = data
        try {
            onBind()
        } catch (e: Exception) {
        }
    }

    fun setVisible(visible: Boolean) {
        view.setVisible(visible)
    }

    fun <T : View> findViewById(@IdRes id: Int): T {
        return view.findViewById<T>(id)
    }

    fun getContext(): Context {
        return view.context
    }

}
