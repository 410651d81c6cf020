package cn.welnera.common.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

import org.junit.jupiter.api.Test;

class SunTimeUtilTest {

    private static void near(int hour, int minute, Date actual) {
        long expected = (hour * 60L + minute) * 60_000L;
        assertTrue(Math.abs(actual.getTime() - expected) <= 120_000L, actual.getTime() + " vs " + expected);
    }

    @Test
    void greenwichOnTheSummerSolsticeInUtc() {
        Date day = DateUtil.parseDate("2024-06-21");
        near(3, 43, SunTimeUtil.getSunrise(0, 51.4779, day));
        near(20, 21, SunTimeUtil.getSunset(0, 51.4779, day));
    }
}
