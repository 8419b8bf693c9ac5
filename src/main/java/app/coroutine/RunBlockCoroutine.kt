/*
 * Runs the same two-step wrapper as the context variant, built on RestrictedContinuationImpl with
 * no context of its own. The first resume calls the block with the receiver, and the second
 * returns the block's later result. The label field tracks the step and rejects a third resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class RunBlockCoroutine(completion: Continuation<Any?>, val block: (Any?, Continuation<Any?>) -> Any?, val receiver: Any?) :
    RestrictedContinuationImpl(completion) {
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
        return when (l) {
            0 -> {
                // Rethrows a failure given at start instead of running the block.
                result.getOrThrow()
                block.invoke(receiver, this)
            }
            else -> result.getOrThrow()
        }
    }
}
