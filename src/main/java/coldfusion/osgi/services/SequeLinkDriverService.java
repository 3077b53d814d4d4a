/*
 * Declares type checks for two embedded-connection kinds and an unlock call; arguments are plain
 * Object.
 */
package coldfusion.osgi.services;

import java.sql.SQLException;

public interface SequeLinkDriverService {

    boolean isInstanceOfExtEmbeddedConnection(Object obj);

    void ulockExtEmbeddedConnection(Object con) throws SQLException;

    boolean isInstanceOfExtEmbeddedConnectionDB(Object o);
}
