// Stand-in for the attendance base's schedule query parameters; the host's entries are always loaded.
package kd.wtc.wtbs.common.model.attfile;

import java.util.Set;

public class AttFileScheduleQueryParam {
    private Set<Long> fileBoIdSet;

    public Set<Long> getFileBoIdSet() {
        return fileBoIdSet;
    }

    public void setFileBoIdSet(Set<Long> fileBoIdSet) {
        this.fileBoIdSet = fileBoIdSet;
    }

    public void setLoad(Boolean load) {
    }
}
