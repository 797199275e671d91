/*
 * App info kinds, identified only by their declaration order.
 */
package com.dalverix.platform.library.model;

public enum AppInfoType {

    Default,

    AppName

}
