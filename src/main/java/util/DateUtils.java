package util;

import java.util.Calendar;

/**
 * Server time and draw times. serverTimeOffset is server minus device time in ms; now() is the
 * device clock moved by that offset.
 */
public final class DateUtils {
    public static boolean serverTimeChecked;
    public static long serverTimeOffset;
    public static DrawTimes drawTimes;

    public static Calendar now() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + serverTimeOffset);
        return calendar;
    }

    /**
     * Six '|'-separated "H:mm" times: the three Dear draws, then the three IN draws.
     */
    public static DrawTimes parseDrawTimes(String times) {
        String[] parts = times.split("\\|");
        DrawTimes drawTimes = new DrawTimes();
        drawTimes.typeOneFirst = parts[0];
        drawTimes.typeOneSecond = parts[1];
        drawTimes.typeOneThird = parts[2];
        drawTimes.typeTwoFirst = parts[3];
        drawTimes.typeTwoSecond = parts[4];
        drawTimes.typeTwoThird = parts[5];
        return drawTimes;
    }

    public static final class DrawTimes {
        public String typeOneFirst, typeOneSecond, typeOneThird;
        public String typeTwoFirst, typeTwoSecond, typeTwoThird;
    }
}
