/*
 * Checks how AppPreferences settles the permission set. A stored set is used as it is, even when
 * empty. Only when no set is stored does it fall back by role, to scanning only for staff or to
 * ALL_PERMISSIONS for an admin. In hasPermission, the admin and master flags grant any permission
 * whatever the set holds.
 */
package pm.a155b.scan.data.storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The permission rules the hub's tiles rest on. */
@RunWith(RobolectricTestRunner::class)
class AppPreferencesPermissionsTest {
    /**
     * Backed by the Robolectric application, whose preferences start empty for each test.
     */
    private val prefs = AppPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun storedSetWinsOverRoleFallback() {
        assertFalse(prefs.hasPermission("POS_CASHIER"))                   // nothing stored: no master rights
        prefs.isMasterOrganizer = false
        assertEquals(setOf("SCAN_TICKETS"), prefs.permissions)          // nothing stored: staff fallback
        prefs.isAdmin = true
        assertEquals(AppPreferences.ALL_PERMISSIONS, prefs.permissions)  // nothing stored: admin fallback
        // Admin is cleared first, because hasPermission lets an admin through whatever the stored
        // set says, as the next test shows.
        prefs.isAdmin = false
        prefs.permissions = emptySet()
        assertEquals(emptySet<String>(), prefs.permissions)               // a stored set, even empty, wins
        assertFalse(prefs.hasPermission("SCAN_TICKETS"))
    }

    @Test
    fun adminAndMasterShortCircuit() {
        // An empty stored set makes sure the grants below come from the flags alone.
        prefs.permissions = emptySet()
        prefs.isMasterOrganizer = true
        assertTrue(prefs.hasPermission("SYSTEM_ACCOUNTS_MGMT"))
        prefs.isMasterOrganizer = false
        prefs.isAdmin = true
        assertTrue(prefs.hasPermission("SYSTEM_ACCOUNTS_MGMT"))
    }
}
