// Stand-in for the attendance base's attendance-file query service, over the host's in-memory data.
package kd.wtc.wtbs.business.web.file;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import host.HostData;
import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.model.attfile.AttFileF7QueryParam;

public class AttFileQueryServiceImpl {
    private static final AttFileQueryServiceImpl INSTANCE = new AttFileQueryServiceImpl();

    public static AttFileQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    public List<DynamicObject> queryAttFilesByCustomAuth(AttFileF7QueryParam param) {
        Set<Object> grantedOrgs = HostData.records("perm").stream().map(perm -> perm.get("org")).collect(Collectors.toSet());
        String[] properties = param.getProperties().split(",");
        return HostData.records("attfile").stream()
                .filter(file -> param.getSetBoIds().contains(file.getLong("boid")) && grantedOrgs.contains(file.get("org")))
                .map(file -> {
                    DynamicObject result = new DynamicObject();
                    for (String property : properties) {
                        result.set(property, file.get(property));
                    }
                    return result;
                }).collect(Collectors.toList());
    }
}
