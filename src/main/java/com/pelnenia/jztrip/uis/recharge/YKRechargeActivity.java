package com.pelnenia.jztrip.uis.recharge;

import com.pelnenia.jztrip.uis.base.TntNavigatorActivity;

/**
 * 充值：opens with its title.
 */
public class YKRechargeActivity extends TntNavigatorActivity {
}
