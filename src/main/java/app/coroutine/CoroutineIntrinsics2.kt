@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates an unintercepted coroutine that executes the suspending block with the given [receiver]
 * and reports its result to [completion].
 */
public fun <R, T> (suspend R.() -> T).createUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // A compiled suspend lambda can build its own coroutine through create(); any other suspend
    // function type is wrapped so that the block only runs on the first resume.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        val context = probeCompletion.context
        // RestrictedContinuationImpl accepts only an empty context, so any other context needs the
        // ContinuationImpl wrapper to carry it.
        if (context === EmptyCoroutineContext)
            CreateCoroutineNoContext(probeCompletion, this, receiver)
        else
            CreateCoroutineWithContext(probeCompletion, context, this, receiver)
    }
}

/**
 * Intercept continuation with [ContinuationInterceptor].
 */
public fun <T> Continuation<T>.intercept(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>
