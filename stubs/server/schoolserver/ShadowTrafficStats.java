/*
 * Stand-in of the device's traffic counters (android.net.TrafficStats), which Robolectric does not have: a
 * Robolectric shadow that reports the bytes the app really received and sent through the school server's stand-in
 * (SchoolServer counts them). The start command and the tests that measure data use it (README.md, "Stand-ins (stubs/)").
 */
package schoolserver;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Both counters give 0 while the property is unset, where Android reports device totals since
 * boot, or -1 (TrafficStats.UNSUPPORTED).
 */
@Implements(TrafficStats.class)
public class ShadowTrafficStats {

    @Implementation
    protected static long getTotalRxBytes() {
        return Long.getLong(SchoolServer.PROP_RX_BYTES, 0);
    }

    @Implementation
    protected static long getTotalTxBytes() {
        return Long.getLong(SchoolServer.PROP_TX_BYTES, 0);
    }
}
