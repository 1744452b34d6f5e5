// Stand-in for the app's backend server (the real one can't be had): a JDK HttpServer on loopback
// that computes every answer (server clock, remote values from settings.json, results generated per
// draw code from a seeded Random). Test source only.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * The app's server on 127.0.0.1: GET /time, /config, /results/dear and /results/in (notes/backend.md).
 */
public final class BackendServer {
    /** Draw times of slots 0, 1, 2: Dear, then IN. */
    private static final String[][] DRAW_TIMES = {{"13:10", "18:10", "20:10"}, {"11:10", "16:10", "19:10"}};
    private static final String[][] TIME_TEXTS = {{"01:00 PM", "06:00 PM", "08:00 PM"}, {"11:00 AM", "04:00 PM", "07:00 PM"}};
    private static final String[][] SLOT_WORDS = {{"noon", "evening", "night"}, {"mor", "day", "evening"}};
    private static final String[][] AMOUNTS = {{"1 Crore", "1000", "9000", "500", "250", "120", "100"},
            {"25 Lakh", "1000", "9000", "500", "250", "120"}};
    private static final String[] NAME_WORDS = {"DWARKA", "GODAVARI", "MEGHNA", "NARMADA", "YAMUNA", "KAVERI", "PADMA", "TISTA"};
    private static final String SERIES = "ABCDEGHJKL";
    private static final Pattern SETTING = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|true|false|-?\\d+)");

    /** Shifts the server clock (time answers and which draws exist). */
    public volatile long clockOffsetMillis;
    /** /time answers a body that does not parse as a time. */
    public volatile boolean brokenTime;
    /** /results/* answers bytes that are not gzip. */
    public volatile boolean brokenResults;
    /** Values merged over settings.json in /config answers. */
    public final Map<String, Object> configOverrides = new ConcurrentHashMap<>();

    /** Request URIs (path and query) in arrival order. */
    private final ConcurrentLinkedQueue<String> requests = new ConcurrentLinkedQueue<>();
    /** Path -> handler; a key ending in '/' also serves every path under it. */
    private final Map<String, HttpHandler> routes = new LinkedHashMap<>();
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        routes.put("/time", this::time);
        routes.put("/config", this::config);
        routes.put("/results/dear", ex -> results(ex, 0));
        routes.put("/results/in", ex -> results(ex, 1));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** Starts the server on the port, 0 = a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:port/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Number of requests whose URI (path and query, e.g. "/results/dear?from=0&to=2403151") starts with the prefix. */
    public int count(String pathPrefix) {
        return (int) requests.stream().filter(uri -> uri.startsWith(pathPrefix)).count();
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestURI().toString());
        HttpHandler handler = routes.get(path);
        for (Map.Entry<String, HttpHandler> route : routes.entrySet()) {
            if (handler == null && route.getKey().endsWith("/") && path.startsWith(route.getKey())) {
                handler = route.getValue();
            }
        }
        try {
            if (handler == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                handler.handle(ex);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    private void time(HttpExchange ex) throws IOException {
        String text = brokenTime ? "no time here" : new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US).format(new Date(now()));
        send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private void config(HttpExchange ex) throws IOException {
        Map<String, Object> values = new LinkedHashMap<>();
        Matcher m = SETTING.matcher(readSettings());
        while (m.find()) {
            String raw = m.group(2);
            values.put(m.group(1), m.group(3) != null ? m.group(3).replaceAll("\\\\(.)", "$1")
                    : raw.equals("true") || raw.equals("false") ? (Object) Boolean.valueOf(raw) : Long.valueOf(raw));
        }
        values.putAll(configOverrides);
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                json.append(json.length() > 1 ? "," : "").append(quote(e.getKey())).append(':')
                        .append(e.getValue() instanceof String ? quote((String) e.getValue()) : String.valueOf(e.getValue()));
            }
        }
        send(ex, 200, "application/json; charset=utf-8", json.append('}').toString().getBytes(StandardCharsets.UTF_8));
    }

    /** settings.json from the class path, else from stubs/server/backend/ under the working directory. */
    private static String readSettings() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("settings.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return Files.readString(Paths.get("stubs/server/backend/settings.json"));
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** Records of every drawn code C with from < C <= to in the last 400 days, ascending, gzipped. */
    private void results(HttpExchange ex, int lottery) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = ex.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        long from;
        long to;
        try {
            from = Long.parseLong(query.get("from"));
            to = Long.parseLong(query.get("to"));
        } catch (NumberFormatException e) {
            send(ex, 400, "text/plain; charset=utf-8", "from and to must be draw codes".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (brokenResults) {
            send(ex, 200, "application/octet-stream", "this is not gzip".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.ofInstant(new Date(now()).toInstant(), zone);
        StringBuilder text = new StringBuilder();
        for (LocalDate day = today.minusDays(399); !day.isAfter(today); day = day.plusDays(1)) {
            for (int slot = 0; slot < 3; slot++) {
                int code = Integer.parseInt(day.format(DateTimeFormatter.ofPattern("yyMMdd")) + slot);
                boolean drawn = day.atTime(LocalTime.parse(DRAW_TIMES[lottery][slot])).atZone(zone).toInstant().toEpochMilli() < now();
                if (drawn && from < code && code <= to) {
                    text.append(record(lottery, day, slot, code)).append('!');
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.toString().getBytes(StandardCharsets.US_ASCII));
        }
        send(ex, 200, "application/octet-stream", bytes.toByteArray());
    }

    /** One draw's 19 fields (IN) or 21 with the sixth prize (Dear), always the same for the same code. */
    private static String record(int lottery, LocalDate day, int slot, int code) {
        Random random = new Random((code * 10L + lottery) * 0x9E3779B97F4A7C15L);
        List<String> fields = new ArrayList<>();
        fields.add(String.valueOf(code));
        fields.add(day.format(DateTimeFormatter.ofPattern(random.nextInt(4) == 0 ? "dd/MM/yy" : "dd/MM/yyyy")));
        fields.add(TIME_TEXTS[lottery][slot]);
        fields.add(SLOT_WORDS[lottery][slot]);
        fields.add((lottery == 0 ? "DEAR " : "IN ") + NAME_WORDS[random.nextInt(NAME_WORDS.length)] + " "
                + day.getDayOfWeek() + " WEEKLY LOTTERY");
        fields.add(String.valueOf(day.toEpochDay() / 7 % 100 + 1));
        fields.add("6");
        String first = String.format("%05d", random.nextInt(100000));
        String prefix = String.valueOf(10 + random.nextInt(90));
        char series = SERIES.charAt(random.nextInt(SERIES.length()));
        StringBuilder consolation = new StringBuilder();
        for (char other : SERIES.toCharArray()) {
            if (other != series) {
                consolation.append(consolation.length() > 0 ? " " : "").append(prefix).append(other).append(first);
            }
        }
        Set<String> used = new TreeSet<>();
        String[] numbers = {prefix + series + first, consolation.toString(), numbers(random, 10, 5, new TreeSet<>()),
                numbers(random, 10, 4, used), numbers(random, 10, 4, used), numbers(random, 100, 4, used),
                numbers(random, 100, 4, used)};
        for (int tier = 0; tier < AMOUNTS[lottery].length; tier++) {
            fields.add(AMOUNTS[lottery][tier]);
            fields.add(numbers[tier]);
        }
        return String.join("|", fields);
    }

    /** n distinct numbers of the given digits not in used, ascending, space-separated. */
    private static String numbers(Random random, int n, int digits, Set<String> used) {
        Set<String> tier = new TreeSet<>();
        while (tier.size() < n) {
            String number = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
            if (used.add(number)) {
                tier.add(number);
            }
        }
        return String.join(" ", tier);
    }
}
