package cat.xltt.com.f930.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncTaskUtilsTest {

    /** Records where and whether each step ran; doInBackground waits for {@code release}. */
    private static class Recorder implements AsyncTaskUtils.TaskListener {
        final List<String> steps = new ArrayList<>();
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch backgroundDone = new CountDownLatch(1);
        Thread backgroundThread;
        Thread postThread;
        Object postResult;

        @Override
        public void onPreExecute() {
            steps.add("pre");
        }

        @Override
        public Object doInBackground(Object params) {
            backgroundThread = Thread.currentThread();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            backgroundDone.countDown();
            return "result of " + params;
        }

        @Override
        public void onProgressUpdate(int value) {
        }

        @Override
        public void onPostExecute(Object result) {
            steps.add("post");
            postThread = Thread.currentThread();
            postResult = result;
        }
    }

    @Test
    public void runsWorkOffTheMainThreadAndDeliversTheResultOnIt() throws Exception {
        Recorder recorder = new Recorder();
        new AsyncTaskUtils<>().setTaskListener(recorder).execute("x");
        recorder.release.countDown();
        assertTrue(recorder.backgroundDone.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 500 && recorder.postThread == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("pre", "post"), recorder.steps);
        assertEquals("result of x", recorder.postResult);
        assertSame(Looper.getMainLooper().getThread(), recorder.postThread);
        assertNotSame(Looper.getMainLooper().getThread(), recorder.backgroundThread);
    }

    @Test
    public void cancelledTaskDeliversNoResult() throws Exception {
        Recorder recorder = new Recorder();
        AsyncTaskUtils<Object> task = new AsyncTaskUtils<>().setTaskListener(recorder);
        task.execute("");
        task.cancle();
        recorder.release.countDown();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("pre"), recorder.steps);
    }

    @Test
    public void cancelInOnPreExecuteSkipsTheBackgroundWork() throws Exception {
        AsyncTaskUtils<Object> task = new AsyncTaskUtils<>();
        Recorder recorder = new Recorder() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                task.cancle();
            }
        };
        recorder.release.countDown();
        task.setTaskListener(recorder).execute("");
        assertFalse(recorder.backgroundDone.await(300, TimeUnit.MILLISECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("pre"), recorder.steps);
    }
}
