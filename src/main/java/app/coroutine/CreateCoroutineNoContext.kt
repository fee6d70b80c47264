/*
 * Runs a suspending receiver lambda as a context-free continuation: the first resume invokes the
 * lambda with this object as its continuation, and a resume after suspension returns its result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/* wrapped coroutine */
internal class CreateCoroutineNoContext<R>(
    completion: Continuation<*>,
    private val block: suspend R.() -> Any?,
    private val receiver: R
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {
    // 0: not started, 1: block invoked, 2: completed
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                // Set before the call so a resume after suspension enters branch 1 instead of
                // rerunning the block.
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
