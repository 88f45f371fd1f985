/*
 * Names mobile network generations, plus Wi-Fi and an UNKNOWN fallback.
 */
package com.melvivia.flosdk.enums;

public enum MobileRadioactiveType {
    TWO_G, THREE_G, FOUR_G, FIVE_G, UNKNOWN, WIFI
}
