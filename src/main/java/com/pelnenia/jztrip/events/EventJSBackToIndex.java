package com.pelnenia.jztrip.events;

/**
 * JS返回到首页：posted by a web page's JavaScript bridge.
 */
public class EventJSBackToIndex {
}
