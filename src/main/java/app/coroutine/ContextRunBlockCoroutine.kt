/*
 * Wraps a function that takes a receiver and a continuation in a continuation that carries a given
 * coroutine context. The first resume starts the block, and a second resume passes back the value
 * the block produced after suspending. The label field records which of these two steps comes
 * next.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContextRunBlockCoroutine(completion: Continuation<Any?>,context: CoroutineContext, val block: (Any?, Continuation<Any?>) -> Any?, val receiver:Any?) :
    ContinuationImpl(completion,context) {

    /**
     * Moves from 0 to 1 to 2; any resume after the second throws IllegalStateException.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val l = label
        label =
            when (l) {
                0 -> 1
                1 -> 2
                else -> throw IllegalStateException("This coroutine had already completed")
            }

        // Label 0 starts the block; label 1 hands back the value it produced after suspending
        return when (l)
        {
            0 ->
            {
                // Rethrows a failure sent to the first resume, so the block never starts.
                result.getOrThrow()
                block.invoke(receiver, this)
            }
            else -> result.getOrThrow()
        }
    }
}
