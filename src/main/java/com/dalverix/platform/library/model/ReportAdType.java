/*
 * Ad report data kinds, identified only by their declaration order.
 */
package com.dalverix.platform.library.model;

public enum ReportAdType {

    NO_DATA,

    TT_CHANNEL,

    APPSFLYER_ID,

    GOOGLE_AID,
}
