// Stand-in for the app's head-office backend, which can't be had here.
// A small working replacement on the JDK HTTP server, with Gson for JSON: agents come from agents.csv
// (beside this file); enquiries, customers and uploaded media are stored in the data directory.
// The app reaches it as an HTTPS proxy: a CONNECT on the given port is tunnelled to the HTTPS server,
// whose key for the app's host is made with keytool into <dataDir>/backend.p12 when missing (the
// test JVM trusts that file). Routing is on the path.
//
// Run: java -cp <gson jar> stubs/backend/Backend.java <port> <dataDir>

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.StreamSupport;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.net.URLDecoder.decode;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.regex.Pattern.CASE_INSENSITIVE;
import static java.util.regex.Pattern.MULTILINE;

public class Backend {

    static final String HOST = "api.capture-service.example";
    static final char[] KEY_PASSWORD = "changeit".toCharArray();

    static final String[] AGENT_KEYS =
            {"AgentId", "FranchiseCode", "SoftwareCode", "AreaAgent", "Name", "UserName", "EmailId", "Mobile", "Address"};
    static final Set<String> ROUTES = Set.of("/API/Registration/LoginUser", "/API/Registration/EnqueryData",
            "/API/Customer/Post", "/API/Miscellaneous/MediaUpload", "/API/Miscellaneous/MediaUploadMulti");

    static final List<Map<String, String>> agents = new ArrayList<>();
    static final Set<Long> customerIds = new HashSet<>(); // guarded by itself, as is lastCustomerId
    static long lastCustomerId = 0;
    static Path dataDir;

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java -cp <gson jar> stubs/backend/Backend.java <port> <dataDir>");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        dataDir = Path.of(args[1]).toAbsolutePath().normalize();
        Files.createDirectories(dataDir);
        loadAgents();
        loadCustomerIds();

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("backend stand-in on port " + port + ", data in " + dataDir);
        ExecutorService tunnels = Executors.newCachedThreadPool();
        while (true) {
            Socket client = proxy.accept();
            tunnels.execute(() -> tunnel(client, server.getAddress().getPort(), tunnels));
        }
    }

    static SSLContext tls() throws Exception {
        Path keys = dataDir.resolve("backend.p12");
        if (Files.notExists(keys)) {
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=" + HOST,
                    "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12", "-keystore", keys.toString(),
                    "-storepass", new String(KEY_PASSWORD)).inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool could not make " + keys);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            store.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, KEY_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /** Answers a CONNECT with 200 and then copies bytes both ways to the HTTPS server. */
    static void tunnel(Socket client, int httpsPort, ExecutorService tunnels) {
        try (client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            if (!head.toString(ISO_8859_1).startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nConnection: close\r\n\r\n".getBytes(ISO_8859_1));
                return;
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), httpsPort)) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                tunnels.execute(() -> copy(server, client));
                copy(client, server);
            }
        } catch (IOException e) {
            System.err.println("tunnel: " + e);
        }
    }

    /** Copies until either side ends, then closes both, which ends the other direction too. */
    static void copy(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) { // the other direction closed the sockets
        }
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
            if (parse(line) instanceof JsonObject customer
                    && customer.get("ServerResponseUserId") instanceof JsonPrimitive id && id.isNumber()) {
                customerIds.add(id.getAsLong());
                lastCustomerId = Math.max(lastCustomerId, id.getAsLong());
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
        JsonObject out = new JsonObject();
        for (String key : AGENT_KEYS) {
            out.addProperty(key, agent != null ? agent.getOrDefault(key, "") : key.equals("AgentId") ? "0" : "");
        }
        return out.toString();
    }

    static String enquiry(String body) throws IOException {
        if (!(parse(body) instanceof JsonObject enquiry)) return "{\"statusCode\":0}";
        for (String key : new String[] {"Name", "EmailId", "Mobile", "Address"}) {
            if (!(enquiry.get(key) instanceof JsonPrimitive v && (v.isString() ? !v.getAsString().isBlank() : v.isNumber()))) {
                return "{\"statusCode\":0}";
            }
        }
        append("enquiries.jsonl", enquiry + "\n");
        return "{\"statusCode\":1}";
    }

    static String customers(String body) throws IOException, BadRequest {
        if (!(parse(body) instanceof JsonArray list)
                || !StreamSupport.stream(list.spliterator(), false).allMatch(JsonElement::isJsonObject)) {
            throw new BadRequest("expected a JSON array of customer objects");
        }
        StringBuilder lines = new StringBuilder();
        List<String> answers = new ArrayList<>();
        synchronized (customerIds) {
            for (JsonElement element : list) {
                JsonObject customer = element.getAsJsonObject();
                long id = ++lastCustomerId;
                customerIds.add(id);
                customer.addProperty("ServerResponseUserId", id);
                lines.append(customer).append('\n');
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
            if (!customerIds.contains(id)) return object("error", "Unknown UserID " + userId);
        }
        if (files.isEmpty()) throw new BadRequest(multi ? "no file parts" : "no profile_image file part");
        Path dir = Files.createDirectories(dataDir.resolve("media").resolve(Long.toString(id)));
        for (var file : files.entrySet()) Files.write(dir.resolve(file.getKey()), file.getValue());
        String message = multi ? "Stored " + files.size() + " file(s) for customer " + id
                : "Stored profile image " + files.keySet().iterator().next() + " for customer " + id;
        return object("message", message);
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

    // ---- JSON, through Gson ----

    static final TypeAdapter<JsonElement> TREE = new Gson().getAdapter(JsonElement.class);

    /** Parses the whole text as one value of strict JSON; returns null if it is not valid JSON. */
    static JsonElement parse(String text) {
        try {
            JsonReader reader = new JsonReader(new StringReader(text)); // strict unless told otherwise
            JsonElement value = TREE.read(reader);
            return reader.peek() == JsonToken.END_DOCUMENT ? value : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static String object(String key, String value) {
        JsonObject out = new JsonObject();
        out.addProperty(key, value);
        return out.toString();
    }
}
