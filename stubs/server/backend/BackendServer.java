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
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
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
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The app's server on 127.0.0.1: GET /time, /config, /results/dear and /results/in, the Dear and old
 * lotteries' result /image, the IN result /page/day/ and /page/special/ with their /img/ images, the
 * /bumper list with its /pdf/ files, the /live/ page, the /target/ lists, and for the older screens
 * the /bodo/ sheets, the /old/ images and the /ticket check (notes/backend.md).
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
    /** The old lotteries' technical names (the app's technical_name_old_* strings) that /image answers. */
    private static final List<String> OLD_TYPES = List.of("old_dear_bc", "old_dear_biro", "old_dear_moina", "old_amrai_andaman",
            "old_bv", "old_bodo", "old_dear_bl", "old_samabay");
    private static final Pattern SETTING = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|true|false|-?\\d+)");

    /** Shifts the server clock (time answers and which draws exist). */
    public volatile long clockOffsetMillis;
    /** /time answers a body that does not parse as a time. */
    public volatile boolean brokenTime;
    /** /results/* answers bytes that are not gzip. */
    public volatile boolean brokenResults;
    /** /bumper answers an empty list. */
    public volatile boolean noBumpers;
    /** Requests whose path starts with one of these answer 503. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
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
        routes.put("/bodo/", this::bodo);
        routes.put("/old/", this::old);
        routes.put("/ticket", this::ticket);
        routes.put("/target/dear.json", ex -> target(ex, 0));
        routes.put("/target/in.json", ex -> target(ex, 1));
        routes.put("/image", this::image);
        routes.put("/page/day/", ex -> page(ex, false));
        routes.put("/page/special/", ex -> page(ex, true));
        routes.put("/img/", ex -> send(ex, 200, "image/png", png(ex.getRequestURI().getPath())));
        routes.put("/bumper", this::bumper);
        routes.put("/pdf/", this::pdf);
        routes.put("/live/", this::live);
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
            } else if (failing.stream().anyMatch(path::startsWith)) {
                send(ex, 503, "text/plain; charset=utf-8", "failing".getBytes(StandardCharsets.UTF_8));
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
            values.put(m.group(1), m.group(3) != null ? m.group(3).replaceAll("\\\\(.)", "$1").replace("{base}", baseUrl())
                    .replace("{today}", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() + clockOffsetMillis)))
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

    /**
     * Target lists from the newest draw already drawn: 12 of its middle numbers ("Mid"), 12 of its
     * parts ("Pt"), 30 three-digit numbers none of its numbers ends with ("D3") and 36 middle+part
     * pairs ("D4"), each ascending and ';'-joined; the picks are seeded by that draw's code.
     */
    private void target(HttpExchange ex, int lottery) throws IOException {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = LocalDate.ofInstant(new Date(now()).toInstant(), zone);
        int slot = 2;
        while (day.atTime(LocalTime.parse(DRAW_TIMES[lottery][slot])).atZone(zone).toInstant().toEpochMilli() >= now()) {
            day = slot == 0 ? day.minusDays(1) : day;
            slot = slot == 0 ? 2 : slot - 1;
        }
        int code = Integer.parseInt(day.format(DateTimeFormatter.ofPattern("yyMMdd")) + slot);
        String[] fields = record(lottery, day, slot, code).split("\\|");
        List<String> endings = new ArrayList<>();
        for (int i = 8; i < fields.length; i += 2) {
            for (String token : fields[i].split(" ")) {
                endings.add(token.substring(token.length() - 4));
            }
        }
        Random random = new Random(code * 31L + lottery);
        Set<String> mid = new TreeSet<>();
        Set<String> parts = new TreeSet<>();
        Set<String> three = new TreeSet<>();
        Set<String> four = new TreeSet<>();
        while (mid.size() < 12) {
            mid.add(endings.get(random.nextInt(endings.size())).substring(0, 2));
        }
        while (parts.size() < 12) {
            parts.add(endings.get(random.nextInt(endings.size())).substring(2));
        }
        while (three.size() < 30) {
            String number = String.format("%03d", random.nextInt(1000));
            if (endings.stream().noneMatch(e -> e.endsWith(number))) {
                three.add(number);
            }
        }
        List<String> mids = new ArrayList<>(mid);
        List<String> ends = new ArrayList<>(parts);
        while (four.size() < 36) {
            four.add(mids.get(random.nextInt(12)) + ends.get(random.nextInt(12)));
        }
        String json = "{\"Mid\":" + quote(String.join(";", mid)) + ",\"Pt\":" + quote(String.join(";", parts))
                + ",\"D3\":" + quote(String.join(";", three)) + ",\"D4\":" + quote(String.join(";", four)) + "}";
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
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

    /** The query's name=value pairs, URL-decoded. */
    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = ex.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        return query;
    }

    private LocalDate today() {
        return LocalDate.ofInstant(new Date(now()).toInstant(), ZoneId.systemDefault());
    }

    /** Whether the draw of the day at "HH:mm" is done by the server clock (and within the 400 days kept). */
    private boolean drawn(LocalDate day, String drawTime) {
        return !day.isBefore(today().minusDays(399))
                && day.atTime(LocalTime.parse(drawTime)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() < now();
    }

    private static int code(LocalDate day, int slot) {
        return Integer.parseInt(day.format(DateTimeFormatter.ofPattern("yyMMdd")) + slot);
    }

    /**
     * GET /image?date=dd/MM/yyyy&type=noon|evening|night: the Dear draw's result image; 404 when not
     * drawn. type = one of OLD_TYPES: that old lottery's image of the day, as /old/ serves them.
     */
    private void image(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex);
        int slot = Arrays.asList(SLOT_WORDS[0]).indexOf(query.get("type"));
        LocalDate day = null;
        try {
            day = LocalDate.parse(query.get("date"), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        } catch (RuntimeException ignored) {
        }
        if (OLD_TYPES.contains(query.get("type"))) {
            oldImage(ex, day, query.get("type"));
            return;
        }
        if (slot < 0 || day == null || !drawn(day, DRAW_TIMES[0][slot])) {
            send(ex, 404, "text/plain; charset=utf-8", "no such draw".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] fields = record(0, day, slot, code(day, slot)).split("\\|");
        send(ex, 200, "image/png", png(fields[8] + fields[12]));
    }

    /**
     * GET /page/day/<key> and /page/special/<key>, key = Base64("dd/MM/yyyy#HH:mm"): the IN draw at
     * 11:00, 16:00, 19:00, or the Sri Rakhi special at 15:00 (Sundays only). A drawn day gets the
     * full page; a later draw a short page without the lottery name; a day without that draw a
     * short page with it; a key that doesn't decode 404.
     */
    private void page(HttpExchange ex, boolean special) throws IOException {
        String path = ex.getRequestURI().getPath();
        LocalDate day;
        String time;
        try {
            String[] key = new String(Base64.getDecoder().decode(path.substring(path.lastIndexOf('/') + 1)), StandardCharsets.UTF_8).split("#");
            day = LocalDate.parse(key[0], DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            time = key[1];
        } catch (RuntimeException e) {
            send(ex, 404, "text/plain; charset=utf-8", "no such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int slot = special ? (time.equals("15:00") ? 2 : -1) : Arrays.asList("11:00", "16:00", "19:00").indexOf(time);
        String drawTime = special ? "15:10" : slot < 0 ? "" : DRAW_TIMES[1][slot];
        String html;
        if (slot < 0 || (special && day.getDayOfWeek() != DayOfWeek.SUNDAY) || day.isBefore(today().minusDays(399))) {
            html = "<html><body><h3>NAGALAND STATE LOTTERIES</h3><p>No draw on " + key(day) + " at " + time + ".</p></body></html>";
        } else if (!drawn(day, drawTime)) {
            html = "<html><body><p>The result of " + key(day) + " " + time + " is not declared yet.</p></body></html>";
        } else {
            String[] fields = record(1, day, slot, code(day, special ? 9 : slot)).split("\\|");
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Result</title></head><body onload=\"print()\">")
                    .append("<img src=\"logo.png\" width=\"80\"><h2>NAGALAND STATE LOTTERIES</h2><h3>")
                    .append(special ? "IN SRI RAKHI SPECIAL LOTTERY" : fields[4]).append("</h3><p>Draw No. ").append(fields[5])
                    .append(" held on ").append(key(day)).append(" at ").append(special ? "03:00 PM" : fields[2]).append("</p><table>");
            for (int tier = 7; tier < fields.length; tier += 2) {
                page.append("<tr><td>Rs. ").append(fields[tier]).append("</td><td>").append(fields[tier + 1]).append("</td></tr>");
            }
            html = page.append("</table><img src=\"sign-").append(fields[0]).append(".png\"></body></html>").toString();
        }
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String key(LocalDate day) {
        return day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** The Dear bumper draws: Saturdays at 20:10 within the last year, newest first. */
    private List<LocalDate> bumperDays() {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate day = today(); !day.isBefore(today().minusDays(365)); day = day.minusDays(1)) {
            if (day.getDayOfWeek() == DayOfWeek.SATURDAY && drawn(day, DRAW_TIMES[0][2])) {
                days.add(day);
            }
        }
        return days;
    }

    /** GET /bumper?old=0: the bumper draws of the last 7 days; old=1: the 12 before them. JSON array. */
    private void bumper(HttpExchange ex) throws IOException {
        List<LocalDate> days = noBumpers ? List.of() : bumperDays();
        int recent = (int) days.stream().filter(day -> !day.isBefore(today().minusDays(7))).count();
        StringBuilder json = new StringBuilder("[");
        for (LocalDate day : "1".equals(query(ex).get("old")) ? days.subList(recent, Math.min(days.size(), recent + 12)) : days.subList(0, recent)) {
            String id = day.format(DateTimeFormatter.ofPattern("yyMMdd"));
            json.append(json.length() > 1 ? "," : "").append("{\"Date\":").append(quote(key(day)))
                    .append(",\"Name\":").append(quote(record(0, day, 2, code(day, 9)).split("\\|")[4].replace("WEEKLY", "BUMPER")))
                    .append(",\"Link\":").append(quote(baseUrl() + "pdf/" + id + ".pdf")).append(",\"PostData\":").append(quote("id=" + id)).append('}');
        }
        send(ex, 200, "application/json; charset=utf-8", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    /** GET /pdf/<yyMMdd>.pdf: the bumper draw's result as a one-page PDF; 404 for a day without one. */
    private void pdf(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        LocalDate day = null;
        try {
            day = LocalDate.parse(path.substring(5, path.length() - 4), DateTimeFormatter.ofPattern("yyMMdd"));
        } catch (RuntimeException ignored) {
        }
        if (day == null || !path.endsWith(".pdf") || !bumperDays().contains(day)) {
            send(ex, 404, "text/plain; charset=utf-8", "no such draw".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] fields = record(0, day, 2, code(day, 9)).split("\\|");
        List<String> lines = new ArrayList<>(List.of(fields[4].replace("WEEKLY", "BUMPER"), "Draw held on " + key(day) + " at " + fields[2]));
        for (int tier = 7; tier < fields.length; tier += 2) {
            String[] numbers = fields[tier + 1].split(" ");
            for (int i = 0; i < numbers.length; i += 12) {
                lines.add((i == 0 ? "Rs. " + fields[tier] + ": " : "      ") + String.join(" ", Arrays.copyOfRange(numbers, i, Math.min(numbers.length, i + 12))));
            }
        }
        send(ex, 200, "application/pdf", onePagePdf(lines.toArray(new String[0])));
    }

    /** GET /live/<channel>.html: the channel's live page with the next Dear draw time. */
    private void live(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.endsWith(".html")) {
            send(ex, 404, "text/plain; charset=utf-8", "no such channel".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int next = 0;
        while (next < 3 && drawn(today(), DRAW_TIMES[0][next])) {
            next++;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>Live</title></head><body><h2>DEAR LOTTERY LIVE: "
                + path.substring(6, path.length() - 5) + "</h2><p>Next draw: " + (next < 3 ? TIME_TEXTS[0][next] + " today" : TIME_TEXTS[0][0] + " tomorrow")
                + "</p><p><a href=\"" + baseUrl() + "live/" + path.substring(6) + "?feature=emb_imp_woyt\">Watch on the channel</a></p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A PNG of one 8x40 bar per character of the text, its height and colour from the character. */
    private static byte[] png(String text) throws IOException {
        int width = 8 * text.length();
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 40; y++) {
                out.write(0);
                for (int x = 0; x < width; x++) {
                    int c = text.charAt(x / 8);
                    boolean bar = x % 8 != 0 && 40 - y <= 4 + c % 10 * 4;
                    out.write(new byte[]{(byte) (bar ? c * 37 : 255), (byte) (bar ? c * 91 : 255), (byte) (bar ? c * 53 : 255)});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        for (Object[] chunk : new Object[][]{{"IHDR", ByteBuffer.allocate(13).putInt(width).putInt(40).put(new byte[]{8, 2, 0, 0, 0}).array()},
                {"IDAT", pixels.toByteArray()}, {"IEND", new byte[0]}}) {
            byte[] type = ((String) chunk[0]).getBytes(StandardCharsets.US_ASCII);
            byte[] data = (byte[]) chunk[1];
            CRC32 crc = new CRC32();
            crc.update(type);
            crc.update(data);
            png.write(ByteBuffer.allocate(4).putInt(data.length).array());
            png.write(type);
            png.write(data);
            png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        }
        return png.toByteArray();
    }

    /** /bodo/<ddMMyyyy>.pdf: the Bodo result sheet of a day of the last 180, as a one-page PDF. */
    private void bodo(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        LocalDate day = null;
        try {
            day = LocalDate.parse(path.substring(6, path.length() - 4), DateTimeFormatter.ofPattern("ddMMyyyy"));
        } catch (RuntimeException ignored) {
        }
        if (day == null || !path.endsWith(".pdf") || day.isAfter(today()) || day.isBefore(today().minusDays(180))) {
            send(ex, 404, "text/plain; charset=utf-8", "no sheet".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Random random = new Random(day.toEpochDay() * 31 + 7);
        send(ex, 200, "application/pdf", onePagePdf("BODO LOTTERY " + key(day),
                "1st Prize " + String.format("%02d%s %05d", 10 + random.nextInt(90), SERIES.charAt(random.nextInt(SERIES.length())), random.nextInt(100000))));
    }

    /** A valid one-page A4 PDF showing the lines in Helvetica. */
    private static byte[] onePagePdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 9 Tf 30 800 Td 14 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** /old/<ddMMyyyy>/<bodo_bus|bodo_biro|bodo_moina>.png: an old Bodo draw's result image; 404 otherwise. */
    private void old(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("/old/(\\d{8})/(bodo_bus|bodo_biro|bodo_moina)\\.png").matcher(ex.getRequestURI().getPath());
        LocalDate day = null;
        try {
            day = m.matches() ? LocalDate.parse(m.group(1), DateTimeFormatter.ofPattern("ddMMyyyy")) : null;
        } catch (RuntimeException ignored) {
        }
        oldImage(ex, day, day == null ? "" : m.group(2));
    }

    /** An old lottery's result image of a day of the last 400, from the day and the type; 404 for another day. */
    private void oldImage(HttpExchange ex, LocalDate day, String type) throws IOException {
        if (day == null || day.isAfter(today()) || day.isBefore(today().minusDays(399))) {
            send(ex, 404, "text/plain; charset=utf-8", "no such draw".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/png", png(type + key(day) + new Random(day.toEpochDay() * 3 + type.length()).nextInt(100000)));
    }

    /**
     * GET /ticket?date=dd/MM/yyyy&type=regular|deluxe|super_deluxe&code=54J03542: the ticket checked
     * against the Dear draw of that day (1st, 2nd, 3rd draw by game), answered in three lines
     * (result, draw, amount); 400 for a request that is no ticket.
     */
    private void ticket(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex);
        int slot = Arrays.asList("regular", "deluxe", "super_deluxe").indexOf(query.get("type"));
        String code = String.valueOf(query.get("code"));
        LocalDate day = null;
        try {
            day = LocalDate.parse(query.get("date"), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        } catch (RuntimeException ignored) {
        }
        if (slot < 0 || day == null || !code.matches("\\d{2}[A-Z]\\d{5}")) {
            send(ex, 400, "text/plain; charset=utf-8", "not a ticket".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String answer;
        if (!drawn(day, DRAW_TIMES[0][slot])) {
            answer = "Result not declared yet\n" + key(day) + " " + TIME_TEXTS[0][slot] + "\n";
        } else {
            String[] fields = record(0, day, slot, code(day, slot)).split("\\|");
            String[] tiers = {"1st Prize", "Consolation Prize", "2nd Prize", "3rd Prize", "4th Prize", "5th Prize", "6th Prize"};
            int won = -1;
            for (int tier = 0; tier < tiers.length && won < 0; tier++) {
                for (String number : fields[8 + 2 * tier].split(" ")) {
                    won = (tier < 2 ? code.equals(number) : code.endsWith(number)) ? tier : won;
                }
            }
            answer = (won < 0 ? "No prize for " + code : tiers[won] + " for " + code) + "\n" + fields[4] + " " + key(day) + " "
                    + fields[2] + "\n" + (won < 0 ? "" : "Rs. " + fields[7 + 2 * won]);
        }
        send(ex, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }
}
