/*
 * Wraps a lambda as a LiveData Observer that forwards each change to it, with equality and hash
 * code taken from the wrapped lambda.
 */
package app.news

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is FunctionObserver) {
            function == other.function
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
