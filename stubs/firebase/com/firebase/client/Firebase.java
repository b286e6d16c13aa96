/*
 * Stand-in for the Firebase realtime database client (com.firebase.client). There is no realtime
 * database service here: while online, each listened location is fetched as JSON over plain HTTP
 * from the same host and path (<url>.json; the hosts setting points the host at the back-end
 * stand-in), at once and again every 2 s on a background thread. Listeners get onDataChange on
 * the main thread with the whole snapshot the first time and whenever it changed, and onCancelled
 * when a fetch fails.
 */
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Firebase {

    private static final long PERIOD_MS = 2000;

    private static final List<Listening> listening = new ArrayList<>();
    private static boolean online = true;
    private static Thread poller;

    private final String url;

    public Firebase(String url) {
        this.url = url;
    }

    /** The stand-in needs no context. */
    public static void setAndroidContext(Context context) {
    }

    public static synchronized void goOnline() {
        online = true;
        if (!listening.isEmpty()) {
            wake();
        }
    }

    /** Stops fetching for every location; listeners stay registered for the next goOnline. */
    public static synchronized void goOffline() {
        online = false;
        if (poller != null) {
            poller.interrupt();
        }
    }

    /** The stand-in keeps no local copy: every fetch reads the server. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        String jsonUrl = url.replaceFirst("^https://", "http://").replaceAll("/+$", "") + ".json";
        synchronized (Firebase.class) {
            listening.add(new Listening(jsonUrl, listener));
            wake();
        }
        return listener;
    }

    /** Stops serving the listener, wherever it was added. */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (Firebase.class) {
            for (Listening l : listening) {
                if (l.listener == listener) {
                    l.removed = true;
                }
            }
            listening.removeIf(l -> l.removed);
        }
    }

    /** Starts the poller, or cuts its wait short so a new listener is served at once. */
    private static void wake() {
        if (!online) {
            return;
        }
        if (poller == null) {
            poller = new Thread(Firebase::poll, "Firebase stand-in");
            poller.setDaemon(true);
            poller.start();
        } else {
            poller.interrupt();
        }
    }

    private static void poll() {
        while (true) {
            List<Listening> now;
            synchronized (Firebase.class) {
                if (!online) {
                    poller = null;
                    return;
                }
                now = new ArrayList<>(listening);
            }
            for (Listening l : now) {
                l.fetch();
            }
            try {
                Thread.sleep(PERIOD_MS);
            } catch (InterruptedException e) {
                // woken by a new listener or by goOffline
            }
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class Listening {
        final String jsonUrl;
        final ValueEventListener listener;
        String last;
        /** Set on removal, so a change already on its way is not delivered. */
        volatile boolean removed;

        Listening(String jsonUrl, ValueEventListener listener) {
            this.jsonUrl = jsonUrl;
            this.listener = listener;
        }

        void fetch() {
            String text;
            final DataSnapshot snapshot;
            try {
                text = read(jsonUrl);
                snapshot = new DataSnapshot(new JSONTokener(text).nextValue());
            } catch (IOException | JSONException e) {
                final FirebaseError error = new FirebaseError(jsonUrl + ": " + e);
                post(() -> { if (!removed) listener.onCancelled(error); });
                return;
            }
            if (!text.equals(last)) {
                last = text;
                post(() -> { if (!removed) listener.onDataChange(snapshot); });
            }
        }
    }

    private static String read(String jsonUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(jsonUrl).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
