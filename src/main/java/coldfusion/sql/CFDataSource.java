/*
 * Reads the oemid system property, giving null when it is not set.
 */
package coldfusion.sql;

public class CFDataSource {

    public static String getOEMID() {
        return System.getProperty("oemid");
    }
}
