/*
 * Checks under Robolectric that GpsActivity.initCrashReport sends uncaught thread exceptions into
 * crash- files in the log folder, and that XL writes its lines to log- files only after the sdcard
 * permission flag is set. Each test starts from an emptied folder, so any text read back comes
 * from that test alone. folderText joins the contents of every file whose name starts with the
 * given prefix.
 */
package cat.xltt.com.f930.classes.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import cat.xltt.com.f930.classes.home.GpsActivity;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;

/**
 * App crash and log capture into the app's log folder, sdcard/xingtongmao/app/log/.
 */
@RunWith(RobolectricTestRunner.class)
public class LogCaptureTest {

    /**
     * A relative path, so it is resolved against the working directory of the test JVM.
     */
    private final File logDir = new File("sdcard/xingtongmao/app/log");

    @Before
    public void emptyTheFolder() {
        // listFiles returns null when the folder does not exist yet, hence the guard. Only
        // top-level files are deleted, and a failed delete is ignored.
        File[] files = logDir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    private String folderText(String prefix) throws Exception {
        StringBuilder text = new StringBuilder();
        File[] files = logDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith(prefix)) {
                    // Files come back in no fixed order, so the tests check with contains rather
                    // than equality.
                    text.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
                }
            }
        }
        return text.toString();
    }

    @Test
    public void anUncaughtCrashIsWrittenToTheLogFolder() throws Exception {
        // setup takes the activity through create, start and resume. initCrashReport must run
        // before the crash so that the handler is in place.
        Robolectric.buildActivity(GpsActivity.class).setup().get().initCrashReport();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("screens crash probe");
        }, "probe");
        crashing.start();
        // The uncaught-exception handler runs on the dying thread before it ends, so after join
        // the crash file has been written.
        crashing.join();
        String crash = folderText("crash-");
        assertTrue(crash, crash.contains("IllegalStateException: screens crash probe"));
    }

    @Test
    public void xlWritesItsLinesOnlyOnceStorageIsAllowed() throws Exception {
        Robolectric.buildActivity(GpsActivity.class).setup().get().initCrashReport();
        XL.log().w("Probe", "before storage");
        // An empty string means no log- file holds any text yet.
        assertEquals("", folderText("log-"));
        SharedPreferencesUtils.setSdcardPermission(RuntimeEnvironment.getApplication(), true);
        XL.log().w("Probe", "after storage");
        String log = folderText("log-");
        // A line logged before storage was allowed is not kept and written out later.
        assertFalse(log.contains("before storage"));
        assertTrue(log, log.contains("Probe: after storage"));
    }
}
