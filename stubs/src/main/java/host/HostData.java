// Stand-in for the platform's data store: the records of a loaded data file, by kind, in memory.
package host;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.util.WTCDateUtils;

public class HostData {
    private static final Map<String, List<DynamicObject>> RECORDS = new HashMap<>();

    public static void load(List<String> lines) {
        RECORDS.clear();
        for (String line : lines) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            DynamicObject record = new DynamicObject();
            for (int i = 1; i < words.length; i++) {
                String name = words[i].substring(0, words[i].indexOf('='));
                Object value = parse(words[i].substring(name.length() + 1));
                int dot = name.indexOf('.');
                if (dot < 0) {
                    record.set(name, value);
                    continue;
                }
                String refName = name.substring(0, dot);
                if (record.getDynamicObject(refName) == null) {
                    record.set(refName, new DynamicObject());
                }
                record.getDynamicObject(refName).set(name.substring(dot + 1), value);
            }
            RECORDS.computeIfAbsent(words[0], kind -> new ArrayList<>()).add(record);
        }
    }

    public static List<DynamicObject> records(String kind) {
        return RECORDS.getOrDefault(kind, Collections.emptyList());
    }

    private static Object parse(String text) {
        if (text.matches("\\d{4}-\\d{2}-\\d{2}(T\\d{2}:\\d{2})?")) {
            return WTCDateUtils.toDate(LocalDateTime.parse(text.length() == 10 ? text + "T00:00" : text));
        }
        return text.matches("-?\\d+") ? (Object) Long.valueOf(text) : text;
    }
}
