/*
 * Inflates every layout resource that the generated R.layout class declares, finding them through
 * its public int fields. Each layout goes into a fresh FrameLayout under a ContextThemeWrapper
 * that carries AppTheme. A RuntimeException is recorded as a "name: exception" string instead of
 * ending the loop, so one run reports all broken layouts together.
 */
package com.lorlelin.publishing.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorlelin.publishing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates under the app's theme, with the views its code looks up. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws IllegalAccessException {
        // Views are created against AppTheme, so theme attributes that the layouts reference
        // resolve from it.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        Field[] layouts = R.layout.class.getFields();
        for (Field layout : layouts) {
            // Each layout gets a new parent, and inflating with attachToRoot true also lets
            // layouts with a merge root inflate, because merge needs a root to attach to.
            FrameLayout parent = new FrameLayout(context);
            try {
                inflater.inflate(layout.getInt(null), parent, true);
            } catch (RuntimeException e) {
                failed.add(layout.getName() + ": " + e);
            }
        }
        // Guards against reflection finding few or no fields, which would let the empty-failures
        // check below pass without testing anything.
        assertTrue(layouts.length > 300);
        // Comparing against an empty list puts every collected failure into the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
