/*
 * Checks that FontResources lists exactly 15 font ids and that each one resolves through
 * ResourcesCompat.getFont to a non-null typeface in the Robolectric application.
 */
package com.sg.renvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.content.res.ResourcesCompat;

import com.sg.renvomex.utils.FontResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontResourcesTest {
    @Test
    public void everyTextFontLoads() {
        int[] ids = new FontResources().fontIds;
        // A changed font count fails here, before any font is loaded.
        assertEquals(15, ids.length);
        for (int id : ids) {
            assertNotNull(ResourcesCompat.getFont(RuntimeEnvironment.getApplication(), id));
        }
    }
}
