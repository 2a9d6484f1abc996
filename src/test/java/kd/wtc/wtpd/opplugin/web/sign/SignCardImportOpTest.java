/*
 * Runs small data files through the import host and checks each row's outcome line: saved with its
 * filled fields, or rejected with its messages. A row is rejected when its file's org has no perm
 * line, the sign day lies outside the version's dates, that version has status 0, or the day is
 * frozen. Built files get an id of the bo id plus a trailing 1 and a person of 5 plus the bo id,
 * so bo 1 gives id 11 and person 51.
 */
package kd.wtc.wtpd.opplugin.web.sign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.ImportHost;
import kd.wtc.wtpd.common.sign.constants.SignCardConstants;

public class SignCardImportOpTest {
    /**
     * Test two rejects a sign at 2026-06-30T09:00, so the end date itself counts as frozen.
     */
    private static final String FROZEN_JUNE = " wtteinfo.frozenstartdate=2026-06-01 wtteinfo.frozenenddate=2026-06-30";

    private static String file(long boId, long org, String status, String extra) {
        return "attfile id=" + boId + "1 boid=" + boId + " org=" + org + " attperson=5" + boId
                + " bsed=2026-01-01 startdate=2026-01-01 enddate=2026-12-31 atttag.attendstatus=" + status + extra;
    }

    /**
     * The offset of 8 hours means a local 09:00 sign is saved as 01:00 UTC.
     */
    private static String row(long boId, String signPoint) {
        return "row attfilebo.id=" + boId + " attfilebo.number=AF" + boId + " signpoint=" + signPoint + " timezone.timedif=8";
    }

    /**
     * Both versions of bo 1 cover April 2026, yet the saved fields come from the later bsed (id
     * 11, org 101). A card's end date still counts, so April 30 gets C1 and May 4 gets C2; the
     * offset of -5 turns 18:30 into 23:30 UTC. Row three's status 0 is saved as 1, with an empty
     * card since bo 2 has none.
     */
    @Test
    public void fillsSavedRowsFromTheNewestFileVersionAndCardSchedule() {
        List<String> outcomes = ImportHost.run(Arrays.asList("perm org=100", "perm org=101",
                "attfile id=10 boid=1 org=100 attperson=50 bsed=2025-01-01 startdate=2025-01-01 enddate=2026-12-31 atttag.attendstatus=1",
                file(1, 101, "1", ""), file(2, 100, "1", ""),
                "card attfilebo=1 card=C1 bsed=2026-01-01 bsled=2026-04-30",
                "card attfilebo=1 card=C2 bsed=2026-05-01 bsled=2026-12-31",
                row(1, "2026-04-30T09:00"),
                "row attfilebo.id=1 attfilebo.number=AF1 signpoint=2026-05-04T18:30 timezone.timedif=-5 source=7",
                row(2, "2026-05-04T09:00") + " status=0"));
        // Rows without a source get this id, while row two keeps its 7.
        Long importId = SignCardConstants.SOURCE_IMPORT_ID;
        assertEquals(Arrays.asList(
                "row 1 saved: source=" + importId + " org_id=101 attperson_id=51 attfile_id=11 attcard=C1 signpointutc=2026-04-30T01:00 status=1",
                "row 2 saved: source=7 org_id=101 attperson_id=51 attfile_id=11 attcard=C2 signpointutc=2026-05-04T23:30 status=1",
                "row 3 saved: source=" + importId + " org_id=100 attperson_id=52 attfile_id=21 attcard= signpointutc=2026-05-04T01:00 status=1"),
                outcomes);
    }

    @Test
    public void rejectsRowsOnHiddenOutOfRangeStoppedOrFrozenFiles() {
        List<String> outcomes = ImportHost.run(Arrays.asList("perm org=100",
                file(1, 100, "1", FROZEN_JUNE), file(2, 100, "0", ""), file(3, 200, "1", ""),
                row(1, "2026-05-04T09:00"), row(3, "2026-05-04T09:00"), row(1, "2027-01-04T09:00"),
                row(2, "2026-05-04T09:00"), row(1, "2026-06-30T09:00")));
        assertTrue(outcomes.get(0).startsWith("row 1 saved: "));
        assertEquals(Arrays.asList(
                "row 2 rejected: 无考勤档案.编码\"AF3\"权限",
                "row 3 rejected: 不在考勤档案.编码\"AF1\"生效日期范围内",
                "row 4 rejected: 考勤档案编码\"AF2\"的考勤状态为“停止考勤”。",
                "row 5 rejected: 打卡时间\"2026-06-30T09:00\"对应的考勤周期日期已冻结。"),
                outcomes.subList(1, outcomes.size()));
    }

    /**
     * No perm lines means no visible file, and each message names its row's own number, even AF2,
     * which matches no file.
     */
    @Test
    public void rejectsEveryRowWithItsOwnNumberWhenNoFileIsVisible() {
        List<String> outcomes = ImportHost.run(Arrays.asList(file(1, 200, "1", ""),
                row(1, "2026-05-04T09:00"), row(2, "2026-05-04T09:00")));
        assertEquals(Arrays.asList("row 1 rejected: 无考勤档案.编码\"AF1\"权限", "row 2 rejected: 无考勤档案.编码\"AF2\"权限"), outcomes);
    }

    /**
     * Bo 5 is both stopped and frozen in June but gets only the stopped message, and bo 6's frozen
     * start without an end leaves May open.
     */
    @Test
    public void judgesOnlyTheVersionCoveringTheSignDay() {
        List<String> outcomes = ImportHost.run(Arrays.asList("perm org=100",
                "attfile id=40 boid=4 org=100 attperson=54 bsed=2025-01-01 startdate=2025-01-01 enddate=2025-12-31 atttag.attendstatus=0",
                file(4, 100, "1", ""), file(5, 100, "0", FROZEN_JUNE), file(6, 100, "1", " wtteinfo.frozenstartdate=2026-01-01"),
                row(4, "2026-05-04T09:00"), row(4, "2025-05-04T09:00"), row(5, "2026-06-04T09:00"), row(6, "2026-05-04T09:00")));
        assertTrue(outcomes.get(0).startsWith("row 1 saved: "));
        assertEquals("row 2 rejected: 考勤档案编码\"AF4\"的考勤状态为“停止考勤”。", outcomes.get(1));
        assertEquals("row 3 rejected: 考勤档案编码\"AF5\"的考勤状态为“停止考勤”。", outcomes.get(2));
        assertTrue(outcomes.get(3).startsWith("row 4 saved: "));
    }
}
