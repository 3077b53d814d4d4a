// Stand-in for the older DataDirect driver's embedded connection extension.
package com.merant.datadirect.jdbc.extensions;

import java.sql.SQLException;

public interface ExtEmbeddedConnection {

    void unlock(String id) throws SQLException;
}
