package config;

/**
 * The chosen lottery and the server addresses. Every address points at this machine; useServer
 * moves them all to another base URL.
 */
public final class AppConfig {
    /**
     * 0 = not read yet, 1 = Dear, 2 = IN.
     */
    public static int uiMode;

    public static String baseUrl;
    public static String serverTimePath;
    public static String resultsUrl;
    public static String fromParam;
    public static String toParam;
    public static String urlPrefix;
    public static String urlSuffix;
    public static String bumperBase;
    public static String bumperSuffix;
    public static String urlFormat;
    public static String resultUrl;
    public static String sriRakhiUrl;
    public static String imageBase;
    public static String liveUrlStart;
    public static String liveUrlEnd;
    public static String pageFinishedUrl;
    /**
     * Screens of other versions: the Bodo PDF of a date (ddMMyyyy), the premium target lists, the
     * ticket check (date, game, code), the old result images (date digits, tab) and the update note.
     */
    public static String PDF_URL_FORMAT;
    public static String targetPath;
    public static String requestFormat;
    public static String oldImageFormat;
    public static String updateUrl;
    public static String updateParam;
    public static String updateSuffix;
    /**
     * A ticket text: game (1), day (3), month (4), year (5) and code (6); a ticket code: prefix (1),
     * series (2) and number (3).
     */
    public static String ticketPattern = "^\\s*(Regular|Deluxe|Super ?Deluxe)\\b(\\D*?)(\\d{1,2})[/.-](\\d{1,2})[/.-](\\d{2}|\\d{4})\\D+?(\\d{2} ?[A-Z] ?\\d{5})";
    public static String codePattern = "^(\\d{2})([A-Z])(\\d{5})$";

    static {
        useServer("http://127.0.0.1:8080/");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.equals("");
    }

    /**
     * Sets every address from one base URL, which ends with '/'.
     */
    public static void useServer(String base) {
        baseUrl = base;
        serverTimePath = "time";
        resultsUrl = base + "results/";
        fromParam = "?from=";
        toParam = "&to=";
        urlPrefix = base + "target/";
        urlSuffix = ".json";
        bumperBase = base + "bumper";
        bumperSuffix = "?old=";
        urlFormat = base + "image?date=%s&type=%s";
        resultUrl = base + "page/day/";
        sriRakhiUrl = base + "page/special/";
        imageBase = base + "img/";
        liveUrlStart = base + "live/";
        liveUrlEnd = ".html";
        pageFinishedUrl = "javascript:void(0);";
        PDF_URL_FORMAT = base + "bodo/%s.pdf";
        targetPath = "target/dear.json";
        requestFormat = base + "ticket?date=%s&type=%s&code=%s";
        oldImageFormat = base + "old/%s/%s.png";
        updateUrl = base + "update";
        updateParam = "?from=";
        updateSuffix = "&to=";
    }
}
