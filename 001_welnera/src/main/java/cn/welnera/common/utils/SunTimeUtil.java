/*
 * Estimates sunrise and sunset for a date and position with an iterative solar formula that works
 * in degrees. Each public method counts the days since 2000-01-01 and derives the century
 * fraction, the solar terms and declination at a first guess of 12:00 UT. From these it finds the
 * hour-angle half-arc e and the event's UT. result_rise or result_set then recompute everything at
 * each new UT until two estimates agree, and toTime turns the final UT degrees into a Date.
 */
package cn.welnera.common.utils;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.welnera.common.exception.APIException;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Date;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class SunTimeUtil {
    /**
     * The altitude in degrees that e solves the hour angle for; a negative value places the event
     * slightly below the horizon line.
     */
    private static final double h = -0.833;
    /**
     * The first guess for UT in degrees at 15 per hour, so 180 means 12:00 UT.
     */
    private static final double UTo = 180.0;
    private static final long hour_ms = 3600000L;
    private static final long days_ms = 86400000L;
    private static final Date d2000 = DateUtil.parseDate("2000-01-01");

    private static long days(Date date) throws APIException {
        // Integer division truncates, so 2000-01-03 12:00 gives 2, and times before the epoch
        // round toward it.
        return (date.getTime() - d2000.getTime()) / days_ms;
    }

    private static double t_century(long days, double UTo) {
        // UTo/360 adds the fraction of the day, e.g. days 0 and UTo 180 give 0.5/36525 centuries.
        return (days + (UTo / 360.0)) / 36525.0;
    }

    private static double L_sun(double t_century) {
        return 280.46 + 36000.770 * t_century;
    }

    private static double G_sun(double t_century) {
        return 357.528 + 35999.050 * t_century;
    }

    private static double ecliptic_longitude(double L_sun, double G_sun) {
        return L_sun + 1.915 * sin(PI * G_sun / 180.0)
                + 0.020 * sin(PI * 2 * G_sun / 180.0);
    }

    private static double earth_tilt(double t_century) {
        return 23.4393 - 0.013 * t_century;
    }

    private static double sun_deviation(double earth_tilt, double ecliptic_longitude) {
        // The result comes back in degrees and lies between -earth_tilt and +earth_tilt, because
        // asin receives the product of two sines.
        return (180.0 / PI) * asin(sin((PI / 180.0) * earth_tilt)
                * sin((PI / 180.0) * ecliptic_longitude));
    }

    private static double GHA(double UTo, double G_sun, double ecliptic_longitude) {
        // Starts from UTo-180, so the term is zero at 12:00 UT before the correction terms are
        // applied.
        return UTo - 180.0 - 1.915 * sin(PI * G_sun / 180.0)
                - 0.020 * sin(2 * PI * G_sun / 180.0)
                + 2.466 * sin(2 * PI * ecliptic_longitude / 180.0)
                - 0.053 * sin(4 * PI * ecliptic_longitude / 180.0);
    }

    private static double e(double h, double glat, double sun_deviation) {
        // When the acos argument falls outside [-1,1], as in polar day or night, the result is
        // NaN; NaN then passes through every later step, stops the recursion, and toTime casts it
        // to 0, giving 00:00 UTC.
        return (180.0 / PI) * acos((sin(PI * h / 180.0) - sin(PI * glat / 180.0)
                * sin(PI * sun_deviation / 180.0))
                / (cos(PI * glat / 180) * cos(PI * sun_deviation / 180.0)));
    }

    private static double UT_rise(double UTo, double GHA, double glong, double e) {
        // With GHA and glong at 0 and e at 90, rise is 180-90 = 90 degrees, or 06:00 UT; set below
        // gives 270, or 18:00.
        return UTo - (GHA + glong + e);
    }

    private static double UT_set(double UTo, double GHA, double glong, double e) {
        return UTo - (GHA + glong - e);
    }

    private static double result_rise(double UT, double UTo, double glong, double glat, long days) {
        // The recursion stops once two successive estimates differ by less than 0.1 degree, which
        // is 24 seconds of time; each level recomputes every term at the newer UT.
        if (abs(UT - UTo) >= 0.1) {
            double t_century = t_century(days, UT);
            double G_sun = G_sun(t_century);
            double L_sun = L_sun(t_century);
            double earth_tilt = earth_tilt(t_century);
            double ecliptic_longitude = ecliptic_longitude(L_sun, G_sun);
            double sun_deviation = sun_deviation(earth_tilt, ecliptic_longitude);
            double e = e(h, glat, sun_deviation);
            double GHA = GHA(UT, G_sun, ecliptic_longitude);
            double _UT = UT_rise(UT, GHA, glong, e);
            return result_rise(_UT, UT, glong, glat, days);
        }
        return UT;
    }

    private static double result_set(double UT, double UTo, double glong, double glat, long days) {
        if (abs(UT - UTo) >= 0.1) {
            double t_century = t_century(days, UT);
            double G_sun = G_sun(t_century);
            double L_sun = L_sun(t_century);
            double earth_tilt = earth_tilt(t_century);
            double ecliptic_longitude = ecliptic_longitude(L_sun, G_sun);
            double sun_deviation = sun_deviation(earth_tilt, ecliptic_longitude);
            double e = e(h, glat, sun_deviation);
            double GHA = GHA(UT, G_sun, ecliptic_longitude);
            double _UT = UT_set(UT, GHA, glong, e);
            return result_set(_UT, UT, glong, glat, days);
        }
        return UT;
    }

    /**
     * 获取日出时间
     *
     * @param lng     东经
     * @param lat     北纬
     * @param nowTime 当前日期时间
     * @return 当前日期的日出时间
     */
    public static LocalTime getSunrise1(double lng, double lat, Date nowTime) {
        // LocalDateTimeUtil.of converts in the JVM default zone, so the returned LocalTime is
        // local clock time, not UTC.
        return LocalDateTimeUtil.of(getSunrise(lng, lat, nowTime)).toLocalTime();
    }

    /**
     * 获取日出时间
     *
     * @param lng     东经
     * @param lat     北纬
     * @param nowTime 当前日期时间
     * @return 当前日期的日出时间
     */
    public static Date getSunrise(double lng, double lat, Date nowTime) {
        long days = days(nowTime);
        double t_century = t_century(days, UTo);
        double G_sun = G_sun(t_century);
        double L_sun = L_sun(t_century);
        double earth_tilt = earth_tilt(t_century);
        double ecliptic_longitude = ecliptic_longitude(L_sun, G_sun);
        double sun_deviation = sun_deviation(earth_tilt, ecliptic_longitude);
        double e = e(h, lat, sun_deviation);
        double GHA = GHA(UTo, G_sun, ecliptic_longitude);
        double UT_rise = UT_rise(UTo, GHA, lng, e);
        // The first estimate is made at UTo, and result_rise refines it, taking UTo as the
        // previous value.
        double sunrise = result_rise(UT_rise, UTo, lng, lat, days);
        return toTime(nowTime, sunrise);
    }

    /**
     * 获取日落时间
     *
     * @param lng     东经
     * @param lat     北纬
     * @param nowTime 当前日期时间
     * @return 当前日期的日落时间
     */
    public static LocalTime getSunset1(double lng, double lat, Date nowTime) {
        return LocalDateTimeUtil.of(getSunset(lng, lat, nowTime)).toLocalTime();
    }

    /**
     * 获取日落时间
     *
     * @param glong   东经
     * @param lat     北纬
     * @param nowTime 当前日期时间
     * @return 当前日期的日落时间
     */
    public static Date getSunset(double glong, double lat, Date nowTime) {
        long days = days(nowTime);
        double t_century = t_century(days, UTo);
        double G_sun = G_sun(t_century);
        double L_sun = L_sun(t_century);
        double earth_tilt = earth_tilt(t_century);
        double ecliptic_longitude = ecliptic_longitude(L_sun, G_sun);
        double sun_deviation = sun_deviation(earth_tilt, ecliptic_longitude);
        double e = e(h, lat, sun_deviation);
        double GHA = GHA(UTo, G_sun, ecliptic_longitude);
        double UT_set = UT_set(UTo, GHA, glong, e);
        // The same refinement as for sunrise, using UT_set so the half-arc e is added instead of
        // subtracted.
        double sunset = result_set(UT_set, UTo, glong, lat, days);
        return toTime(nowTime, sunset);
    }

    // value is in degrees of UT (15 per hour) from 0h UT of nowTime's date, so the result may lie
    // on the UTC day before or after it.
    private static Date toTime(Date nowTime, double value) {
        // Takes nowTime's calendar date as LocalDateTimeUtil.of sees it and anchors that date at
        // 00:00 UTC.
        long day = LocalDateTimeUtil.of(nowTime).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        // The value 90 gives 90/15 = 6 hours, so 06:00 UTC; the cast truncates fractions of a
        // millisecond.
        return new Date(day + (long) ((value / 15) * hour_ms));
    }

}
