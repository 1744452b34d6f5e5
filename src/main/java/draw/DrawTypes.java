package draw;

/**
 * Draw types 1-4 are the IN draws (morning, day, evening, Sri Rakhi special) and 5-7 the Dear
 * draws (noon, evening, night). Mode 2 is IN, any other mode Dear.
 */
public final class DrawTypes {

    /**
     * The display name; lower-cased it names a string resource.
     */
    public static String typeName(int type) {
        switch (type) {
            case 1: return "Morning";
            case 2: return "Day";
            case 4: return "SriRakhi";
            case 5: return "Noon";
            case 7: return "Night";
            default: return "Evening";
        }
    }

    /**
     * The slot word that the server uses in result URLs and the results' Type column.
     */
    public static String rawType(int type) {
        switch (type) {
            case 1: return "mor";
            case 2: return "day";
            case 4: return "srirakhi";
            case 5: return "noon";
            case 7: return "night";
            default: return "evening";
        }
    }

    public static String tableName(int mode) {
        return mode == 2 ? "IN_" : "DEAR";
    }

    public static String urlPath(int mode) {
        return mode == 2 ? "in" : "dear";
    }

    public static String typeCode(int mode) {
        return urlPath(mode);
    }
}
