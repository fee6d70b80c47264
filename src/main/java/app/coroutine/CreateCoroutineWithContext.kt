/*
 * Runs a suspending receiver lambda the same way as the context-free wrapper, but as a
 * ContinuationImpl that carries the given context, so interception through that context applies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/* wrapped coroutine */
internal class CreateCoroutineWithContext<R>(
    completion: Continuation<*>,
    context: CoroutineContext,
    private val block: suspend R.() -> Any?,
    private val receiver: R
) : ContinuationImpl(completion as Continuation<Any?>, context) {
    // 0: not started, 1: block invoked, 2: completed
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                // Set before invoking so the block's later resume, with its final value or
                // failure, lands in branch 1.
                label = 1
                result.getOrThrow()
                (block as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
