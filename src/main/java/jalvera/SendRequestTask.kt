/*
 * Wraps a request as a no-argument function that sends it when invoked.
 */
package jalvera

import renberen.FingerprintRequest

class SendRequestTask(private val sender: RequestSender, private val request: FingerprintRequest) : () -> Any? {

    override fun invoke(): Bytes? = sender.sendRequest(request)
}
