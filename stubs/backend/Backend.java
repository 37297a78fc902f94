// Stand-in for the app's head-office backend, which can't be had here.
// A small working replacement using only the JDK HTTP server: agents come from agents.csv
// (beside this file); enquiries, customers and uploaded media are stored in the data directory.
// The app reaches it as an HTTP proxy, so requests carry absolute URIs; routing is on the path.
//
// Run: java stubs/backend/Backend.java <port> <dataDir>

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.net.URLDecoder.decode;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.regex.Pattern.CASE_INSENSITIVE;
import static java.util.regex.Pattern.MULTILINE;

public class Backend {

    static final String[] AGENT_KEYS =
            {"AgentId", "FranchiseCode", "SoftwareCode", "AreaAgent", "Name", "UserName", "EmailId", "Mobile", "Address"};
    static final Set<String> ROUTES = Set.of("/API/Registration/LoginUser", "/API/Registration/EnqueryData",
            "/API/Customer/Post", "/API/Miscellaneous/MediaUpload", "/API/Miscellaneous/MediaUploadMulti");

    static final List<Map<String, String>> agents = new ArrayList<>();
    static final Set<Long> customerIds = new HashSet<>(); // guarded by itself, as is lastCustomerId
    static long lastCustomerId = 0;
    static Path dataDir;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/backend/Backend.java <port> <dataDir>");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        dataDir = Path.of(args[1]).toAbsolutePath().normalize();
        Files.createDirectories(dataDir);
        loadAgents();
        loadCustomerIds();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("backend stand-in on port " + port + ", data in " + dataDir);
    }

    // ---- startup data ----

    static void loadAgents() throws IOException {
        String source = System.getProperty("jdk.launcher.sourcefile"); // set by the single-file launcher
        Path csv = source != null ? Path.of(source).toAbsolutePath().resolveSibling("agents.csv")
                : Path.of("stubs/backend/agents.csv");
        List<String> lines = Files.readAllLines(csv, UTF_8);
        String[] header = lines.get(0).trim().split("\\s*,\\s*");
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank()) continue;
            String[] cells = line.split(",", -1);
            Map<String, String> agent = new HashMap<>();
            for (int i = 0; i < header.length; i++) agent.put(header[i], i < cells.length ? cells[i].trim() : "");
            agents.add(agent);
        }
    }

    static void loadCustomerIds() throws IOException {
        Path file = dataDir.resolve("customers.jsonl");
        if (!Files.exists(file)) return;
        for (String line : Files.readAllLines(file, UTF_8)) {
            if (line.isBlank()) continue;
            if (Json.parse(line) instanceof Map<?, ?> customer
                    && customer.get("ServerResponseUserId") instanceof BigDecimal id) {
                customerIds.add(id.longValue());
                lastCustomerId = Math.max(lastCustomerId, id.longValue());
            } else {
                System.err.println("skipping unreadable line in " + file + ": " + line);
            }
        }
    }

    // ---- dispatch ----

    static class BadRequest extends Exception {
        BadRequest(String message) { super(message); }
    }

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (!ROUTES.contains(path)) {
                reply(ex, 404, "text/plain", "Not found: " + path);
                return;
            }
            if (!ex.getRequestMethod().equals("POST")) {
                ex.getResponseHeaders().set("Allow", "POST");
                reply(ex, 405, "text/plain", "Method not allowed: " + ex.getRequestMethod());
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            try {
                String json = switch (path) {
                    case "/API/Registration/LoginUser" -> login(new String(body, UTF_8));
                    case "/API/Registration/EnqueryData" -> enquiry(new String(body, UTF_8));
                    case "/API/Customer/Post" -> customers(new String(body, UTF_8));
                    case "/API/Miscellaneous/MediaUpload" -> upload(ex, body, false);
                    default -> upload(ex, body, true);
                };
                reply(ex, 200, "application/json", json);
            } catch (BadRequest e) {
                reply(ex, 400, "text/plain", "Bad request: " + e.getMessage());
            }
        } catch (Exception e) {
            System.err.println("error on " + ex.getRequestMethod() + " " + ex.getRequestURI() + ": " + e);
            try {
                reply(ex, 500, "text/plain", "Internal error");
            } catch (IOException | RuntimeException ignored) { // headers already sent or connection gone
            }
        } finally {
            ex.close();
        }
    }

    static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---- endpoints ----

    static String login(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(decode(pair.substring(0, eq), UTF_8), decode(pair.substring(eq + 1), UTF_8));
        }
        Map<String, String> agent = agents.stream()
                .filter(a -> a.get("FranchiseCode").equals(form.get("franchiseCode"))
                        && a.get("UserName").equals(form.get("UserName"))
                        && a.get("Password").equals(form.get("Password")))
                .findFirst().orElse(null);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : AGENT_KEYS) {
            out.put(key, agent != null ? agent.getOrDefault(key, "") : key.equals("AgentId") ? "0" : "");
        }
        return Json.write(out);
    }

    static String enquiry(String body) throws IOException {
        if (!(Json.parse(body) instanceof Map<?, ?> enquiry)) return "{\"statusCode\":0}";
        for (String key : new String[] {"Name", "EmailId", "Mobile", "Address"}) {
            Object v = enquiry.get(key);
            if (!(v instanceof String s ? !s.isBlank() : v instanceof BigDecimal)) return "{\"statusCode\":0}";
        }
        append("enquiries.jsonl", Json.write(enquiry) + "\n");
        return "{\"statusCode\":1}";
    }

    static String customers(String body) throws IOException, BadRequest {
        if (!(Json.parse(body) instanceof List<?> list) || !list.stream().allMatch(e -> e instanceof Map)) {
            throw new BadRequest("expected a JSON array of customer objects");
        }
        StringBuilder lines = new StringBuilder();
        List<String> answers = new ArrayList<>();
        synchronized (customerIds) {
            for (Object element : list) {
                Map<Object, Object> customer = new LinkedHashMap<>((Map<?, ?>) element);
                long id = ++lastCustomerId;
                customerIds.add(id);
                customer.put("ServerResponseUserId", BigDecimal.valueOf(id));
                lines.append(Json.write(customer)).append('\n');
                answers.add("{\"ServerResponseUserId\":" + id + "}");
            }
            append("customers.jsonl", lines.toString());
        }
        return "[" + String.join(",", answers) + "]";
    }

    static String upload(HttpExchange ex, byte[] body, boolean multi) throws IOException, BadRequest {
        String contentType = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundary.find()) throw new BadRequest("expected multipart/form-data with a boundary");
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Part part : parts(body, boundary.group(1))) {
            if (part.filename == null) {
                fields.put(part.name, new String(part.data, UTF_8).trim());
            } else if (multi || part.name.equals("profile_image")) {
                String path = part.filename.replace('\\', '/'), name = path.substring(path.lastIndexOf('/') + 1);
                if (name.isBlank() || name.equals(".") || name.equals("..")) throw new BadRequest("bad filename " + path);
                files.put(name, part.data);
            }
        }
        String userId = fields.getOrDefault("UserID", "");
        long id;
        synchronized (customerIds) {
            try {
                id = Long.parseLong(userId);
            } catch (NumberFormatException e) {
                id = 0;
            }
            if (!customerIds.contains(id)) return Json.write(Map.of("error", "Unknown UserID " + userId));
        }
        if (files.isEmpty()) throw new BadRequest(multi ? "no file parts" : "no profile_image file part");
        Path dir = Files.createDirectories(dataDir.resolve("media").resolve(Long.toString(id)));
        for (var file : files.entrySet()) Files.write(dir.resolve(file.getKey()), file.getValue());
        String message = multi ? "Stored " + files.size() + " file(s) for customer " + id
                : "Stored profile image " + files.keySet().iterator().next() + " for customer " + id;
        return Json.write(Map.of("message", message));
    }

    static synchronized void append(String file, String text) throws IOException {
        Files.writeString(dataDir.resolve(file), text, UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    // ---- multipart/form-data ----

    record Part(String name, String filename, byte[] data) {}

    static final Pattern DISPOSITION = Pattern.compile("^Content-Disposition:(.*)$", CASE_INSENSITIVE | MULTILINE);
    static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", CASE_INSENSITIVE);
    static final Pattern FILENAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"", CASE_INSENSITIVE);

    /** Splits a multipart body; works on the raw bytes as ISO-8859-1, which maps each byte to one char. */
    static List<Part> parts(byte[] body, String boundary) throws BadRequest {
        // A leading CRLF makes the first delimiter look like all the others.
        String data = "\r\n" + new String(body, ISO_8859_1), delimiter = "\r\n--" + boundary;
        List<Part> parts = new ArrayList<>();
        int at = data.indexOf(delimiter);
        if (at < 0) throw new BadRequest("multipart boundary not found");
        while (!data.startsWith("--", at + delimiter.length())) {
            int lineEnd = data.indexOf("\r\n", at + delimiter.length());
            int headersEnd = data.indexOf("\r\n\r\n", Math.max(lineEnd, 0));
            int next = data.indexOf(delimiter, headersEnd + 4);
            if (lineEnd < 0 || headersEnd < 0 || next < 0) throw new BadRequest("malformed multipart body");
            String headers = new String(data.substring(lineEnd, headersEnd).getBytes(ISO_8859_1), UTF_8);
            Matcher d = DISPOSITION.matcher(headers);
            if (!d.find()) throw new BadRequest("multipart part without Content-Disposition");
            Matcher n = NAME.matcher(d.group(1)), f = FILENAME.matcher(d.group(1));
            byte[] content = data.substring(headersEnd + 4, next).getBytes(ISO_8859_1);
            parts.add(new Part(n.find() ? n.group(1) : "", f.find() ? f.group(1) : null, content));
            at = next;
        }
        return parts;
    }

    // ---- tiny JSON reader and writer ----

    /** Reads JSON into Map (keeping key order), List, String, BigDecimal, Boolean or null. */
    static class Json {
        static final Pattern NUMBER = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        /** Parses the whole text as one value; returns null if it is not valid JSON. */
        static Object parse(String text) {
            Json json = new Json(text);
            try {
                Object value = json.value();
                json.skipSpace();
                return json.i == text.length() ? value : null;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        private Object value() {
            skipSpace();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                char close = c == '{' ? '}' : ']';
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                skipSpace();
                if (!peek(close)) {
                    do {
                        skipSpace();
                        if (c == '[') {
                            list.add(value());
                        } else {
                            if (!s.startsWith("\"", i)) throw error("expected a key");
                            String key = string();
                            skipSpace();
                            expect(':');
                            map.put(key, value());
                        }
                        skipSpace();
                    } while (peek(','));
                    expect(close);
                }
                return c == '{' ? map : list;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            Matcher m = NUMBER.matcher(s).region(i, s.length());
            if (!m.lookingAt()) throw error("unexpected character '" + c + "'");
            i = m.end();
            return new BigDecimal(m.group());
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            i++; // opening quote
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return out.toString();
                if (c != '\\') {
                    out.append(c);
                } else if (i < s.length() && "\"\\/bfnrt".indexOf(s.charAt(i)) >= 0) {
                    out.append("\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(s.charAt(i++))));
                } else if (s.startsWith("u", i) && i + 5 <= s.length()) {
                    out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); // may throw an IAE
                    i += 5;
                } else {
                    throw error("bad escape");
                }
            }
        }

        private void skipSpace() {
            while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++;
        }

        private boolean peek(char c) {
            boolean found = i < s.length() && s.charAt(i) == c;
            if (found) i++;
            return found;
        }

        private void expect(char c) {
            if (!peek(c)) throw error("expected '" + c + "'");
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException(what + " at offset " + i);
        }

        /** Writes a value of the types parse() returns as one line of JSON. */
        static String write(Object v) {
            if (v == null || v instanceof BigDecimal || v instanceof Boolean) return String.valueOf(v);
            if (v instanceof String str) return quote(str);
            List<String> items = new ArrayList<>();
            if (v instanceof Map<?, ?> map) {
                map.forEach((k, x) -> items.add(quote(k.toString()) + ":" + write(x)));
                return "{" + String.join(",", items) + "}";
            }
            for (Object x : (List<?>) v) items.add(write(x));
            return "[" + String.join(",", items) + "]";
        }

        static String quote(String str) {
            StringBuilder out = new StringBuilder("\"");
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            return out.append('"').toString();
        }
    }
}
