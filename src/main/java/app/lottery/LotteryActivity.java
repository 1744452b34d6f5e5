/*
 * Base screen that keeps the stored draw results current and shows download progress and errors.
 * One static CursorMapper, created by initDatabase, is shared by every instance; importResults
 * writes rows into it and then recomputes the two latest draw codes. getCurrentDrawCode turns the
 * clock and the parsed draw times into a code, and refreshResults, updateIfNeeded and
 * isWithinWindow compare that code with the stored code for the current AppConfig.uiMode. When the
 * current code is larger, a NetworkTask requests the range between the two codes, and a new task
 * cancels the one already held. Downloaded bodies are gzip data that gunzip turns into the text
 * importResults parses.
 */
package app.lottery;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import com.priraren.lotterysambad.R;

import networktask.NetworkTask;

import config.AppConfig;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

import app.base.BannerAdActivity;
import app.base.CursorMapper;

import ads.manager.DownloadSuccessListener;

import tasks.AdShowRunnable;

import ads.host.AdHost;

import util.DateUtils;

import draw.DrawTypes;

import ui.dialog.NoticeDialog;
import ui.dialog.PromptDialog;
import ui.dialog.RetryCallback;

public abstract class LotteryActivity extends BannerAdActivity {

    /**
     * Static, so one results helper serves all activity instances; initDatabase creates it from
     * the application context and onDestroy closes it.
     */
    public static CursorMapper resultsDb;

    /**
     * The request in flight, if any; downloadResults and updateIfNeeded cancel it before replacing
     * it.
     */
    public NetworkTask networkTask;

    /**
     * Created lazily by getCurrentDrawCode (dateFormat also by prepareDateFormat); isAfterTime can
     * parse nothing until dateTimeFormat exists.
     */
    public SimpleDateFormat codeFormat;
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat dateTimeFormat;

