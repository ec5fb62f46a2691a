/*
 * Wraps a (Any?) -> Unit lambda as a LiveData Observer whose equality and hash follow the wrapped
 * lambda, so two wrappers around one lambda count as the same observer.
 */
package com.zenlabex.univerge3c.mclib.ui.main

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * For compat in LiveData.observe()
 */
class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(it: Any?) {
        function.invoke(it)
    }

    override fun equals(other: Any?): Boolean {
        // Only an object that is both an Observer and a FunctionAdapter can match; anything else
        // is unequal, even if it wraps the same lambda.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
