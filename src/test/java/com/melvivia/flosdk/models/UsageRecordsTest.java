package com.melvivia.flosdk.models;

import com.melvivia.flosdk.enums.DataType;
import com.melvivia.flosdk.util.DateUtils;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class UsageRecordsTest {

    @Test
    public void dataUsageLogTotalsAddOnlyTheDiffFields() {
        // Only the last four arguments count: mobile is 40+10=50, wifi 7+3=10, total 60, and the
        // values 1000 to 4000 are left out.
        DataUsageLog log = new DataUsageLog("com.example.video", new Date(), 1000, 2000, 3000, 4000, 40, 10, 7, 3);
        assertEquals(50, log.getTotalMobileData());
        assertEquals(10, log.getTotalWifiData());
        assertEquals(60, log.getTotalData());
        // A log built with no arguments is dated DateUtils.today().
        assertEquals(DateUtils.today(), new DataUsageLog().getLogDate());
    }

    @Test
    public void dailyDataUsageLogTotalsAddTheDaysFieldsNotTheRunningTotals() {
        // Mobile is 300+200=500 and wifi 40+60=100; the four 9000 running totals are left out of
        // every total.
        DailyDataUsageLog log = new DailyDataUsageLog(new Date(), 300, 200, 40, 60, 9000, 9000, 9000, 9000);
        assertEquals(500, log.getMobileUsage());
        assertEquals(100, log.getWifiUsage());
        assertEquals(600, log.getTotalDataUsage());
    }

    private static HourlyDataUsage hourly(String appId, int simNumber, DataType dataType) {
        HourlyDataUsage usage = new HourlyDataUsage();
        usage.setAppId(appId);
        // A fixed date gives every instance the same log date, so only the varied fields set them
        // apart.
        usage.setLogDate(new Date(1_700_000_000_000L));
        usage.setDataType(dataType);
        usage.setSimNumber(simNumber);
        usage.getHourUsageMap().put(1, 100L);
        return usage;
    }

    @Test
    public void hourlyDataUsageIsEqualOnAppDateTypeAndSim() {
        HourlyDataUsage usage = hourly("com.example.video", 1, DataType.MOBILE_DATA);
        HourlyDataUsage same = hourly("com.example.video", 1, DataType.MOBILE_DATA);
        // The hour map takes no part in equality, so an extra hour still leaves the two equal.
        same.getHourUsageMap().put(2, 5L);
        assertEquals(usage, same);
        assertEquals(usage.hashCode(), same.hashCode());
        // The SIM number takes part in equals but not in hashCode, so these two differ yet hash
        // alike.
        HourlyDataUsage otherSim = hourly("com.example.video", 2, DataType.MOBILE_DATA);
        assertNotEquals(usage, otherSim);
        assertEquals(usage.hashCode(), otherSim.hashCode());
        assertNotEquals(usage, hourly("com.example.video", 1, DataType.WIFI_DATA));
        assertNotEquals(usage, hourly("com.example.chat", 1, DataType.MOBILE_DATA));
    }
}
