package ads.manager;

/**
 * Told once a full-screen ad has closed, or at once when no ad was shown.
 */
public interface AdCloseCallback {
    void onRetry();
}
