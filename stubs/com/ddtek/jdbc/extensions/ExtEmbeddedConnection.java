// Stand-in for the DataDirect driver's embedded connection extension.
package com.ddtek.jdbc.extensions;

import java.sql.SQLException;

public interface ExtEmbeddedConnection {

    void unlock(String id) throws SQLException;
}
