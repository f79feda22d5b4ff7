/*
 * Finds each binding class by listing the source files in the databinding folder under the basedir
 * system property. It then calls each class's static inflate with a themed LayoutInflater and
 * requires a non-null result from each, and exactly 75 of them.
 */
package cat.xltt.com.f930.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import cat.xltt.com.f930.R;

/**
 * Every layout inflates through its binding class: a missing id or a view of the wrong type makes bind() throw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The AppTheme wrapper lets theme attributes used in the layouts resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        String[] sources = new File(System.getProperty("basedir"), "src/main/java/cat/xltt/com/f930/databinding").list();
        int count = 0;
        for (String source : sources) {
            // For example "FooBinding.java" becomes "FooBinding". Every file in the folder must
            // name a class with a static inflate(LayoutInflater), or forName or getMethod throws.
            String name = source.replace(".java", "");
            Class<?> binding = Class.forName("cat.xltt.com.f930.databinding." + name);
            try {
                Object bound = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(name, bound);
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown inside inflate, so the failure names the layout and
                // the real cause.
                throw new AssertionError(name + ": " + e.getCause(), e.getCause());
            }
            count++;
        }
        assertEquals(75, count);
    }
}
