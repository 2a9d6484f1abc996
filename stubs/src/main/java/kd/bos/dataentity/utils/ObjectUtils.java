// Stand-in for the platform's object helpers.
package kd.bos.dataentity.utils;

public class ObjectUtils {
    public static boolean isEmpty(Object obj) {
        return obj == null || obj instanceof CharSequence && ((CharSequence) obj).length() == 0;
    }
}
