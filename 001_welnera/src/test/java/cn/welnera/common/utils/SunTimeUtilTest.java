/*
 * Compares SunTimeUtil's sunrise and sunset, taking longitude first and latitude second, with
 * known times at Greenwich and Beijing, allowing two minutes either way.
 */
package cn.welnera.common.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import java.time.Instant;
import java.util.Date;

import org.junit.jupiter.api.Test;

class SunTimeUtilTest {

    private static void near(String instant, Date actual) {
        long expected = Instant.parse(instant).toEpochMilli();
        // 120 000 ms is the two-minute tolerance; the message shows both epoch values on failure.
        assertTrue(Math.abs(actual.getTime() - expected) <= 120_000L, actual.getTime() + " vs " + expected);
    }

    @Test
    void greenwichOnTheSummerSolstice() {
        Date day = DateUtil.parseDate("2024-06-21");
        near("2024-06-21T03:43:00Z", SunTimeUtil.getSunrise(0, 51.4779, day));
        near("2024-06-21T20:21:00Z", SunTimeUtil.getSunset(0, 51.4779, day));
    }

    @Test
    void beijingSunriseFallsOnTheUtcDayBefore() {
        Date day = DateUtil.parseDate("2024-06-21");
        // Beijing is eight hours ahead of UTC, so its early-morning sunrise falls on the previous
        // UTC day.
        near("2024-06-20T20:46:00Z", SunTimeUtil.getSunrise(116.4074, 39.9042, day));
        near("2024-06-21T11:46:00Z", SunTimeUtil.getSunset(116.4074, 39.9042, day));
    }
}
