/*
 * Tests that SequeLinkDriverServiceImpl tells the two ExtEmbeddedConnection types apart and
 * unlocks each with the right ID. They also check that setOemId passes its ID to a connection with
 * and without a security manager, and that getDriver builds a fresh driver. Every fake connection
 * writes the ID it receives into the shared one-slot array got, which the assertions then read.
 */
package coldfusion.database.sequelink;

import static org.junit.Assert.*;

import com.ddtek.jdbc.extensions.ExtEmbeddedConnection;
import com.merant.SlExtensionInterface;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.sql.Connection;
import java.sql.SQLException;

import org.junit.Test;

public class SequeLinkDriverServiceImplTest {

    private final SequeLinkDriverServiceImpl service = new SequeLinkDriverServiceImpl();
    /**
     * Holds the last ID a fake connection received; each test overwrites it before asserting.
     */
    private final String[] got = new String[1];

    @Test
    public void unlocksDdtekConnectionWithOemId() throws SQLException {
        // The lambda implements the single unlock method and records the ID it is given.
        ExtEmbeddedConnection con = id -> got[0] = id;
        assertTrue(service.isInstanceOfExtEmbeddedConnection(con));
        assertFalse(service.isInstanceOfExtEmbeddedConnectionDB(con));
        // The property is set before unlocking because the test expects the ID to come from oemid.
        System.setProperty("oemid", "test-oem");
        service.ulockExtEmbeddedConnection(con);
        assertEquals("test-oem", got[0]);
        // A plain String is not a connection, and this call must still finish, since any exception
        // fails the test.
        service.ulockExtEmbeddedConnection("other");
    }

    @Test
    public void unlocksMerantConnectionWithGivenId() throws SQLException {
        com.merant.datadirect.jdbc.extensions.ExtEmbeddedConnection con = id -> got[0] = id;
        assertTrue(service.isInstanceOfExtEmbeddedConnectionDB(con));
        assertFalse(service.isInstanceOfExtEmbeddedConnection(con));
        service.unlockExtEmbeddedConnectionDB(con, "given");
        assertEquals("given", got[0]);
    }

    /**
     * Each method call on the proxy either throws the given failure or records its first argument
     * as the ID.
     */
    private Connection connection(SQLException failure) {
        return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Connection.class, SlExtensionInterface.class}, (p, m, args) -> {
                    if (failure != null) {
                        throw failure;
                    }
                    got[0] = (String) args[0];
                    return null;
                });
    }

    @Test
    public void setsOemIdWithAndWithoutSecurityManager() throws SQLException {
        service.setOemId("plain", connection(null));
        assertEquals("plain", got[0]);
        SQLException failure = new SQLException("refused");
        // This manager allows every permission, so setOemId runs with a manager present but is
        // never denied.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            service.setOemId("privileged", connection(null));
            assertEquals("privileged", got[0]);
            // The failure thrown by the proxy must reach the caller as the same SQLException
            // object, not wrapped.
            service.setOemId("x", connection(failure));
            fail();
        } catch (SQLException e) {
            assertSame(failure, e);
        } finally {
            // Clearing the manager keeps it from affecting later tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void givesNewDriverEachCall() {
        // Two calls must return distinct driver objects.
        assertNotSame(service.getDriver(), service.getDriver());
    }
}
