// Stand-in for the attendance base's attendance-file query parameters; only properties and bo ids steer the query.
package kd.wtc.wtbs.common.model.attfile;

import java.util.Set;

public class AttFileF7QueryParam {
    private String properties;
    private Set<Long> setBoIds;

    public void setFormId(String formId) {
    }

    public void setAppId(String appId) {
    }

    public void setPermField(String permField) {
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setAttStatus(String attStatus) {
    }

    public Set<Long> getSetBoIds() {
        return setBoIds;
    }

    public void setSetBoIds(Set<Long> setBoIds) {
        this.setBoIds = setBoIds;
    }
}
