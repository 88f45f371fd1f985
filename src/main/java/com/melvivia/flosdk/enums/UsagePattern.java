/*
 * Declares a single usage pattern constant, UNKNOWN, and no other.
 */
package com.melvivia.flosdk.enums;

public enum UsagePattern {
    UNKNOWN
}
