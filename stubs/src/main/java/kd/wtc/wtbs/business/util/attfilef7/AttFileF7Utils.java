// Stand-in for the attendance base's attendance-file helpers, over the host's in-memory attendance files.
package kd.wtc.wtbs.business.util.attfilef7;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import host.HostData;
import kd.wtc.wtbs.common.model.attfileauth.AttFileAuth;

public class AttFileF7Utils {
    public static List<AttFileAuth> getAttFileAuthList(List<Long> attFileBoIdList) {
        return attFileBoIdList.stream().distinct()
                .map(boId -> HostData.records("attfile").stream().filter(file -> boId.equals(file.get("boid")))
                        .max(Comparator.comparing(file -> file.getDate("bsed"))).orElse(null))
                .filter(Objects::nonNull).map(AttFileAuth::new).collect(Collectors.toList());
    }
}
