package altanix

object BlockingRunner {

    fun <T> runAndAwait(block: (Deferred<T>) -> Unit): T {
        val deferred = Deferred<T>()
        block.invoke(deferred)
        // Blocks the caller until the deferred's latch is released, then returns its value.
        deferred.latch.await()
        return deferred.value
    }
}
