package models;

/**
 * One draw in which the searched number came: date, shown time, slot word (lower-cased for the
 * draw type), draw code and the winning number.
 */
public final class DrawResult {
    public String date, time, series, draw, number, slot;
    public int id;

    public static DrawResult create(String date, String time, String series, String draw, String number, String slot, int id) {
        DrawResult result = new DrawResult();
        result.date = date;
        result.time = time;
        result.series = series;
        result.draw = draw;
        result.number = number;
        result.slot = slot;
        result.id = id;
        return result;
    }
}
