// Stand-in for the app's PHP back end, its FTP host and the mail that carries reset codes, for the
// tests and the start command (the real services can't be had here). Written from the app's callers.
// HTTP (com.sun.net.httpserver) on 127.0.0.1:80 and FTP (Apache FtpServer) on 127.0.0.1:21; the app
// reaches them by its own host names through the hosts file stubs/hosts. Data lives in memory,
// seeded from stubs/data/seed.json; the endpoints themselves are in Endpoints.java.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class BackEndServer {

    public static final String BIND_ADDRESS = "127.0.0.1";
    public static final int HTTP_PORT = 80, FTP_PORT = 21;
    public static final String PASSIVE_PORTS = "30000-30100";
    public static final String FTP_USER = "FTP_USERNAME", FTP_PASSWORD = "FTP_PASSWORD";
    /** The FTP user's folder for CVs, below its home; public_html is also the HTTP server's web root. */
    public static final String UPLOAD_DIR = "public_html/application/FileManager/uploads/cv/";
    /** The URL under which files uploaded to UPLOAD_DIR are served. */
    public static final String UPLOAD_URL = "http://www.jobsboard.example/application/FileManager/uploads/cv/";
    public static final String AUTH_PASSWORD = "AUTH_PASSWORD";
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class Account {
        public int id;
        public volatile String email, password, phone, displayName;
        /** Only test code gives an account balance; the server only spends it. */
        public volatile double balance;
        /** Paid time lasts until here; a new account's expiry is its creation time, so it starts expired. */
        public volatile LocalDateTime expiry;
        public volatile LocalDateTime created;
        /** The reset code last mailed to this account, and whether it was checked. */
        public volatile String resetCode;
        public volatile boolean resetCodeChecked;
    }

    public static class Post {
        public int id;
        public String title, company, address, email, description, deadline, postDate, status, type, city, country, phone1, phone2;
    }

    public static class Cv {
        public int id, userId;
        /** newPath is the text "null" until staff upload an edited CV (then set updated too). */
        public volatile String oldPath, newPath = "null", message;
        public volatile LocalDateTime created, updated;
    }

    public static class Message {
        public String userId, name, email, device, message;
        public LocalDateTime received;
    }

    public static class SubscriptionPackage {
        public int id, days;
        public String title, price, created;
    }

    public static class Notification {
        public int id, activityId, versionId, cancellable, headsUp, sound, vibrate;
        public String title, message, color;
    }

    public static class Activity {
        public int id;
        public String name, packageName, path, versionId;
    }

    public static class NotificationIntent {
        public int id, activityId, notificationId;
        public String key, type, value;
    }

    public static class Statistic {
        public String notificationId, userId, userEmail, userName, deviceMan, deviceModel, androidVersion;
        public LocalDateTime received;
    }

    // State the tests may read (and, for accounts and CVs, change). Seeded once per JVM; stop() and
    // startOnce() keep it; reset() reseeds it.
    public static final List<Account> ACCOUNTS = new CopyOnWriteArrayList<>();
    public static final List<Post> POSTS = new CopyOnWriteArrayList<>();
    public static final List<Cv> CVS = new CopyOnWriteArrayList<>();
    public static final List<Message> MESSAGES = new CopyOnWriteArrayList<>();
    public static final List<SubscriptionPackage> SUBSCRIPTIONS = new CopyOnWriteArrayList<>();
    public static final List<Notification> NOTIFICATIONS = new CopyOnWriteArrayList<>();
    public static final List<Activity> ACTIVITIES = new CopyOnWriteArrayList<>();
    public static final List<NotificationIntent> INTENTS = new CopyOnWriteArrayList<>();
    public static final List<Statistic> STATISTICS = new CopyOnWriteArrayList<>();
    /** Mailed reset codes, one "to, code" entry each, oldest first. */
    public static final List<String> OUTBOX = new CopyOnWriteArrayList<>();
    /** Realtime trigger data: location (package without dots) to its children (key to value, e.g. "n!:1!;"). */
    public static final Map<String, Map<String, String>> TRIGGERS = new ConcurrentHashMap<>();
    /** The FTP user's home; public_html below it is the web root. */
    public static volatile Path ftpHome;
    /** When true each request is logged on stdout (main sets it). */
    public static volatile boolean verbose = Boolean.getBoolean("backend.verbose");

    static final Object LOCK = new Object();
    private static final Pattern TRIGGER_PATH = Pattern.compile("/([^/]+)/Notifications/?\\.json");
    private static boolean seeded;
    private static HttpServer http;
    private static FtpServer ftp;
    private static ExecutorService pool;

    private BackEndServer() {
    }

    /** Starts both servers unless running; seeds the data on the first start in this JVM. */
    public static synchronized void startOnce() {
        if (http != null) return;
        if (!seeded) reset();
        try {
            startFtp();
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress(BIND_ADDRESS, HTTP_PORT), 50);
            http.createContext("/", BackEndServer::handle);
            http.setExecutor(pool);
            http.start();
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("back-end stand-in could not start (ports " + HTTP_PORT + ", " + FTP_PORT + " on "
                    + BIND_ADDRESS + " free? running as root?): " + e, e);
        }
    }

    /** Stops both servers (the data stays); startOnce() starts them again. */
    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (ftp != null) ftp.stop();
        if (pool != null) pool.shutdownNow();
        http = null;
        ftp = null;
        pool = null;
    }

    public static synchronized boolean isRunning() {
        return http != null;
    }

    /** Drops everything (accounts, CVs, uploads, messages, statistics, outbox) and loads the seed again. */
    public static synchronized void reset() {
        synchronized (LOCK) {
            try {
                for (List<?> l : List.of(ACCOUNTS, POSTS, CVS, MESSAGES, SUBSCRIPTIONS, NOTIFICATIONS, ACTIVITIES, INTENTS, STATISTICS, OUTBOX))
                    l.clear();
                TRIGGERS.clear();
                if (ftpHome == null) {
                    Path home = ftpHome = Files.createTempDirectory("backend-ftp-home");
                    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                        try (Stream<Path> all = Files.walk(home)) {
                            all.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                        } catch (IOException ignored) {
                            // left in the temp folder
                        }
                    }));
                }
                Path uploads = ftpHome.resolve(UPLOAD_DIR);
                if (Files.isDirectory(uploads))
                    try (Stream<Path> files = Files.list(uploads)) {
                        for (Path f : (Iterable<Path>) files::iterator) Files.deleteIfExists(f);
                    }
                Files.createDirectories(uploads);
                seed(new JSONObject(Files.readString(seedFile(), StandardCharsets.UTF_8)));
                seeded = true;
            } catch (Exception e) {
                throw new IllegalStateException("back-end stand-in could not load its seed data: " + e, e);
            }
        }
    }

    /** The children of a trigger location, made on first use; tests put or remove triggers here. */
    public static Map<String, String> triggers(String location) {
        return TRIGGERS.computeIfAbsent(location, k -> new ConcurrentSkipListMap<>());
    }

    /** The account with this email (any case) or phone number, or null. */
    public static Account account(String emailOrPhone) {
        if (emailOrPhone == null || emailOrPhone.trim().isEmpty()) return null;
        String key = emailOrPhone.trim();
        for (Account a : ACCOUNTS)
            if (key.equalsIgnoreCase(a.email) || key.equals(a.phone)) return a;
        return null;
    }

    /** Adds an account as createAccount.php does (balance 0, expired), for tests that start signed in. */
    public static Account addAccount(String email, String password, String phone, String displayName) {
        synchronized (LOCK) {
            Account a = new Account();
            a.id = ACCOUNTS.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            a.email = email;
            a.password = password;
            a.phone = phone;
            a.displayName = displayName;
            a.created = a.expiry = LocalDateTime.now().withNano(0);
            ACCOUNTS.add(a);
            return a;
        }
    }

    /** The last reset code mailed to this address, or null. */
    public static String lastCodeFor(String to) {
        String code = null;
        for (String entry : OUTBOX)
            if (entry.startsWith(to + ", ")) code = entry.substring(to.length() + 2);
        return code;
    }

    public static void main(String[] args) throws InterruptedException {
        verbose = true;
        startOnce();
        Runtime.getRuntime().addShutdownHook(new Thread(BackEndServer::stop));
        System.out.println("back-end stand-in: HTTP on " + BIND_ADDRESS + ":" + HTTP_PORT + ", FTP on " + BIND_ADDRESS + ":" + FTP_PORT
                + " (home " + ftpHome + "); " + POSTS.size() + " posts seeded");
        new CountDownLatch(1).await();
    }

    private static Path seedFile() {
        String given = System.getProperty("backend.seed");
        if (given != null) return Paths.get(given);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/data/seed.json");
            if (Files.isRegularFile(p)) return p;
        }
        throw new IllegalStateException("stubs/data/seed.json not found from " + Paths.get("").toAbsolutePath() + " (set -Dbackend.seed)");
    }

    private static void seed(JSONObject s) throws Exception {
        load(s.getJSONArray("posts"), Post.class, POSTS);
        load(s.getJSONArray("subscriptions"), SubscriptionPackage.class, SUBSCRIPTIONS);
        load(s.getJSONArray("activities"), Activity.class, ACTIVITIES);
        load(s.getJSONArray("notifications"), Notification.class, NOTIFICATIONS);
        load(s.getJSONArray("intents"), NotificationIntent.class, INTENTS);
        JSONObject t = s.getJSONObject("triggers");
        for (Iterator<String> locations = t.keys(); locations.hasNext(); ) {
            String location = locations.next();
            JSONObject children = t.getJSONObject(location);
            for (Iterator<String> keys = children.keys(); keys.hasNext(); ) {
                String key = keys.next();
                triggers(location).put(key, children.getString(key));
            }
        }
    }

    /** Each seed record's keys are the public field names of its class (int or String fields). */
    private static <T> void load(JSONArray records, Class<T> type, List<T> into) throws Exception {
        for (int i = 0; i < records.length(); i++) {
            JSONObject o = records.getJSONObject(i);
            T item = type.getDeclaredConstructor().newInstance();
            for (Field f : type.getFields())
                if (o.has(f.getName())) f.set(item, f.getType() == int.class ? (Object) o.getInt(f.getName()) : o.getString(f.getName()));
            into.add(item);
        }
    }

    private static void startFtp() throws Exception {
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = users.createUserManager(); // no file: kept in memory
        BaseUser user = new BaseUser();
        user.setName(FTP_USER);
        user.setPassword(FTP_PASSWORD);
        user.setHomeDirectory(ftpHome.toString());
        List<Authority> rights = new ArrayList<>();
        rights.add(new WritePermission());
        rights.add(new ConcurrentLoginPermission(0, 0));
        user.setAuthorities(rights);
        userManager.save(user);

        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassivePorts(PASSIVE_PORTS);
        data.setPassiveAddress(BIND_ADDRESS);
        data.setPassiveExternalAddress(BIND_ADDRESS);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(BIND_ADDRESS);
        listener.setPort(FTP_PORT);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());

        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(userManager);
        ftp = factory.createServer();
        ftp.start();
    }

    // ---- HTTP plumbing -------------------------------------------------------------------------

    private static void handle(HttpExchange ex) {
        try {
            // From the raw target: a path like "//Utilities/..." would otherwise parse as a host.
            String target = ex.getRequestURI().toString().replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?]*", "");
            int query = target.indexOf('?');
            String path = URI.create((query < 0 ? target : target.substring(0, query)).replaceAll("/{2,}", "/")).getPath();
            Map<String, String> params = new HashMap<>();
            parseForm(query < 0 ? null : target.substring(query + 1), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            if (verbose) System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " " + redact(params));

            String route = path.startsWith("/application/") ? path.substring("/application/".length()) : path.substring(1);
            Endpoints.Endpoint endpoint = Endpoints.ROUTES.get(route);
            if (endpoint != null) {
                JSONObject reply;
                synchronized (LOCK) {
                    reply = endpoint.handle(params);
                }
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher trigger = TRIGGER_PATH.matcher(path);
            if (trigger.matches() && ex.getRequestMethod().equals("GET")) {
                Map<String, String> children = TRIGGERS.get(trigger.group(1));
                String json = children == null || children.isEmpty() ? "null" : new JSONObject(new HashMap<>(children)).toString();
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path webRoot = ftpHome.resolve("public_html").normalize();
            Path file = webRoot.resolve(path.substring(1)).normalize();
            if (file.startsWith(webRoot) && Files.isRegularFile(file)) {
                String type = Files.probeContentType(file);
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                return;
            }
            send(ex, 404, "application/json; charset=utf-8",
                    Endpoints.reply(0, "Not found: " + path).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException notForm) {
                return; // a body that isn't form-encoded carries no parameters
            }
        }
    }

    private static String redact(Map<String, String> params) {
        Map<String, String> shown = new HashMap<>(params);
        shown.replaceAll((k, v) -> k.contains("password") ? "***" : v);
        return shown.toString();
    }
}
