/*
 * Checks imported sign-card rows against the attendance files the current user may see. validate
 * gathers the distinct attfilebo ids, runs one permission-filtered query for all file versions of
 * those bos, and groups the results by boid. A row whose bo has no visible version gets a
 * permission error; otherwise validateDetail checks its versions for date coverage, attendance
 * status and frozen periods. Each row receives at most one error, reported through addErrorMessage
 * rather than by throwing.
 */
package kd.wtc.wtpd.opplugin.web.sign.validator;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.KDDateUtils;
import kd.bos.util.CollectionUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.enums.file.AttStatusEnum;
import kd.wtc.wtbs.common.model.attfile.AttFileF7QueryParam;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtpd.common.sign.constants.SignCardConstants;

/**
 * 打卡数据-导入 校验规则
 */
public class SignImportValidator extends HRDataBaseValidator implements SignCardConstants {
    private static final Log LOG = LogFactory.getLog(SignImportValidator.class);

    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        LOG.info("SignImportValidator size:{}", dataEntities.length);
        // A set removes duplicate bo ids, so each file is queried once even when many rows share
        // it.
        Set<Long> attFileBoIdSet = Arrays.stream(dataEntities).map(item -> item.getDataEntity().getLong("attfilebo.id")).collect(Collectors.toSet());

        // Every field read later must be listed here: boid for grouping, startdate and enddate for
        // coverage, the attendance status and the frozen start and end dates.
        String properties = WTCStringUtils.joinStr(new String[]{"id", ",", "boid", ",", "bsed", ",", "bsled", ",", "startdate", ",",
                "enddate", ",", "atttag.attendstatus", ",", "wtteinfo.frozenstartdate", ",", "wtteinfo.frozenenddate"});
        AttFileF7QueryParam queryParam = new AttFileF7QueryParam();
        queryParam.setFormId("wtpd_signcard");
        queryParam.setAppId("wtpm");
        queryParam.setPermField("attfile");
        queryParam.setProperties(properties);
        // The attendance status is judged per version in validateDetail from atttag.attendstatus,
        // not through this parameter.
        queryParam.setAttStatus(null);
        queryParam.setSetBoIds(attFileBoIdSet);
        //考勤档案集合
        List<DynamicObject> attFiles = AttFileQueryServiceImpl.getInstance().queryAttFilesByCustomAuth(queryParam);
        // An empty result means no row can be matched, so each row is flagged with the permission
        // message carrying its attfilebo number and validation ends early.
        if (CollectionUtils.isEmpty(attFiles)) {
            for (ExtendedDataEntity dataEntity : dataEntities) {
                String msg = ResManager.loadKDString("无考勤档案.编码\"{0}\"权限", "SignImportValidator_0", "wtc-wtpd-opplugin");
                String desc = MessageFormat.format(msg, dataEntity.getDataEntity().get("attfilebo.number"));
                this.addErrorMessage(dataEntity, desc);
            }
            return;
        }

        // A bo can have several versions, so each boid maps to the list of all its returned
        // versions.
        Map<Long, List<DynamicObject>> attFileMap = attFiles.stream().collect(Collectors.groupingBy(dy -> dy.getLong("boid")));
        for (ExtendedDataEntity dataEntity : dataEntities) {
            long attFileBoId = dataEntity.getDataEntity().getLong("attfilebo.id");
            String attFileNumber = dataEntity.getDataEntity().getString("attfilebo.number");
            List<DynamicObject> list = attFileMap.get(attFileBoId);
            // A bo absent from the grouped map gets the same permission message as in the
            // empty-result case.
            if (CollectionUtils.isEmpty(list)) {
                String msg = ResManager.loadKDString("无考勤档案.编码\"{0}\"权限", "SignImportValidator_0", "wtc-wtpd-opplugin");
                String desc = MessageFormat.format(msg, attFileNumber);
                this.addErrorMessage(dataEntity, desc);
            } else {
                validateDetail(dataEntity, list, attFileNumber);
            }
        }
    }

    /**
     * 考勤档案详细校验
     * @param dataEntity    打卡主体
     * @param list          考勤档案集合
     * @param attFileNumber 考勤档案编码
     */
    private void validateDetail(ExtendedDataEntity dataEntity, List<DynamicObject> list, String attFileNumber) {
        Date signDateTime = dataEntity.getDataEntity().getDate("signpoint");

        // The date and status flags start as failures and are cleared by any covering version; the
        // frozen flag starts clear and is set by any covering version, so versions that do not
        // include the sign date never affect the outcome.
        boolean invalidDate = true;
        boolean invalidStatus = true;
        boolean invalidFrozen = false;

        for (DynamicObject attFile : list) {
            //校验考勤档案是否覆盖该打卡时间
            if (attFile.getDate("startdate").compareTo(WTCDateUtils.getZeroDate(signDateTime)) <= 0 &&
                    attFile.getDate("enddate").compareTo(WTCDateUtils.getZeroDate(signDateTime)) >= 0) {
                invalidDate = false;
                //校验考勤档案考勤状态
                if (AttStatusEnum.ATT_NORMAL.getCode().equals(attFile.getString("atttag.attendstatus"))) {
                    invalidStatus = false;
                }
                //校验考勤档案是否冻结
                Date start = attFile.getDate("wtteinfo.frozenstartdate");
                Date end = attFile.getDate("wtteinfo.frozenenddate");
                // A frozen range needs both ends set; a version with only a start or only an end
                // is never treated as frozen.
                if (null != start && start.compareTo(WTCDateUtils.getZeroDate(signDateTime)) <= 0 &&
                        null != end && end.compareTo(WTCDateUtils.getZeroDate(signDateTime)) >= 0) {
                    invalidFrozen = true;
                }
            }
        }

        // The checks are ranked so a row gets only the first failing message: coverage first, then
        // status, then frozen.
        if (invalidDate) {
            String msg = ResManager.loadKDString("不在考勤档案.编码\"{0}\"生效日期范围内", "SignImportValidator_1", "wtc-wtpd-opplugin");
            String desc = MessageFormat.format(msg, attFileNumber);
            this.addErrorMessage(dataEntity, desc);
        } else if (invalidStatus) {
            String msg = ResManager.loadKDString("考勤档案编码\"{0}\"的考勤状态为“停止考勤”。", "SignImportValidator_2", "wtc-wtpd-opplugin");
            String desc = MessageFormat.format(msg, attFileNumber);
            this.addErrorMessage(dataEntity, desc);
        } else if (invalidFrozen) {
            String msg = ResManager.loadKDString("打卡时间\"{0}\"对应的考勤周期日期已冻结。", "SignImportValidator_3", "wtc-wtpd-opplugin");
            // The sign point is shown as a local date-time in the system time zone taken from
            // KDDateUtils.
            String desc = MessageFormat.format(msg, signDateTime.toInstant().atZone(KDDateUtils.getSysTimeZone().toZoneId()).toLocalDateTime().toString());
            this.addErrorMessage(dataEntity, desc);
        }
    }

}
