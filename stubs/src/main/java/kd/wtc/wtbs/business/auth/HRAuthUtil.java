// Stand-in for the attendance base's auth helpers: one field map per attendance file's auth data.
package kd.wtc.wtbs.business.auth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.model.attfileauth.AttFileAuth;

public class HRAuthUtil {
    public static List<Map<String, Object>> getAuthFieldByAttFileBatch(List<AttFileAuth> attFileAuthList) {
        return attFileAuthList.stream().map(auth -> {
            DynamicObject attFile = auth.getAttFile();
            Map<String, Object> fields = new HashMap<>();
            fields.put("attFileBoId", attFile.getLong("boid"));
            fields.put("attFileId", attFile.get("id"));
            fields.put("org", attFile.get("org"));
            fields.put("attPersonId", attFile.get("attperson"));
            return fields;
        }).collect(Collectors.toList());
    }
}
