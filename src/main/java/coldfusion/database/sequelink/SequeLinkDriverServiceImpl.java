/*
 * Lets callers test for and unlock DataDirect embedded connections, set an OEM id on SequeLink
 * connections and get a SequeLink driver, without naming those driver classes themselves. Two
 * distinct ExtEmbeddedConnection types from different packages are handled by separate check and
 * unlock methods.
 */
package coldfusion.database.sequelink;

import coldfusion.osgi.services.SequeLinkDriverService;
import coldfusion.sql.CFDataSource;

import com.ddtek.jdbc.extensions.ExtEmbeddedConnection;
import com.merant.SlExtensionInterface;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;

import macromedia.jdbc.sequelink.SequeLinkDriver;

public class SequeLinkDriverServiceImpl implements SequeLinkDriverService {

    @Override
    public boolean isInstanceOfExtEmbeddedConnection(Object obj) {
        if (obj instanceof ExtEmbeddedConnection) {
            return true;
        }
        return false;
    }

    @Override
    public void ulockExtEmbeddedConnection(final Object con) throws SQLException {
        // Objects of any other type are skipped silently, and the unlock uses the OEM id from
        // CFDataSource, not one the caller passes.
        if (con instanceof ExtEmbeddedConnection) {
            ((ExtEmbeddedConnection) con).unlock(CFDataSource.getOEMID());
        }
    }

    @Override
    public boolean isInstanceOfExtEmbeddedConnectionDB(Object o) {
        if (o instanceof com.merant.datadirect.jdbc.extensions.ExtEmbeddedConnection) {
            return true;
        }
        return false;
    }

    /**
     * The cast is unchecked, so callers should first test with
     * isInstanceOfExtEmbeddedConnectionDB; any other object throws ClassCastException.
     */
    public void unlockExtEmbeddedConnectionDB(Object o, String id) throws SQLException {
        ((com.merant.datadirect.jdbc.extensions.ExtEmbeddedConnection) o).unlock(id);
    }

    public void setOemId(final String id, final Connection conn) throws SQLException {
        // Connections that lack the SequeLink extension are left unchanged, with no error.
        if (conn instanceof SlExtensionInterface) {
            SlExtensionInterface mconn = (SlExtensionInterface) conn;
            if (System.getSecurityManager() == null) {
                mconn.setOemId(id);
            } else {
                // Under a security manager, set the OEM id with privileges
                try {
                    AccessController.doPrivileged(
                            (PrivilegedExceptionAction<Void>) () -> {
                                mconn.setOemId(id);
                                return null;
                            });
                } catch (PrivilegedActionException ex) {
                    Exception e = ex.getException();
                    if (e instanceof RuntimeException) {
                        throw (RuntimeException) e;
                    }
                    // The action can throw only SQLException as a checked exception, so the
                    // wrapped cause is rethrown as that type.
                    throw (SQLException) e;
                }
            }
        }
    }

    public Driver getDriver() {
        // Each call builds a new driver instance.
        return new SequeLinkDriver();
    }
}
