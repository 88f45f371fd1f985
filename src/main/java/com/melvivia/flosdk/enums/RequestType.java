/*
 * Names four request kinds: one analytics log submit and three USDK ones.
 */
package com.melvivia.flosdk.enums;

public enum RequestType {
    ANALYTICS_LOG_SUBMIT_REQUEST,
    USDK_REGISTRATION, USDK_PACKAGE_CHANGE_LOG_REQUEST, USDK_LAST_EVENT
}
