package app.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import config.AppConfig;

import draw.DrawTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import model.DrawRecord;
import model.RawResult;

/**
 * The results database: one table per lottery (DEAR, IN_), keyed by draw code.
 */
public final class CursorMapper extends SQLiteOpenHelper {
    public static int lastDearCode;
    public static int lastInCode;

    public final Context context;

    public CursorMapper(Context context) {
        super(context, "results.db", null, 1);
        this.context = context;
        refresh();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{"DEAR", "IN_"}) {
            db.execSQL("CREATE TABLE " + table + " (ID INTEGER PRIMARY KEY, Date TEXT, Time TEXT, Type TEXT,"
                    + " Name TEXT, Draw TEXT, Price TEXT, FirstPrize TEXT, FirstNum TEXT, ConPrize TEXT,"
                    + " ConNum TEXT, SecPrize TEXT, SecNum TEXT, ThirdPrize TEXT, ThirdNum TEXT,"
                    + " FourthPrize TEXT, FourthNum TEXT, FifthPrize TEXT, FifthNum TEXT, SixthPrize TEXT,"
                    + " SixthNum TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reloads the newest stored draw codes.
     */
    public void refresh() {
        lastDearCode = latestDrawCode("DEAR");
        lastInCode = latestDrawCode("IN_");
    }

    /**
     * MAX(ID) of the table, 0 when it is empty.
     */
    public int latestDrawCode(String table) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(ID) FROM " + table, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static RawResult mapRow(Cursor cursor) {
        RawResult result = new RawResult();
        result.id = cursor.getInt(cursor.getColumnIndexOrThrow("ID"));
        result.date = text(cursor, "Date");
        result.time = text(cursor, "Time");
        result.slot = text(cursor, "Type");
        result.title = text(cursor, "Name");
        result.name = text(cursor, "Name");
        result.draw = text(cursor, "Draw");
        result.value1 = text(cursor, "FirstNum");
        result.numbers1 = text(cursor, "FirstNum");
        result.info1 = text(cursor, "FirstPrize");
        result.numbers2 = text(cursor, "SecNum");
        result.info2 = text(cursor, "SecPrize");
        result.numbers3 = text(cursor, "ThirdNum");
        result.info3 = text(cursor, "ThirdPrize");
        result.numbers4 = text(cursor, "FourthNum");
        result.info4 = text(cursor, "FourthPrize");
        result.numbers5 = text(cursor, "FifthNum");
        result.info5 = text(cursor, "FifthPrize");
        result.numbers6 = text(cursor, "SixthNum");
        result.info6 = text(cursor, "SixthPrize");
        return result;
    }

    /**
     * The digits a token ends with: "54J03542" gives "03542", "1234" gives "1234".
     */
    static String digits(String token) {
        int start = token.length();
        while (start > 0 && Character.isDigit(token.charAt(start - 1))) {
            start--;
        }
        return token.substring(start);
    }

    /**
     * Last 4 digits of a token ("54J03542" gives "3542"), null when it has fewer.
     */
    static String ending(String token) {
        String digits = digits(token);
        return digits.length() < 4 ? null : digits.substring(digits.length() - 4);
    }

    /**
     * Middle number of a token: the first 2 of its last 4 digits, the 2 digits between the lead
     * digit and the part of a 5-digit serial ("03542" gives "35", "1234" gives "12").
     */
    static String middle(String token) {
        String ending = ending(token);
        return ending == null ? null : ending.substring(0, 2);
    }

    /**
     * Part of a token: its last 2 digits ("03542" gives "42").
     */
    static String part(String token) {
        String ending = ending(token);
        return ending == null ? null : ending.substring(2);
    }

    static String[] tokens(String text) {
        return text == null ? new String[0] : text.trim().split("\\s+");
    }

    /**
     * A 2-digit number matches a token's middle number; any other number matches the digits the
     * token ends with ("3542" matches "54J03542").
     */
    static boolean matches(String token, String number) {
        return number.length() == 2 ? number.equals(middle(token)) : !number.isEmpty() && digits(token).endsWith(number);
    }

    /**
     * The first token of the space-separated text that matches the number, or null.
     */
    public static String findFirst(String text, String number) {
        for (String token : tokens(text)) {
            if (matches(token, number)) {
                return token;
            }
        }
        return null;
    }

    /**
     * Every token of the text that matches the number.
     */
    public static ArrayList<String> findAll(String text, String number) {
        ArrayList<String> found = new ArrayList<>();
        for (String token : tokens(text)) {
            if (matches(token, number)) {
                found.add(token);
            }
        }
        return found;
    }

    /**
     * findAll for a long 2nd-prize text; tokens are read by their ending digits, so any token
     * layout reads the same way.
     */
    public static ArrayList<String> findAllLong(String text, String number) {
        return findAll(text, number);
    }

    /**
     * Last 4 digits of every token.
     */
    public static ArrayList<String> extractNumbers(String text) {
        ArrayList<String> numbers = new ArrayList<>();
        for (String token : tokens(text)) {
            if (ending(token) != null) {
                numbers.add(ending(token));
            }
        }
        return numbers;
    }

    /**
     * Middle number of every token.
     */
    public static ArrayList<String> extractMiddleNumbers(String text) {
        ArrayList<String> numbers = new ArrayList<>();
        for (String token : tokens(text)) {
            if (middle(token) != null) {
                numbers.add(middle(token));
            }
        }
        return numbers;
    }

    /**
     * The 4-digit numbers of the tokens, one per token.
     */
    public static Collection<String> generateCombos(String text) {
        return extractNumbers(text);
    }

    /**
     * The middle numbers of the tokens (target middle tier).
     */
    public static Collection<String> targetMiddleNumbers(String text) {
        return extractMiddleNumbers(text);
    }

    /**
     * The middle numbers of the tokens (best middle numbers).
     */
    public static Collection<String> bestMiddleNumbers(String text) {
        return extractMiddleNumbers(text);
    }

    /**
     * The numbers base..base+999 ("%04d") that are not in seen.
     */
    public static List<String> missingNumbers(int base, ArrayList<String> seen) {
        List<String> missing = new ArrayList<>();
        for (int number = base; number < base + 1000; number++) {
            String text = String.format(Locale.US, "%04d", number);
            if (!seen.contains(text)) {
                missing.add(text);
            }
        }
        return missing;
    }

    /**
     * Rows of the current lottery's table read with the clause and its parameters.
     */
    ArrayList<RawResult> newest(String where, String[] args) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + where, args);
        ArrayList<RawResult> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                rows.add(mapRow(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    static String joined(RawResult row) {
        return row.numbers1 + " " + row.numbers2 + " " + row.numbers3 + " " + row.numbers4 + " " + row.numbers5 + " " + row.numbers6;
    }

    /**
     * The middle numbers 00-99 that came in none of the newest n draws; empty when nothing is
     * stored.
     */
    public ArrayList<String> neverNumbers(int n) {
        ArrayList<RawResult> rows = newest(" ORDER BY ID DESC LIMIT CAST(? AS INTEGER);", new String[]{String.valueOf(n)});
        ArrayList<String> seen = new ArrayList<>();
        for (RawResult row : rows) {
            seen.addAll(extractMiddleNumbers(joined(row)));
        }
        ArrayList<String> never = new ArrayList<>();
        for (int number = 0; number < 100 && !rows.isEmpty(); number++) {
            String text = String.format(Locale.US, "%02d", number);
            if (!seen.contains(text)) {
                never.add(text);
            }
        }
        return never;
    }

    /**
     * n distinct items picked at random (all of them when there are fewer), in a new list.
     */
    public static List selectRandom(int n, List items) {
        ArrayList picked = items == null ? new ArrayList() : new ArrayList(new LinkedHashSet(items));
        Collections.shuffle(picked);
        return picked.size() > n ? new ArrayList(picked.subList(0, n)) : picked;
    }

    /**
     * One list of the items; contained collections are replaced by their items.
     */
    public static ArrayList flatten(ArrayList items) {
        ArrayList flat = new ArrayList();
        for (Object item : items) {
            if (item instanceof Collection) {
                flat.addAll((Collection) item);
            } else {
                flat.add(item);
            }
        }
        return flat;
    }

    /**
     * The newest draw of the session (the draw code's last digit "0", "1" or "2"): its middle
     * numbers as prefixes and parts as suffixes, each sorted and distinct; null when none is
     * stored.
     */
    public DrawRecord getRecord(String session) {
        ArrayList<RawResult> rows = newest(" WHERE ID % 10 = CAST(? AS INTEGER) ORDER BY ID DESC LIMIT 1;", new String[]{session});
        if (rows.isEmpty()) {
            return null;
        }
        TreeSet<String> prefixes = new TreeSet<>();
        TreeSet<String> suffixes = new TreeSet<>();
        for (String token : tokens(joined(rows.get(0)))) {
            if (ending(token) != null) {
                prefixes.add(middle(token));
                suffixes.add(part(token));
            }
        }
        DrawRecord record = new DrawRecord();
        record.prefixes = new ArrayList<>(prefixes);
        record.suffixes = new ArrayList<>(suffixes);
        return record;
    }

    /**
     * The distinct endings of the given length (2 = parts) of the newest draw, sorted.
     */
    public List getSuffixList(int length) {
        TreeSet<String> suffixes = new TreeSet<>();
        for (RawResult row : newest(" ORDER BY ID DESC LIMIT 1;", null)) {
            for (String token : tokens(joined(row))) {
                String digits = digits(token);
                if (digits.length() >= length) {
                    suffixes.add(digits.substring(digits.length() - length));
                }
            }
        }
        return new ArrayList<>(suffixes);
    }

    static String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }
}
