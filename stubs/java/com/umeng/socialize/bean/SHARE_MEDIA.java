/*
 * Stand-in for Umeng share (com.umeng.socialize): the share targets. Shares nothing.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
