// Stand-in for the attendance base's kinds of attendance-file schedule; each name is a record kind of the host's data.
package kd.wtc.wtbs.common.enums;

public enum AttFileScheduleEnum {
    CARD
}
