// Stand-in for the HR base validator: holds the rows handed in and collects the messages given per row.
package kd.hr.hbp.opplugin.validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.ExtendedDataEntity;

public class HRDataBaseValidator {
    private final Map<ExtendedDataEntity, List<String>> errorMessages = new IdentityHashMap<>();
    private ExtendedDataEntity[] dataEntities;

    public void validate() {
    }

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(ExtendedDataEntity[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errorMessages.computeIfAbsent(dataEntity, key -> new ArrayList<>()).add(message);
    }

    public List<String> getErrorMessages(ExtendedDataEntity dataEntity) {
        return errorMessages.getOrDefault(dataEntity, Collections.emptyList());
    }
}
