package net.ixlerex.zhsc;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.net.RxManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host helpers: the backend stand-in on this machine, and letting time pass on the main looper
 * while the app's background requests run.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in on a free port (the app's BASE_URL) and on port 80 (the full-URL hosts
     * that the JVM's hosts file maps to this machine), and points the app at it.
     */
    public static BackendServer startBackend() throws IOException {
        BackendServer server = new BackendServer().start(0);
        // port 80 may be held for a moment by another test run on this machine
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                server.start(80);
                break;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw new IOException(interrupted);
                }
            }
        }
        Constants.BASE_URL = "http://127.0.0.1:" + server.port();
        RxManager.getInstance().clearCache();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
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
}
