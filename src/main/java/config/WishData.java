package config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import util.DateUtils;

/**
 * The wish payload from the remote values, waiting to be shown by MainActivity.
 */
public final class WishData {
    public static boolean pending;
    public static String data = "";
    public static File imageFile;

    /**
     * Today as dd-MM-yyyy, by server time (also part of a file name).
     */
    public static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(DateUtils.now().getTime());
    }
}
