package com.belrevex.open.fastaccess.channel.callback;

/**
 * LINK shares the url with the quote; any other value shares the first picture with the hashtag.
 */
public enum FacebookShareType {
    LINK,
    IMAGE
}
