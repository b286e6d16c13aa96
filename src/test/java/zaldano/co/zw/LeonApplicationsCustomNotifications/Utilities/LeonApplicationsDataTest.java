/*
 * Checks LeonApplicationsData.process on trigger text made of key-value pairs ending in !;. n!:
 * carries the numeric notification id and v!: an optional app version. A trigger passes only if
 * the id parses, the version is empty or equals the installed one, and the id is not marked as
 * shown.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeonApplicationsDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTriggerPassesOnceUntilItsIdIsMarkedShown() {
        LeonApplicationsData data = new LeonApplicationsData(context);
        // On success the parsed id is kept in NOTIFICATION_ID.
        assertTrue(data.process("n!:9101!;"));
        assertEquals(9101, data.NOTIFICATION_ID);
        // An id is marked as shown under the key LeonAppsNotifications_id_ followed by the id.
        new LeonApplicationsSaves().putBoolean(context, "LeonAppsNotifications_id_9101", true);
        assertFalse(new LeonApplicationsData(context).process("n!:9101!;"));
        assertTrue(new LeonApplicationsData(context).process("n!:9102!;"));
    }

    @Test
    public void aVersionMustMatchTheInstalledOne() {
        assertTrue(new LeonApplicationsData(context).process("v!:1.0!;n!:9103!;"));
        // An empty version counts as no version.
        assertTrue(new LeonApplicationsData(context).process("v!:!;n!:9103!;"));
        // The installed version here is 1.0, so 2.0 fails.
        assertFalse(new LeonApplicationsData(context).process("v!:2.0!;n!:9103!;"));
    }

    @Test
    public void aMissingOrBadIdIsRejected() {
        assertFalse(new LeonApplicationsData(context).process("v!:1.0!;"));
        assertFalse(new LeonApplicationsData(context).process("n!:x!;"));
        assertFalse(new LeonApplicationsData(context).process(null));
    }
}
