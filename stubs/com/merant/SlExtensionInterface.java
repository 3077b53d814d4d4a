// Stand-in for the SequeLink driver's connection extension.
package com.merant;

import java.sql.SQLException;

public interface SlExtensionInterface {

    void setOemId(String id) throws SQLException;
}
