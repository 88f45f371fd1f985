/*
 * Names reporting spans from hourly to monthly, plus CYCLE and CUSTOM.
 */
package com.melvivia.flosdk.enums;

public enum TimePeriod {
    HOURLY, DAILY, WEEKLY, MONTHLY, CYCLE, CUSTOM
}
