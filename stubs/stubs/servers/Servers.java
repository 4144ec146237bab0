package stubs.servers;

import java.io.IOException;

import stubs.box.Box;
import stubs.platform.Platform;
import stubs.platform.PlatformData;

/**
 * Stands for the outside world the app talks to: starts and resets, as one, the school platform
 * stand-in ({@link Platform}: http://smartclass.example and https://school-list.example, both
 * 127.0.0.1, plus the box's HTTP port) and the classroom box stand-in ({@link Box}: the class
 * socket), with the TLS certificate for the school-list host made and trusted first.
 * <p>
 * Tests call {@link #start()} (idempotent) and {@link #reset()} (fresh data, no connections) and
 * read or drive the servers through {@link Platform} and {@link Box}; {@link #main} runs both from
 * a shell, with the box's console on stdin ({@code <key> <json>} sends a command).
 */
public final class Servers {

    /**
     * Under Robolectric each sandbox loads its own copy of these classes. The copy that runs the
     * servers keeps a thread of this name; a copy that starts later interrupts it, and it stops
     * its copy's servers, so the ports pass to the newest copy.
     */
    private static final String OWNER = "stubs-servers-owner";
    private static Thread sOwner;

    private Servers() {
    }

    /** Starts the platform and the box (idempotent); the data file is loaded on the first start. */
    public static synchronized void start() throws IOException {
        if (Platform.isRunning() && Box.isRunning()) {
            return;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (OWNER.equals(thread.getName()) && thread != sOwner) {
                thread.interrupt();
                try {
                    thread.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        TlsSetup.prepare();
        Platform.start();
        PlatformData data = Platform.data();
        Box.start(data.boxSocketPort(), data.boxLoginBack(), data.boxAttendCodes());
        if (sOwner == null) {
            sOwner = new Thread(() -> {
                try {
                    Thread.sleep(Long.MAX_VALUE);
                } catch (InterruptedException e) {
                    stopIfOwner(Thread.currentThread());
                }
            }, OWNER);
            sOwner.setDaemon(true);
            sOwner.start();
        }
    }

    /** Back to the data file's state: saved items, sessions, uploads, box packets and links dropped. */
    public static synchronized void reset() throws IOException {
        Platform.reset();
        PlatformData data = Platform.data();
        Box.reset();
        Box.configure(data.boxLoginBack(), data.boxAttendCodes());
    }

    public static synchronized void stop() {
        Box.stop();
        Platform.stop();
        Thread owner = sOwner;
        sOwner = null;
        if (owner != null && owner != Thread.currentThread()) {
            owner.interrupt();
        }
    }

    /** Run by the owner thread when a later copy takes over: stops this copy's servers. */
    private static synchronized void stopIfOwner(Thread thread) {
        if (sOwner == thread) {
            stop();
        }
    }

    /**
     * {@code java -cp ... stubs.servers.Servers}: runs both until the process is killed; while
     * stdin is open, each line {@code <key> <json>} is sent to the students.
     */
    public static void main(String[] args) throws Exception {
        start();
        PlatformData data = Platform.data();
        System.out.println("platform: http://127.0.0.1:" + data.httpPort() + " (smartclass.example), https://127.0.0.1:"
                + data.httpsPort() + " (school-list.example), box http :" + data.boxServerPort());
        System.out.println("box: socket 127.0.0.1:" + Box.port() + "; type <key> <json> to send to the students");
        System.out.println("trust store: " + System.getProperty("javax.net.ssl.trustStore"));
        Box.console();
        Thread.currentThread().join();
    }
}
