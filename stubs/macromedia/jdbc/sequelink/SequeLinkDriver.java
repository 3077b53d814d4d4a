// Stand-in for the SequeLink JDBC client; no SequeLink server runs here.
package macromedia.jdbc.sequelink;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

public class SequeLinkDriver implements Driver {

    public Connection connect(String url, Properties info) throws SQLException {
        // Throws for every URL; JDBC drivers instead return null for URLs they do not accept.
        throw new SQLException("No SequeLink server");
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:sequelink:");
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() {
        return Logger.getGlobal();
    }
}
