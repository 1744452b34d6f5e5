/*
 * Tracks request failures to decide how long to wait before the next request. updateForStatus
 * treats any 2xx status, 401 and 404 as success, which clears only failureCount. Any other status
 * raises the count and sets nextRequestTime to now plus getRetryDelay. The methods are
 * synchronized, so the count and the time are updated together.
 */
package backoff;

import com.google.firebase.installations.Utils;

import java.util.concurrent.TimeUnit;

public final class BackoffPolicy {

    public final Utils utils;
    public static final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);
    public int failureCount;
    public long nextRequestTime;

    public BackoffPolicy() {
        this.utils = Utils.getInstance();
    }

    public synchronized void updateForStatus(int statusCode) {
        boolean success = (statusCode >= 200 && statusCode < 300) || statusCode == 401 || statusCode == 404;

        if (success) {
            reset();
            return;
        }
        failureCount++;
        long delay = getRetryDelay(statusCode);
        nextRequestTime = utils.currentTimeInMillis() + delay;
    }

    public synchronized long getRetryDelay(int statusCode) {
        boolean retryable = statusCode == 429 || (statusCode >= 500 && statusCode < 600);
        if (!retryable) {
            return ONE_DAY_MILLIS;
        }
        // After three failures base is 8 before the random delay is added, and the sum is capped
        // at MAX_BACKOFF_MILLIS. Codes other than 429 and 5xx skip this and return ONE_DAY_MILLIS.
        double base = Math.pow(2, failureCount);
        double computed = base + utils.getRandomDelayForSyncPrevention();
        return (long) Math.min(computed, MAX_BACKOFF_MILLIS);
    }

    public synchronized void reset() {
        failureCount = 0;
    }
}
