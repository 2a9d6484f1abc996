// Stand-in for the attendance base's date helpers, converting in the JVM's default zone.
package kd.wtc.wtbs.common.util;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public class WTCDateUtils {
    public static Date getZeroDate(Date date) {
        return toDate(toLocalDateTime(date).toLocalDate().atStartOfDay());
    }

    public static LocalDateTime toLocalDateTime(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    public static Date toDate(LocalDateTime localDateTime) {
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }
}
