package com.w411287291.txga;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The news server stand-in for tests: one per test JVM, loaded through the system class loader so
 * that every Robolectric sandbox reaches the same server.
 */
public class TestServer {

    private static Object server() throws Exception {
        return ClassLoader.getSystemClassLoader().loadClass("server.NewsServer").getMethod("shared").invoke(null);
    }

    public static void start() throws Exception {
        server();
    }

    /**
     * Runs the main looper until the app's background loads have brought what is awaited, for up
     * to five seconds; false when they have not.
     */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static int storedCount(String kind) throws Exception {
        Object server = server();
        return ((List<Map<String, String>>) server.getClass().getMethod("stored", String.class).invoke(server, kind)).size();
    }

    /**
     * Waits up to five seconds for the server to have stored count requests of a kind, and
     * returns the newest.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> awaitStored(String kind, int count) throws Exception {
        Object server = server();
        List<Map<String, String>> stored = (List<Map<String, String>>)
                server.getClass().getMethod("stored", String.class).invoke(server, kind);
        for (int i = 0; i < 100 && stored.size() < count; i++) {
            Thread.sleep(50);
        }
        return stored.size() < count ? null : stored.get(stored.size() - 1);
    }
}
