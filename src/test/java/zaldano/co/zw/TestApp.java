package zaldano.co.zw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackEndServer;
import zaldano.co.zw.Utilities.Connection.PHP.Account.AccountPHPConnection;
import zaldano.co.zw.Utilities.Permissions.Permissions;

/** Shared steps of the tests: the back-end stand-in, a signed-in user, and waiting for the app's tasks. */
public final class TestApp {
    private static final AtomicInteger users = new AtomicInteger();

    public static Context context() {
        // The device's clock starts in 1970 in the sandbox; the app's auth code is made from today's date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        BackEndServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(new Permissions(null).permissions);
        return app;
    }

    /** A new account on the server, signed in through the app's own login. */
    public static BackEndServer.Account signIn() {
        Context context = context();
        int n = users.incrementAndGet();
        BackEndServer.Account account = BackEndServer.addAccount("user" + n + "@mail.example", "secret1",
                "077" + (1000000 + n), "User " + n);
        if (!new AccountPHPConnection().login(context, account.email, "secret1")) throw new AssertionError("login");
        return account;
    }

    /** Runs the main looper until the condition holds (the app's AsyncTasks do network I/O). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        ShadowLooper.idleMainLooper();
    }

    public static <T extends Activity> T start(Class<T> type) {
        context();
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The activity the given one started last, built and shown. */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started");
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Every shown text below a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
