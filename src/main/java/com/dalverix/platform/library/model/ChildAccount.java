package com.dalverix.platform.library.model;

/**
 * 小号
 */
public class ChildAccount {
}
