// Stand-in for the app's PHP back end, for the tests and the start command: the endpoints that
// BackEndServer routes to, written from the app's *PHPConnection callers. Each works on the in-memory
// state of BackEndServer and replies with a JSON object holding success (1 or 0) and message, plus the
// fields the callers read ("<id> <field>" keys listed by an ids array, dates as yyyy-MM-dd HH:mm:ss).
// The reset-code "mail" is the OUTBOX list and a line on stdout.
package backend;

import backend.BackEndServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import static backend.BackEndServer.ACCOUNTS;
import static backend.BackEndServer.DATE;
import static backend.BackEndServer.account;

/**
 * Maps back-end paths in ROUTES to handlers that read a query map and build a reply() object,
 * reading and changing the shared accounts and lists of BackEndServer. Four routes pass through
 * authorised(), which checks the auth parameter before the handler runs. The reset routes depend
 * on order: sendResetCode stores a fresh code and clears its checked flag, checkResetCode sets
 * that flag on a matching code, and only then does resetPassword change the password and clear
 * both. Listings are filtered by search text, sorted newest first and returned in pages of
 * PAGE_SIZE starting at from_position.
 */
final class Endpoints {

    interface Endpoint {
        JSONObject handle(Map<String, String> p) throws Exception;
    }

    static final int PAGE_SIZE = 10;
    static final Map<String, Endpoint> ROUTES = new HashMap<>();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern EXTENSION = Pattern.compile("(\\.[A-Za-z0-9]{1,10}){0,3}");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    static {
        ROUTES.put("account/logIn.php", Endpoints::logIn);
        ROUTES.put("account/createAccount.php", Endpoints::createAccount);
        ROUTES.put("account/changePhone.php", Endpoints::changePhone);
        ROUTES.put("account/changeDisplayName.php", Endpoints::changeDisplayName);
        ROUTES.put("account/changeEmail.php", Endpoints::changeEmail);
        ROUTES.put("account/changePassword.php", Endpoints::changePassword);
        ROUTES.put("account/getBalance.php", Endpoints::getBalance);
        ROUTES.put("account/expiryDate.php", Endpoints::expiryDate);
        ROUTES.put("listings/getAllListings.php", Endpoints::getAllListings);
        ROUTES.put("cv/getMyCVs.php", Endpoints::getMyCVs);
        ROUTES.put("cv/createCV.php", Endpoints::createCV);
        ROUTES.put("FileManager/getUploadingPath.php", Endpoints::getUploadingPath);
        ROUTES.put("subscriptions/getSubscriptions.php", Endpoints::getSubscriptions);
        ROUTES.put("subscriptions/addSubscription.php", Endpoints::addSubscription);
        ROUTES.put("ContactUs/sendMessage.php", authorised(Endpoints::sendMessage));
        ROUTES.put("ResetPassword/sendEmail.php", authorised(Endpoints::sendResetCode));
        ROUTES.put("ResetPassword/checkCode.php", authorised(Endpoints::checkResetCode));
        ROUTES.put("ResetPassword/changePassword.php", authorised(Endpoints::resetPassword));
        ROUTES.put("Utilities/Notifications/getNotification.php", Endpoints::getNotification);
        ROUTES.put("Utilities/Notifications/addNotificationStatistics.php", Endpoints::addNotificationStatistics);
        ROUTES.put("Utilities/Activity/getActivity.php", Endpoints::getActivity);
        ROUTES.put("Utilities/Activity/getAll.php", Endpoints::getAllActivities);
        ROUTES.put("Utilities/Intent/getIntents.php", Endpoints::getIntents);
    }

    private Endpoints() {
    }

