/*
 * Names the usage measures a record can carry, from network data to launch counts.
 */
package com.melvivia.flosdk.enums;

public enum DataType {
    MOBILE_DATA, WIFI_DATA, LAUNCH_COUNT, DURATION_USED, BACKGROUND, FOREGROUND, TOTAL
}
