/*
 * Passes one value from a completing thread to the threads waiting on it.
 */
package altanix;

import java.util.concurrent.CountDownLatch;

public final class Deferred {

    public Deferred() {
        latch = new CountDownLatch(1);
    }

    public final CountDownLatch latch;

    public volatile Object value;

    public final void complete(final Object value) {
        // Set before countDown so that waiters released by the latch see it.
        this.value = value;
        latch.countDown();
    }
}
