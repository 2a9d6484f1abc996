/*
 * Holds the source id saved on imported rows that carry none.
 */
package kd.wtc.wtpd.common.sign.constants;

public interface SignCardConstants {
    Long SOURCE_IMPORT_ID = 2L;
}
