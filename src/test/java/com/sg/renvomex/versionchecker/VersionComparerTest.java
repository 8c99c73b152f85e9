package com.sg.renvomex.versionchecker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.sg.renvomex.utils.DateUtils;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionComparerTest {

    // A store version that is not a number: the store page's date (as VersionCheckTask turns it
    // into DateUtils' pattern) is compared with the installed update time.
    @Test
    public void nonNumericStoreVersionComparesUpdateDates() {
        PackageInfo installed = new PackageInfo();
        installed.versionName = "1.0";
        Calendar updated = Calendar.getInstance();
        updated.set(2019, Calendar.MARCH, 1, 15, 30);
        installed.lastUpdateTime = updated.getTimeInMillis();

        assertTrue(VersionComparer.isUpdateAvailable(RuntimeEnvironment.getApplication(), installed,
                "Varies with device", DateUtils.formatShortDate("March 5, 2019")));
        assertFalse(VersionComparer.isUpdateAvailable(RuntimeEnvironment.getApplication(), installed,
                "Varies with device", DateUtils.formatShortDate("Feb 20, 2019")));
    }

    // Numeric versions compare segment by segment, not as text: 1.9 is older than 1.10, which is
    // older than 2.0.
    @Test
    public void numericStoreVersionComparesSegments() {
        PackageInfo installed = new PackageInfo();
        installed.versionName = "1.10";
        assertFalse(VersionComparer.isUpdateAvailable(RuntimeEnvironment.getApplication(), installed, "1.9", null));
        installed.versionName = "1.9";
        assertTrue(VersionComparer.isUpdateAvailable(RuntimeEnvironment.getApplication(), installed, "1.10", null));
        installed.versionName = "2.0";
        assertFalse(VersionComparer.isUpdateAvailable(RuntimeEnvironment.getApplication(), installed, "1.10", null));
    }
}
