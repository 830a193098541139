/*
 * Builds a client against a local VisitorApiServer that accepts example-key, asks for a visitor ID
 * and prints whichever result comes. Meanwhile the test thread waits on a latch that both
 * listeners count down.
 */
package example

import com.zalmeza.android.fpjs_pro.Configuration
import com.zalmeza.android.fpjs_pro.ZalmeZaFactory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import visitorapi.VisitorApiServer
import java.util.concurrent.CountDownLatch

/**
 * The README's example: an app's getVisitorId call against the stand-in visitor API on this
 * machine, under Robolectric. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
class VisitorIdExample {

    @Test
    fun run() {
        VisitorApiServer(setOf("example-key")).use { server ->
            val done = CountDownLatch(1)
            val client = ZalmeZaFactory(RuntimeEnvironment.getApplication())
                .createInstance(Configuration("example-key", server.url))
            client.getVisitorId(
                listener = { response ->
                    println("Visitor ID: ${response.visitorId}, request ID: ${response.requestId}")
                    done.countDown()
                },
                errorListener = { error ->
                    println("Error: ${error.description}, request ID: ${error.requestId}")
                    done.countDown()
                },
            )
            // await has no timeout, so the test would hang if neither listener ran. use closes the
            // server only after await returns.
            done.await()
        }
    }
}
