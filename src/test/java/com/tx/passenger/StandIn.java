package com.tx.passenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tx.passenger.data.Address;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Test helper: runs the stand-in server of stubs/ on the port that R.string.api_url names, and
 * drives the main looper while the app's requests run.
 */
public final class StandIn {

    /**
     * Must match the port passed to the server below and the one the app's api_url names.
     */
    private static final String BASE = "http://127.0.0.1:8765";
    private static Process server;
    private static FileLock lock;

    private StandIn() {}

    /** Starts the server once per run and clears its clients, orders and codes. */
    public static void start() throws Exception {
        // A dead or stopped server is started again; a live one is only reset.
        if (server == null || !server.isAlive()) {
            // lock() waits until another run releases the file, then holds it until this JVM
            // exits.
            if (lock == null) {
                // One run at a time holds the server's port.
                lock = FileChannel.open(Paths.get("target/stand-in.lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
            }
            server = new ProcessBuilder("python3", "stubs/server.py", "8765").redirectErrorStream(true).start();
            final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // A server that exits before printing gives null, read here as "null", so this throws.
            if (!String.valueOf(out.readLine()).startsWith("listening")) {
                throw new IllegalStateException("stand-in server did not start");
            }
            // Drains the output so the server never blocks on a full pipe.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (out.readLine() != null) { }
                    } catch (Exception ignored) { }
                }
            }).start();
            // Reads the field at exit, so the newest server is the one destroyed.
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                @Override
                public void run() {
                    server.destroy();
                }
            }));
        }
        // Runs on every call, so each test starts from empty server state.
        call("POST", "/admin/reset");
    }

    /** Stops the server, as a lost network would look to the app. */
    public static void stop() throws Exception {
        if (server != null) {
            server.destroy();
            // Waits so the port is free before the test goes on; start() then starts a new server.
            server.waitFor();
        }
    }

    /** An admin call to the server; returns the body of a reply under 400, else null. */
    public static String call(String method, String path) throws Exception {
        return call(method, path, null);
    }

    /** A call with a form body, sent as the given client. */
    public static String call(String method, String path, String form, String... uuid) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Api-Key", "test");
        connection.setRequestProperty("X-Company-Id", "1");
        if (uuid.length > 0) {
            connection.setRequestProperty("X-Client-Uuid", uuid[0]);
        }
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The form goes out as given; callers must encode it themselves.
            connection.getOutputStream().write(form.getBytes("UTF-8"));
        }
        if (connection.getResponseCode() >= 400) {
            return null;
        }
        // \A makes the whole body one token; an empty body has none and gives "".
        Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall time; a condition that already holds returns after one idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Confirms a phone with the server as the app would and returns the client uuid. */
    public static String register(String phone) throws Exception {
        call("POST", "/phone/code", "phone=" + phone);
        // Every digit of the SMS text joins the code, e.g. "Code 1234" gives 1234.
        String code = call("GET", "/admin/sms?phone=" + phone).replaceAll("\\D", "");
        // Dot does not cross line breaks; with no match the reply comes back whole.
        return call("POST", "/phone/confirm", "phone=" + phone + "&code=" + code + "&device_id=test")
                .replaceAll(".*\"uuid\": *\"([^\"]+)\".*", "$1").trim();
    }

    public static Address address(String street, String building, double lat, double lng) {
        Address address = new Address();
        address.setStreet(street);
        address.setBuilding(building);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /** Runs the main looper until the activity shows the text. */
    public static void waitForText(final Activity activity, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(activity.getWindow().getDecorView(), text) != null;
            }
        });
    }

    /** Taps the middle of the view as a finger would, through its window's touch dispatch. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre: a 200x50 view at (0, 100) is tapped at (100, 125).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click that the UP posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void installPlayServices(Context context) {
        PackageInfo info = new PackageInfo();
        // Makes the stub GooglePlayServicesUtil report SUCCESS.
        info.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** The shown texts under the view, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and their whole subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view under root whose text is the given one, or null. */
    public static TextView find(View view, String text) {
        // The first exact whole-text match, depth first.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
