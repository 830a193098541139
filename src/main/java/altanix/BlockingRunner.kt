/*
 * Passes a new Deferred to the callback, waits on its latch, then returns its value cast unchecked
 * to T.
 */
package altanix

object BlockingRunner {

    @Suppress("UNCHECKED_CAST")
    fun <T> runAndAwait(block: (Deferred) -> Unit): T {
        val deferred = Deferred()
        block.invoke(deferred)
        deferred.latch.await()
        return deferred.value as T
    }
}
