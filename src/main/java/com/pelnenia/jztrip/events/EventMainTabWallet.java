package com.pelnenia.jztrip.events;

/**
 * 打开钱包：posted after the personal tab is selected.
 */
public class EventMainTabWallet {
}
