/*
 * Prepares a Robolectric test run: the constructor binds the FileDownloader service in process,
 * points downloads at a fresh external-storage folder, starts an HTTP server over a temporary
 * folder and sets system properties so the YouTube and Twitter clients call it. Tests write site
 * files with put, build addresses with url, advance the main looper with waitFor and call stop to
 * free the server's port. The static helpers can also be called on their own to rebind or reset
 * storage.
 */
package org.schabi.newpipe;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.SiteServer;

/** Does Android's part for the start and the tests, and runs the stand-in site server. */
public class Host {
    public final File folder;
    private final HttpServer server;

    /**
     * Binds FileDownloader's declared service to its binder, as Android would. The service runs in
     * the app's own process here, and each test is a new process to the app: FileDownloader's
     * connection, database and the app's side of its message flow start anew.
     */
    public static void bindFileDownloader() {
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        // Clears FileDownloader's cached database and the proxy's service reference left from the
        // last test, so the next use opens them again against this test's app.
        ReflectionHelpers.setField(CustomComponentHolder.getImpl(), "database", null);
        ReflectionHelpers.setField(ReflectionHelpers.getField(FileDownloadServiceProxy.getImpl(), "handler"), "service", null);
        // Creates the service under Robolectric and asks it for the binder the app would get on
        // bind.
        IBinder binder = Robolectric.setupService(service).onBind(new Intent(app, service));
        // A new MessageSnapshotGate receives the status messages for this run's app.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Robolectric's shadow now answers any bindService for that component with this binder,
        // completing the connection without a separate process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service), binder);
    }

    /**
     * Gives the downloads an empty folder in external storage, which each test has anew, and drops
     * FileProvider's roots, kept from the last test's storage.
     */
    public static void newStorage() throws IOException {
        // sCache keeps path roots built from the storage of its time; clearing it makes
        // FileProvider read the new folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Ends in a slash because callers append folder names directly, e.g. BasePath + "Movies/".
        Constants.BasePath = Files.createTempDirectory(
                Environment.getExternalStorageDirectory().toPath(), "storage") + "/";
    }

    /** Runs the main looper, its clock too, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 100 ms looper time, 30 s on the simulated clock and about 6 s of
        // real sleep, before failing.
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives download and server threads time to post their results to the
            // looper.
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Binds FileDownloader, gives the downloads an empty folder, starts the site stand-in on a new
     * folder and points the YouTube and Twitter clients at it.
     */
    public Host() throws IOException {
        bindFileDownloader();
        newStorage();
        folder = Files.createTempDirectory("site").toFile();
        // Port 0 lets the system pick a free port; url reads it back from the server.
        server = SiteServer.start(0, folder);
        // System properties are global to the JVM, so each Host overwrites those of the one
        // before.
        System.setProperty("youtube.baseUrl", url(""));
        System.setProperty("twitter4j.restBaseURL", url("/1.1/"));
        System.setProperty("twitter4j.oauth2.tokenURL", url("/oauth2/token"));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void put(String path, String content) throws IOException {
        File file = new File(folder, path);
        // Creates parent folders so nested paths work, e.g. put("a/b.html", ...) first makes a.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        // Delay 0 closes at once without waiting for exchanges still running.
        server.stop(0);
    }
}