    static JSONObject reply(int success, String message) {
        try {
            JSONObject o = new JSONObject();
            o.put("success", success);
            o.put("message", message);
            return o;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    /** Replies 0 unless the query's auth is AuthorizationManager.getCode()'s, today on this machine's clock. */
    private static Endpoint authorised(Endpoint e) {
        return p -> {
            LocalDate today = LocalDate.now();
            String expected = BackEndServer.AUTH_PASSWORD + ((today.getYear() - 1900) - today.getDayOfMonth());
            return expected.equals(p.get("auth")) ? e.handle(p) : reply(0, "Not authorised");
        };
    }

    private static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- account ---------------------------------------------------------------------------------

    private static JSONObject logIn(Map<String, String> p) throws Exception {
        String email = text(p, "email"), password = p.get("password");
        if (email.isEmpty() || password == null || password.isEmpty()) return reply(0, "Enter your email and password");
        Account a = account(email);
        if (a == null || !a.password.equals(password)) return reply(0, "Wrong email or password");
        JSONObject o = reply(1, "Welcome back, " + a.displayName);
        o.put("displayname", a.displayName);
        o.put("phone", a.phone);
        o.put("email", a.email);
        o.put("user_id", a.id);
        return o;
    }

    private static JSONObject createAccount(Map<String, String> p) throws Exception {
        String email = text(p, "email"), phone = text(p, "phonenumber"), name = text(p, "displayname");
        String password = p.get("password");
        if (email.isEmpty() || phone.isEmpty() || name.isEmpty() || password == null || password.isEmpty())
            return reply(0, "Fill in every field");
        if (!EMAIL.matcher(email).matches()) return reply(0, "Invalid email address");
        if (account(email) != null) return reply(0, "An account with this email already exists");
        if (account(phone) != null) return reply(0, "An account with this phone number already exists");
        JSONObject o = reply(1, "Account created");
        o.put("user_id", BackEndServer.addAccount(email, password, phone, name).id);
        return o;
    }

    private static JSONObject changePhone(Map<String, String> p) {
        Account a = account(p.get("email"));
        String phone = text(p, "phone");
        if (a == null) return reply(0, "No such account");
        if (phone.isEmpty()) return reply(0, "Enter a phone number");
        Account other = account(phone);
        if (other != null && other != a) return reply(0, "This phone number is already in use");
        a.phone = phone;
        return reply(1, "Phone number changed");
    }

    private static JSONObject changeDisplayName(Map<String, String> p) {
        Account a = account(p.get("email"));
        String name = text(p, "displayname");
        if (a == null) return reply(0, "No such account");
        if (name.isEmpty()) return reply(0, "Enter a display name");
        a.displayName = name;
        return reply(1, "Display name changed");
    }

    private static JSONObject changeEmail(Map<String, String> p) {
        Account a = account(p.get("email"));
        String email = text(p, "new_email");
        if (a == null) return reply(0, "No such account");
        if (!EMAIL.matcher(email).matches()) return reply(0, "Invalid email address");
        Account other = account(email);
        if (other != null && other != a) return reply(0, "This email is already in use");
        a.email = email;
        return reply(1, "Email changed");
    }

    private static JSONObject changePassword(Map<String, String> p) {
        Account a = account(p.get("email"));
        String newPassword = p.get("new_password");
        if (a == null) return reply(0, "No such account");
        if (!a.password.equals(p.get("password"))) return reply(0, "Wrong password");
        if (newPassword == null || newPassword.isEmpty()) return reply(0, "Enter a new password");
        a.password = newPassword;
        return reply(1, "Password changed");
    }

    private static JSONObject getBalance(Map<String, String> p) throws Exception {
        Account a = account(p.get("email"));
        if (a == null) return reply(0, "No such account");
        JSONObject o = reply(1, "Balance");
        o.put("balance", money(a.balance));
        return o;
    }

    private static JSONObject expiryDate(Map<String, String> p) throws Exception {
        Account a = account(p.get("email"));
        if (a == null) return reply(0, "No such account");
        LocalDateTime now = LocalDateTime.now().withNano(0), expiry = a.expiry == null ? now : a.expiry;
        String until = expiry.format(DATE);
        boolean paid = expiry.isAfter(now);
        JSONObject o = reply(paid ? 1 : 0, paid ? "Subscribed until " + until : "Your subscription has expired");
        o.put("expiry_date", until);
        return o;
    }

    // ---- posts -----------------------------------------------------------------------------------

    private static JSONObject getAllListings(Map<String, String> p) throws Exception {
        int from;
        try {
            from = Math.max(0, Integer.parseInt(p.getOrDefault("from_position", "0").trim()));
        } catch (NumberFormatException e) {
            return reply(0, "Bad from_position");
        }
        String search = text(p, "search").toLowerCase(Locale.ROOT);
        List<Post> found = new ArrayList<>();
        for (Post post : BackEndServer.POSTS)
            if (search.isEmpty() || (post.title + "\n" + post.description + "\n" + post.company + "\n" + post.city)
                    .toLowerCase(Locale.ROOT).contains(search))
                found.add(post);
        found.sort(Comparator.comparing((Post x) -> x.postDate).thenComparing(x -> x.id).reversed()); // newest first
        JSONObject o = reply(1, found.size() + (search.isEmpty() ? " posts" : " posts match"));
        o.put("total", found.size());
        JSONArray ids = new JSONArray();
        for (Post post : found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))) {
            int id = post.id;
            ids.put(id);
            o.put(id + " address", post.address);
            o.put(id + " company", post.company);
            o.put(id + " email", post.email);
            o.put(id + " title", post.title);
            o.put(id + " description", post.description);
            o.put(id + " deadline", post.deadline);
            o.put(id + " post_date", post.postDate);
            o.put(id + " status", post.status);
            o.put(id + " type", post.type);
            o.put(id + " city", post.city);
            o.put(id + " country", post.country);
            o.put(id + " phone1", post.phone1);
            o.put(id + " phone2", post.phone2);
        }
        o.put("ids", ids);
        return o;
    }

