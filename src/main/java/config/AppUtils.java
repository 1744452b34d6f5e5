package config;

/**
 * Premium state of the older screens. Nothing in this version sells premium, so it stays false
 * (unpaid).
 */
public final class AppUtils {
    public static boolean premiumEnabled;
}
