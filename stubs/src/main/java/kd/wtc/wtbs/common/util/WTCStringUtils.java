// Stand-in for the attendance base's string helpers.
package kd.wtc.wtbs.common.util;

public class WTCStringUtils {
    public static String joinStr(String[] parts) {
        return String.join("", parts);
    }
}