    // ---- CVs and uploads -------------------------------------------------------------------------

    private static Account accountById(String id) {
        for (Account a : ACCOUNTS)
            if (String.valueOf(a.id).equals(id == null ? null : id.trim())) return a;
        return null;
    }

    private static JSONObject getMyCVs(Map<String, String> p) throws Exception {
        Account a = accountById(p.get("user_id"));
        if (a == null) return reply(0, "No such user");
        JSONObject o = reply(1, "Your CVs");
        JSONArray ids = new JSONArray();
        for (Cv cv : BackEndServer.CVS) {
            if (cv.userId != a.id) continue;
            ids.put(cv.id);
            o.put(cv.id + " user_id", cv.userId);
            o.put(cv.id + " old_cv_path", cv.oldPath);
            o.put(cv.id + " new_cv_path", cv.newPath == null ? "null" : cv.newPath);
            o.put(cv.id + " message", cv.message);
            o.put(cv.id + " date_created", cv.created.format(DATE));
            o.put(cv.id + " date_updated", cv.updated == null ? JSONObject.NULL : cv.updated.format(DATE));
        }
        o.put("ids", ids);
        return o;
    }

    private static JSONObject createCV(Map<String, String> p) {
        Account a = accountById(p.get("user_id"));
        String path = text(p, "uploaded_path");
        if (a == null) return reply(0, "No such user");
        String name = path.startsWith(BackEndServer.UPLOAD_URL) ? path.substring(BackEndServer.UPLOAD_URL.length()) : "";
        if (name.isEmpty() || name.contains("/") || !Files.isRegularFile(BackEndServer.ftpHome.resolve(BackEndServer.UPLOAD_DIR).resolve(name)))
            return reply(0, "The CV file was not uploaded");
        Cv cv = new Cv();
        cv.id = BackEndServer.CVS.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        cv.userId = a.id;
        cv.oldPath = path;
        cv.message = p.getOrDefault("message", "");
        cv.created = LocalDateTime.now().withNano(0);
        BackEndServer.CVS.add(cv);
        return reply(1, "CV uploaded; we will send the edited one back to you");
    }

    private static JSONObject getUploadingPath(Map<String, String> p) throws Exception {
        String ext = text(p, "ext");
        if (!EXTENSION.matcher(ext).matches()) return reply(0, "Invalid file extension");
        String name;
        do {
            name = "cv_" + LocalDateTime.now().format(STAMP) + "_"
                    + UUID.randomUUID().toString().substring(0, 8) + ext;
        } while (Files.exists(BackEndServer.ftpHome.resolve(BackEndServer.UPLOAD_DIR).resolve(name)));
        JSONObject o = reply(1, "Upload the file by FTP to " + BackEndServer.UPLOAD_DIR + name);
        o.put("path", BackEndServer.UPLOAD_URL + name);
        return o;
    }

    // ---- subscriptions ---------------------------------------------------------------------------

    private static JSONObject getSubscriptions(Map<String, String> p) throws Exception {
        JSONObject o = reply(1, "Packages");
        JSONArray ids = new JSONArray();
        for (SubscriptionPackage s : BackEndServer.SUBSCRIPTIONS) {
            ids.put(s.id);
            o.put(s.id + " price", s.price);
            o.put(s.id + " title", s.title);
            o.put(s.id + " days", s.days);
            o.put(s.id + " date_created", s.created);
        }
        o.put("ids", ids);
        return o;
    }

    private static JSONObject addSubscription(Map<String, String> p) {
        Account a = account(p.get("phone_number"));
        if (a == null) return reply(0, "No such account");
        SubscriptionPackage pack = null;
        for (SubscriptionPackage s : BackEndServer.SUBSCRIPTIONS)
            if (String.valueOf(s.id).equals(text(p, "subscription_id"))) pack = s;
        if (pack == null) return reply(0, "No such package");
        BigDecimal balance = BigDecimal.valueOf(a.balance), price = new BigDecimal(pack.price);
        if (balance.compareTo(price) < 0)
            return reply(0, "Insufficient balance: the " + pack.title + " package costs $" + pack.price + ", your balance is $" + money(a.balance));
        a.balance = balance.subtract(price).doubleValue();
        LocalDateTime now = LocalDateTime.now().withNano(0);
        a.expiry = (a.expiry != null && a.expiry.isAfter(now) ? a.expiry : now).plusDays(pack.days);
        return reply(1, "Subscribed to " + pack.title + " until " + a.expiry.format(DATE));
    }

    // ---- contact us and password reset (auth checked) --------------------------------------------

