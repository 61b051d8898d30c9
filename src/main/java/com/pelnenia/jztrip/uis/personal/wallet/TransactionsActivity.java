package com.pelnenia.jztrip.uis.personal.wallet;

import com.pelnenia.jztrip.uis.base.TntNavigatorActivity;

/**
 * 交易记录：opens with its title.
 */
public class TransactionsActivity extends TntNavigatorActivity {
}
