/*
 * Fills in derived fields on imported sign-card rows before they are saved. onAddValidators
 * registers SignImportValidator. beforeExecuteOperationTransaction then collects the attfilebo ids
 * of all rows and fetches card schedules and attendance-file auth data once for the whole batch.
 * It walks each row to set source, org, person, file, card, UTC sign time and status. getAttCard
 * and getZeroTime are per-row helpers: getAttCard reads the batch-loaded card map, and getZeroTime
 * uses the row's own timezone.
 */
package kd.wtc.wtpd.opplugin.web.sign;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.wtc.wtbs.business.auth.HRAuthUtil;
import kd.wtc.wtbs.business.util.attfilef7.AttFileF7Utils;
import kd.wtc.wtbs.business.web.file.schedule.AttFileScheduleServiceImpl;
import kd.wtc.wtbs.common.enums.AttFileScheduleEnum;
import kd.wtc.wtbs.common.model.attfile.AttFileScheduleQueryParam;
import kd.wtc.wtbs.common.model.attfileauth.AttFileAuth;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.third.collect.Sets;
import kd.wtc.wtpd.common.sign.constants.SignCardConstants;
import kd.wtc.wtpd.opplugin.web.sign.validator.SignImportValidator;

/**
 * 打卡数据-导入 保存操作实现插件
 */
public class SignCardImportOp extends HRDataBaseOp implements SignCardConstants {
    private static final String _ID = "_id";

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        args.addValidator(new SignImportValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
        super.beforeExecuteOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();

        // Ids are collected in row order and may repeat; the batch lookups below take this list
        // once rather than querying per row.
        List<Long> attFileBoIdList = Arrays.stream(dataEntities).map(item -> item.getLong("attfilebo.id")).collect(Collectors.toList());
        Map<Long, List<DynamicObject>> attCardMap = getAttCardListMap(attFileBoIdList);

        List<AttFileAuth> attFileAuthList = AttFileF7Utils.getAttFileAuthList(attFileBoIdList);
        List<Map<String, Object>> attFileAuthMapList = HRAuthUtil.getAuthFieldByAttFileBatch(attFileAuthList);
        // Keys the auth rows by their attFileBoId value; Collectors.toMap requires those values to
        // be distinct within the returned list.
        Map<Object, Map<String, Object>> attFileAuthMap = attFileAuthMapList.stream().collect(Collectors.toMap(item -> item.get("attFileBoId"), Function.identity()));

        for (DynamicObject dataEntity : dataEntities) {
            long attFileBoId = dataEntity.getLong("attfilebo.id");

            // An explicit source on the row is kept; only rows without one are marked with the
            // import source id.
            if (ObjectUtils.isEmpty(dataEntity.get("source"))) {
                dataEntity.set("source_id", SignCardConstants.SOURCE_IMPORT_ID);
            }

            // Org, attendance person and file all come from the auth data for this row's
            // attfilebo, so every row sharing a bo gets the same three values.
            Map<String, Object> attFileAuth = attFileAuthMap.get(attFileBoId);
            dataEntity.set("org_id", attFileAuth.get("org"));
            dataEntity.set("attperson_id", attFileAuth.get("attPersonId"));
            dataEntity.set("attfile_id", attFileAuth.get("attFileId"));
            Date signDate = dataEntity.getDate("signpoint");
            // The card is resolved against the sign point's day; an empty string is stored when no
            // card schedule entry covers it.
            dataEntity.set("attcard", getAttCard(attCardMap, attFileBoId, signDate));
            dataEntity.set("signpointutc", getZeroTime(signDate, dataEntity.getDynamicObject("timezone")));
            // Status is overwritten with "1" on every imported row, whatever value the row came in
            // with.
            dataEntity.set("status", "1");
        }
    }

    /**
     * 获取打卡卡号
     * @param attCardMap    key：考勤档案BOID，value：卡号信息
     * @param attFileBoId   考勤档案BOID
     * @param signDate      签到时间
     * @return 卡号
     */
    private String getAttCard(Map<Long, List<DynamicObject>> attCardMap, long attFileBoId, Date signDate) {
        // Stays empty unless a schedule entry matches, so the caller never receives null.
        String card = "";
        List<DynamicObject> attCardList = attCardMap.get(attFileBoId);
        if (!CollectionUtils.isEmpty(attCardList)) {
            Date zeroSignDate = WTCDateUtils.getZeroDate(signDate);

            // Picks the first entry whose bsed..bsled range includes the normalised sign date at
            // both ends inclusively; with overlapping entries the list order decides which card
            // wins.
            Optional<DynamicObject> first = attCardList.stream()
                    .filter(item -> item.getDate("bsed").compareTo(zeroSignDate) <= 0 && item.getDate("bsled").compareTo(zeroSignDate) >= 0).findFirst();
            if (first.isPresent()) {
                card = first.get().getString("card");
            }
        }

        return card;
    }

    /**
     * 获取考勤档案打卡卡号信息集合
     * @param attFileBoIdList 考勤档案BOID
     * @return key：考勤档案BOID，value：卡号信息
     */
    private Map<Long, List<DynamicObject>> getAttCardListMap(List<Long> attFileBoIdList) {
        AttFileScheduleQueryParam attFileScheduleQueryParam = new AttFileScheduleQueryParam();
        // The row ids are passed as a set, so duplicate bo ids collapse into one query key; the
        // result map is keyed by file bo id, as getAttCard expects.
        attFileScheduleQueryParam.setFileBoIdSet(Sets.newHashSet(attFileBoIdList));
        attFileScheduleQueryParam.setLoad(Boolean.TRUE);
        return AttFileScheduleServiceImpl.getInstance().queryAttFileSchedule(AttFileScheduleEnum.CARD, attFileScheduleQueryParam);
    }

    /**
     * 将本地时间按时区时差换算为零时区时间
     * @param date 本地时间
     * @param timezone 时区
     * @return 零时区时间
     */
    private Date getZeroTime(Date date, DynamicObject timezone) {
        // A missing sign point yields a null UTC time, and the timezone is not read in that case.
        if (date == null) {
            return null;
        }
        LocalDateTime signPointLocal = WTCDateUtils.toLocalDateTime(date);
        int timeDif = timezone.getInt("timedif");
        // Subtracts the zone's timedif in hours: with timedif 8 a local 10:00 becomes 02:00, and
        // with timedif -5 it becomes 15:00.
        LocalDateTime localDateTime = signPointLocal.plusHours(timeDif * -1);
        return WTCDateUtils.toDate(localDateTime);
    }

}