    private static JSONObject sendMessage(Map<String, String> p) {
        if (text(p, "message").isEmpty()) return reply(0, "Enter message");
        Message m = new Message();
        m.userId = text(p, "user_id");
        m.name = text(p, "name");
        m.email = text(p, "email");
        m.device = text(p, "device");
        m.message = p.get("message");
        m.received = LocalDateTime.now().withNano(0);
        BackEndServer.MESSAGES.add(m);
        return reply(1, "Message sent. Thank you");
    }

    private static JSONObject sendResetCode(Map<String, String> p) {
        Account a = account(p.get("username"));
        if (a == null) return reply(0, "No account has this email or phone number");
        a.resetCode = String.format("%06d", RANDOM.nextInt(1_000_000));
        a.resetCodeChecked = false;
        String entry = a.email + ", " + a.resetCode;
        BackEndServer.OUTBOX.add(entry);
        System.out.println("[backend outbox] " + entry);
        return reply(1, "A code was sent to " + a.email);
    }

    private static JSONObject checkResetCode(Map<String, String> p) {
        Account a = account(p.get("username"));
        if (a == null) return reply(0, "No account has this email or phone number");
        if (a.resetCode == null || !a.resetCode.equals(text(p, "code"))) return reply(0, "Wrong code");
        a.resetCodeChecked = true;
        return reply(1, "Code accepted");
    }

    private static JSONObject resetPassword(Map<String, String> p) {
        Account a = account(p.get("username"));
        String password = p.get("new_password");
        if (a == null) return reply(0, "No account has this email or phone number");
        if (a.resetCode == null || !a.resetCodeChecked) return reply(0, "Check the code first");
        if (password == null || password.isEmpty()) return reply(0, "Enter a new password");
        a.password = password;
        a.resetCode = null;
        a.resetCodeChecked = false;
        return reply(1, "Password changed");
    }

    // ---- custom notifications --------------------------------------------------------------------

    private static int id(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(text(p, name));
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    private static JSONObject getNotification(Map<String, String> p) throws Exception {
        int id = id(p, "id");
        for (Notification n : BackEndServer.NOTIFICATIONS) {
            if (n.id != id) continue;
            JSONObject o = reply(1, "Notification");
            o.put("activity_id", n.activityId);
            o.put("version_id", n.versionId);
            o.put("cancellable", n.cancellable);
            o.put("heads_up", n.headsUp);
            o.put("title", n.title);
            o.put("not_message", n.message);
            o.put("sound", n.sound);
            o.put("vibrate", n.vibrate);
            o.put("color", n.color);
            return o;
        }
        return reply(0, "No such notification");
    }

    private static JSONObject addNotificationStatistics(Map<String, String> p) {
        int id = id(p, "notification_id");
        if (BackEndServer.NOTIFICATIONS.stream().noneMatch(n -> n.id == id)) return reply(0, "No such notification");
        Statistic s = new Statistic();
        s.notificationId = String.valueOf(id);
        s.userId = text(p, "user_id");
        s.userEmail = text(p, "user_email");
        s.userName = text(p, "user_name");
        s.deviceMan = text(p, "device_man");
        s.deviceModel = text(p, "device_model");
        s.androidVersion = text(p, "android_version");
        s.received = LocalDateTime.now().withNano(0);
        BackEndServer.STATISTICS.add(s);
        return reply(1, "Statistics added");
    }

    private static JSONObject activities(List<Activity> list) throws Exception {
        JSONObject o = reply(1, list.size() + " activities");
        JSONArray ids = new JSONArray();
        for (Activity a : list) {
            ids.put(a.id);
            o.put(a.id + " name", a.name);
            o.put(a.id + " path", a.path);
            o.put(a.id + " version_id", a.versionId);
            o.put(a.id + " package", a.packageName);
        }
        o.put("ids", ids);
        return o;
    }

    private static JSONObject getActivity(Map<String, String> p) throws Exception {
        int id = id(p, "id");
        for (Activity a : BackEndServer.ACTIVITIES)
            if (a.id == id) return activities(List.of(a));
        return reply(0, "No such activity");
    }

    private static JSONObject getAllActivities(Map<String, String> p) throws Exception {
        return activities(BackEndServer.ACTIVITIES);
    }

    private static JSONObject getIntents(Map<String, String> p) throws Exception {
        int activity = id(p, "id"), notification = id(p, "notification_id");
        if (BackEndServer.ACTIVITIES.stream().noneMatch(a -> a.id == activity)) return reply(0, "No such activity");
        JSONObject o = reply(1, "Intents");
        JSONArray ids = new JSONArray();
        for (NotificationIntent i : BackEndServer.INTENTS) {
            if (i.activityId != activity || i.notificationId != notification) continue;
            ids.put(i.id);
            o.put(i.id + " activity_id", i.activityId);
            o.put(i.id + " key", i.key);
            o.put(i.id + " type", i.type);
            o.put(i.id + " value", i.value);
        }
        o.put("ids", ids);
        return o;
    }
}
