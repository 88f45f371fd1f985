/*
 * Holds one public, mutable static int that starts at 8 and that any code may reassign.
 */
package com.melvivia.flosdk.util;

public class Defaults {
    public static int value = 8;
}
