/*
 * Wraps a function as a LiveData Observer; adapters around the same function are equal and hash
 * alike.
 */
package com.tormelin.welfare

import androidx.lifecycle.Observer

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit): Observer<Any?> {

    override fun equals(other: Any?): Boolean = other is ObserverFunctionAdapter && function == other.function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