    /**
     * Inflates a gzip byte array into a string, or returns null on any failure, including bytes
     * that are not gzip data. The input length serves as both the inflater buffer size and the
     * read chunk size, so an empty array fails the GZIPInputStream size check and also yields
     * null. Each chunk is decoded with the platform default charset.
     */
    public static String gunzip(byte[] bytes) {
        try {
            int length = bytes.length;
            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
            // The stream, and its inflater, is closed on the error path too.
            try (GZIPInputStream gzipStream = new GZIPInputStream(byteStream, length)) {
                StringBuilder sb = new StringBuilder();
                byte[] buffer = new byte[length];
                while (true) {
                    int read = gzipStream.read(buffer);
                    if (read == -1) {
                        byteStream.close();
                        return sb.toString();
                    }
                    sb.append(new String(buffer, 0, read));
                }
            }
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Maps a range type to a day count, e.g. type 4 gives 45 and type 8 gives 1095; 0 and any
     * value outside 1 to 8 fall back to 3.
     */
    public static int daysForType(int type) {
        if (type == 1) {
            return 9;
        }
        if (type == 2) {
            return 21;
        }
        if (type == 3) {
            return 30;
        }
        if (type == 4) {
            return 45;
        }
        if (type == 5) {
            return 90;
        }
        if (type == 6) {
            return 270;
        }
        if (type == 7) {
            return 540;
        }
        if (type == 8) {
            return 1095;
        }
        return 3;
    }

    // Records are separated by '!' and their fields by '|'.
    public static void importResults(String data) {
        // An empty payload ends the import before any database work, so the stored codes stay
        // unchanged.
        if (data.equals("")) {
            return;
        }
        // String.split drops trailing empty strings, so a payload ending in '!' adds no empty
        // record.
        String[] records = data.split("!");
        ArrayList<ContentValues> list = new ArrayList<>();
        for (String record : records) {
            if (record != null) {
                String[] fields = record.split("\\|");
                // Parsing runs outside the database try block, so a non-numeric ID or a record
                // with fewer than 19 fields throws out of importResults before any row is written.
                int id = Integer.parseInt(fields[0]);
                String date = fields[1];
                // Dates shorter than 9 characters with a two-digit year get a "20" prefix, so
                // dd/MM/yy becomes dd/MM/20yy; a short date that already has a four-digit year,
                // such as d/M/yyyy, is rebuilt unchanged.
                if (date.length() < 9) {
                    String[] dateParts = date.split("/");
                    if (dateParts[2].length() < 4) {
                        dateParts[2] = "20" + dateParts[2];
                    }
                    date = dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2];
                }
                String time = fields[2];
                String type = fields[3];
                String name = fields[4];
                String draw = fields[5];
                String price = fields[6];
                String firstPrize = fields[7];
                String firstNum = fields[8];
                String conPrize = fields[9];
                String conNum = fields[10];
                String secPrize = fields[11];
                String secNum = fields[12];
                String thirdPrize = fields[13];
                String thirdNum = fields[14];
                String fourthPrize = fields[15];
                String fourthNum = fields[16];
                String fifthPrize = fields[17];
                String fifthNum = fields[18];
                String sixthPrize;
                String sixthNum;
                // The sixth prize pair is optional; records with exactly 19 fields store null in
                // both of its columns.
                if (fields.length > 19) {
                    sixthPrize = fields[19];
                    sixthNum = fields[20];
                } else {
                    sixthPrize = null;
                    sixthNum = null;
                }
                // Keys are the column names of the table chosen by DrawTypes.tableName for the
                // current mode.
                ContentValues values = new ContentValues();
                values.put("ID", Integer.valueOf(id));
                values.put("Date", date);
                values.put("Time", time);
                values.put("Type", type);
                values.put("Name", name);
                values.put("Draw", draw);
                values.put("Price", price);
                values.put("FirstPrize", firstPrize);
                values.put("FirstNum", firstNum);
                values.put("ConPrize", conPrize);
                values.put("ConNum", conNum);
                values.put("SecPrize", secPrize);
                values.put("SecNum", secNum);
                values.put("ThirdPrize", thirdPrize);
                values.put("ThirdNum", thirdNum);
                values.put("FourthPrize", fourthPrize);
                values.put("FourthNum", fourthNum);
                values.put("FifthPrize", fifthPrize);
                values.put("FifthNum", fifthNum);
                values.put("SixthPrize", sixthPrize);
                values.put("SixthNum", sixthNum);
                list.add(values);
            }
        }
        // Nothing touches the database when no record was parsed.
        if (list.size() > 0) {
            CursorMapper cursorMapper = resultsDb;
            try {
                SQLiteDatabase writableDatabase = cursorMapper.getWritableDatabase();
                // All rows go in one transaction: an exception during the inserts skips
                // setTransactionSuccessful, so endTransaction rolls back the whole batch.
                writableDatabase.beginTransaction();
                try {
                    for (ContentValues values : list) {
                        // A row with the same key is overwritten.
                        writableDatabase.insertWithOnConflict(DrawTypes.tableName(AppConfig.uiMode), null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
                // After the commit, refresh is called and both static latest codes are recomputed
                // from the DEAR and IN_ prefixes, whichever mode was imported; any exception in
                // this block is swallowed and the earlier codes stay in place.
                cursorMapper.refresh();
                CursorMapper.lastDearCode = cursorMapper.latestDrawCode("DEAR");
                CursorMapper.lastInCode = cursorMapper.latestDrawCode("IN_");
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Shows a connecting notice, cancels any running request and queues one for url, with two
     * separate ResultCallback instances as its success and error listeners.
     */
    public final void downloadResults(String url) {
        NoticeDialog noticeDialog = new NoticeDialog(this);
        String message = getString(R.string.connecting);
        // The notice's target view may be null, in which case only the payload carries the
        // message.
        TextView textView = (TextView) noticeDialog.target;
        if (textView != null) {
            textView.setText(message);
        }
        noticeDialog.payload = message;
        noticeDialog.show();
        NetworkTask networkTask = this.networkTask;
        if (networkTask != null) {
            networkTask.cancel();
        }
        this.networkTask = new NetworkTask(url, new ResultCallback(this, noticeDialog, url), new ResultCallback(this, noticeDialog, url), 0);
        enqueuePrimaryRequest(this.networkTask);
    }

    // The draw code is yyMMdd followed by the index of the latest draw already held today.
    public final int getCurrentDrawCode() {
        if (this.codeFormat == null) {
            this.codeFormat = new SimpleDateFormat("yyMMdd", Locale.US);
        }
        int drawIndex;
        try {
            if (this.dateTimeFormat == null) {
                this.dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy k:m", Locale.US);
            }
            if (this.dateFormat == null) {
                this.dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            }
            Date date = DateUtils.now().getTime();
            String today = this.dateFormat.format(DateUtils.now().getTime());
            // Picks the latest draw time already passed today, checking the third, then the
            // second, then the first: index 2, 1 or 0, or -1 before the first draw. Mode 1 checks
            // the typeOne times and every other mode the typeTwo times.
            drawIndex = AppConfig.uiMode == 1 ? isAfterTime(date, today, DateUtils.drawTimes.typeOneThird) ? 2 : isAfterTime(date, today, DateUtils.drawTimes.typeOneSecond) ? 1 : isAfterTime(date, today, DateUtils.drawTimes.typeOneFirst) ? 0 : -1 : isAfterTime(date, today, DateUtils.drawTimes.typeTwoThird) ? 2 : isAfterTime(date, today, DateUtils.drawTimes.typeTwoSecond) ? 1 : isAfterTime(date, today, DateUtils.drawTimes.typeTwoFirst) ? 0 : -1;
        } catch (Exception unused) {
            // Any failure here, such as drawTimes being null, counts as all three of today's draws
            // being done.
            drawIndex = 2;
        }
        // Before today's first draw the latest draw is yesterday's third, so the code uses
        // yesterday's date with index 2.
        if (drawIndex < 0) {
            Calendar calendar = DateUtils.now();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            return Integer.parseInt(this.codeFormat.format(calendar.getTime()) + "2");
        }
        // The code equals the yyMMdd value times ten plus the index, so it grows with each draw
        // and each day; a day written d with index 1 gives 10d+1, at most seven digits, which fits
        // an int.
        return Integer.parseInt(this.codeFormat.format(DateUtils.now().getTime()) + drawIndex);
    }

    /**
     * Safe to repeat from onCreate, onResume and each update check: the helper takes the
     * application context, so the static field holds no activity, and the default draw times are
     * parsed only while none are set.
     */
    public final void initDatabase() {
        if (resultsDb == null) {
            resultsDb = new CursorMapper(getApplicationContext());
        }
        if (DateUtils.drawTimes == null) {
            DateUtils.drawTimes = DateUtils.parseDrawTimes("13:10|18:10|20:10|11:10|16:10|19:10");
        }
    }

    /**
     * True only when date is strictly later than drawTime on the given day; a parse failure, or a
     * dateTimeFormat that getCurrentDrawCode has not yet created, gives false. The "k:m" pattern
     * accepts unpadded times such as 13:10.
     */
    public final boolean isAfterTime(Date date, String day, String drawTime) {
        try {
            long time = date.getTime();
            Date drawDate = this.dateTimeFormat.parse(day + " " + drawTime);
            Objects.requireNonNull(drawDate);
            if (time > drawDate.getTime()) {
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    /**
     * True when the stored latest code for the current mode is at least the current draw code, so
     * no newer draw is due; mode 2 reads the IN_ code and any other mode the DEAR code.
     */
    public final boolean isWithinWindow() {
        int lastCode;
        initDatabase();
        if (AppConfig.uiMode == 2) {
            lastCode = CursorMapper.lastInCode;
        } else {
            lastCode = CursorMapper.lastDearCode;
        }
        return getCurrentDrawCode() <= lastCode;
    }

    /**
     * Starts the dialog-driven downloadResults only when the current code is past the stored one,
     * and otherwise does nothing.
     */
    public final void refreshResults() {
        int lastCode;
        initDatabase();
        if (AppConfig.uiMode == 2) {
            lastCode = CursorMapper.lastInCode;
        } else {
            lastCode = CursorMapper.lastDearCode;
        }
        int currentDrawCode = getCurrentDrawCode();
        if (currentDrawCode > lastCode) {
            // The stored code is the lower bound of the requested range and the current code its
            // upper bound.
            downloadResults(AppConfig.resultsUrl + DrawTypes.urlPath(AppConfig.uiMode) + AppConfig.fromParam + lastCode + AppConfig.toParam + currentDrawCode);
        }
    }

    /**
     * Like refreshResults, but reports to completionListener: when nothing is newer it calls
     * onComplete at once; otherwise a non-cancelable progress dialog stays up while the request
     * runs, and the two listeners built around the dialog and completionListener handle the
     * outcome.
     */
    public final void updateIfNeeded(CompletionListener completionListener) {
        int lastCode;
        initDatabase();
        if (AppConfig.uiMode == 2) {
            lastCode = CursorMapper.lastInCode;
        } else {
            lastCode = CursorMapper.lastDearCode;
        }
        int currentDrawCode = getCurrentDrawCode();
        if (currentDrawCode > lastCode) {
            String url = AppConfig.resultsUrl + DrawTypes.urlPath(AppConfig.uiMode) + AppConfig.fromParam + lastCode + AppConfig.toParam + currentDrawCode;
            NetworkTask networkTask = this.networkTask;
            if (networkTask != null) {
                networkTask.cancel();
            }
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.connecting));
            progressDialog.show();
            this.networkTask = new NetworkTask(url, new DownloadSuccessListener(1, this, completionListener, progressDialog), new AdShowRunnable(5, completionListener, progressDialog), 0);
            enqueuePrimaryRequest(this.networkTask);
        } else {
            completionListener.onComplete();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initDatabase();
    }

    @Override
    public void onDestroy() {
        // Closes the helper shared by all instances before the framework teardown runs.
        CursorMapper cursorMapper = resultsDb;
        if (cursorMapper != null) {
            cursorMapper.close();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats initDatabase so a screen returning to the front still finds the helper and the
        // draw times set.
        initDatabase();
    }

    /**
     * Offers a prompt built around the url that failed.
     */
    public final void showError(String url) {
        // Dialogs are skipped once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new PromptDialog(this, new AdHost(this, url, 16)).show();
    }

    /**
     * Unlike showError, a finishing or destroyed activity still answers the callback through
     * onCancel, so its caller is not left waiting.
     */
    public final void showResult(RetryCallback retryCallback) {
        if (isFinishing() || isDestroyed()) {
            retryCallback.onCancel();
        } else {
            new PromptDialog(this, new AdHost(this, retryCallback, 17)).show();
        }
    }

    // Members the screens of other versions call.

    /**
     * dateFormat (dd/MM/yyyy) is otherwise made only by getCurrentDrawCode.
     */
    public final void prepareDateFormat() {
        // Repeated calls keep the format already made, here or by getCurrentDrawCode.
        if (this.dateFormat == null) {
            this.dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        }
    }

    /**
     * Pads the content by the system bars it would otherwise be drawn under.
     */
    public final void applySystemBarPadding() {
        // Top padding stays zero while left, right and bottom follow the system bars; the insets
        // are returned unconsumed so child views still receive them.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (view, insets) -> {
            androidx.core.graphics.Insets bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, 0, bars.right, bars.bottom);
            return insets;
        });
    }

    /**
     * The day-range labels; label i covers daysForType(i) draws.
     */
    public final ArrayList getItems() {
        // Nine string labels in the order of the array below, returned as a raw list.
        ArrayList items = new ArrayList();
        for (int label : new int[]{R.string.menu_1_day, R.string.menu_3_day, R.string.menu_7_day, R.string.menu_10_day, R.string.menu_15_day,
                R.string.menu_1_month, R.string.menu_3_months, R.string.menu_6_month, R.string.menu_1_year}) {
            items.add(getString(label));
        }
        return items;
    }

    /**
     * The chosen lottery's name.
     */
    public final String getLotteryName() {
        // Mode 2 takes the choose_card_in_title string and every other mode the DEAR title.
        return getString(AppConfig.uiMode == 2 ? R.string.choose_card_in_title : R.string.choose_card_dear_title);
    }

    /**
     * Address of an old result image: the date's digits and the tab in AppConfig.oldImageFormat.
     */
    public final String buildPath(String date, String tab) {
        // String.valueOf turns a null date into "null"; slashes are removed, so dd/MM/yyyy becomes
        // ddMMyyyy, which is the first format argument, with tab as the second.
        return String.format(AppConfig.oldImageFormat, String.valueOf(date).replace("/", ""), tab);
    }

    /**
     * Request tag of an old result image.
     */
    public final String buildTag(String tab, String date) {
        // Argument order is tab then date, the reverse of buildPath; a tab A with dd/MM/yyyy gives
        // A-ddMMyyyy.
        return tab + "-" + String.valueOf(date).replace("/", "");
    }

    /**
     * The newest app version the remote values announce, 0 when none.
     */
    public final int getSavedVersion() {
        // The long value is narrowed to int by the cast.
        return (int) com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("app_version");
    }

    public final void showUpdateMessage(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_LONG).show();
    }
}
