// Stand-in for the attendance base's set helpers.
package kd.wtc.wtbs.common.util.third.collect;

import java.util.Collection;
import java.util.HashSet;

public class Sets {
    public static <E> HashSet<E> newHashSet(Collection<? extends E> elements) {
        return new HashSet<>(elements);
    }
}
