// Stand-in for the platform's import save: runs the sign-card import op and its validators over a data file's rows.
package host;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtpd.opplugin.web.sign.SignCardImportOp;

public class ImportHost {
    private static final String[] SAVED_FIELDS = {"org_id", "attperson_id", "attfile_id", "attcard", "signpointutc", "status"};

    public static void main(String[] args) throws Exception {
        run(Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)).forEach(System.out::println);
    }

    public static List<String> run(List<String> lines) {
        HostData.load(lines);
        List<DynamicObject> rows = HostData.records("row");
        ExtendedDataEntity[] entities = rows.stream().map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new);
        SignCardImportOp op = new SignCardImportOp();
        AddValidatorsEventArgs validatorArgs = new AddValidatorsEventArgs();
        op.onAddValidators(validatorArgs);
        List<List<String>> messages = new ArrayList<>();
        rows.forEach(row -> messages.add(new ArrayList<>()));
        for (HRDataBaseValidator validator : validatorArgs.getValidators()) {
            validator.setDataEntities(entities);
            validator.validate();
            IntStream.range(0, entities.length).forEach(i -> messages.get(i).addAll(validator.getErrorMessages(entities[i])));
        }
        DynamicObject[] accepted = IntStream.range(0, entities.length).filter(i -> messages.get(i).isEmpty())
                .mapToObj(rows::get).toArray(DynamicObject[]::new);
        if (accepted.length > 0) {
            op.beforeExecuteOperationTransaction(new BeforeOperationArgs(accepted));
        }
        List<String> outcomes = new ArrayList<>();
        for (int i = 0; i < entities.length; i++) {
            DynamicObject row = rows.get(i);
            StringBuilder line = new StringBuilder("row " + (i + 1));
            if (!messages.get(i).isEmpty()) {
                outcomes.add(line.append(" rejected: ").append(String.join("; ", messages.get(i))).toString());
                continue;
            }
            line.append(" saved: source=").append(row.get("source") != null ? row.get("source") : row.get("source_id"));
            for (String field : SAVED_FIELDS) {
                Object value = row.get(field);
                line.append(' ').append(field).append('=').append(value instanceof Date ? WTCDateUtils.toLocalDateTime((Date) value) : value);
            }
            outcomes.add(line.toString());
        }
        return outcomes;
    }
}
