// Stand-in for the attendance base's auth data of one attendance file: the file's newest version.
package kd.wtc.wtbs.common.model.attfileauth;

import kd.bos.dataentity.entity.DynamicObject;

public class AttFileAuth {
    private final DynamicObject attFile;

    public AttFileAuth(DynamicObject attFile) {
        this.attFile = attFile;
    }

    public DynamicObject getAttFile() {
        return attFile;
    }
}
