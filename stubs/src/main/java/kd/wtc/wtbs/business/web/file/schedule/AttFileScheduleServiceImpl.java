// Stand-in for the attendance base's attendance-file schedule service, over the host's in-memory data.
package kd.wtc.wtbs.business.web.file.schedule;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import host.HostData;
import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.enums.AttFileScheduleEnum;
import kd.wtc.wtbs.common.model.attfile.AttFileScheduleQueryParam;

public class AttFileScheduleServiceImpl {
    private static final AttFileScheduleServiceImpl INSTANCE = new AttFileScheduleServiceImpl();

    public static AttFileScheduleServiceImpl getInstance() {
        return INSTANCE;
    }

    public Map<Long, List<DynamicObject>> queryAttFileSchedule(AttFileScheduleEnum type, AttFileScheduleQueryParam param) {
        return HostData.records(type.name().toLowerCase()).stream()
                .filter(entry -> param.getFileBoIdSet().contains(entry.getLong("attfilebo")))
                .collect(Collectors.groupingBy(entry -> entry.getLong("attfilebo")));
    }
}
