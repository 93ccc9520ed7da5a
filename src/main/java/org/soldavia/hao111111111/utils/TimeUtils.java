/*
 * Compares two timestamps by the sign of their difference: -1, 0 or 1.
 */
package org.soldavia.hao111111111.utils;

public class TimeUtils {
    /** 比较两个时间戳 */
    public static int compareTimes(long time1, long time2) {
        long diff = time1 - time2;
        return (int) ((diff >> 63) | (-diff >>> 63));
    }
}
