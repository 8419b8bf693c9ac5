/*
 * Builds a not-yet-started continuation from a function that takes a receiver and a continuation,
 * and gives the intercepted form of a continuation. A BaseContinuationImpl creates its own
 * continuation through create; any other function is wrapped in one of two run-block
 * continuations, chosen by whether the completion's context is empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

@Suppress("UNCHECKED_CAST")
fun <R, T> ((R, Continuation<T>) -> Any?).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // The probe may return a different completion, and only that returned completion is used from
    // here on.
    val probeCompletion = probeCoroutineCreated(completion)
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        // Wraps the plain function in a continuation that runs it on its first resume
        val context = probeCompletion.context
        // An empty context allows the restricted variant, which stores no context.
        if (context === EmptyCoroutineContext)
            RunBlockCoroutine(probeCompletion as Continuation<Any?>, this as (Any?, Continuation<Any?>) -> Any?, receiver)
        else
            ContextRunBlockCoroutine(probeCompletion as Continuation<Any?>, context, this as (Any?, Continuation<Any?>) -> Any?, receiver)
    }
}

public fun <T> Continuation<T>.intercepted(): Continuation<T>
{
    // Only a ContinuationImpl can be intercepted; any other continuation, or null from
    // intercepted, yields this unchanged.
    return (this as? ContinuationImpl?)?.intercepted() ?: this
}
