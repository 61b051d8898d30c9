package com.pelnenia.jztrip.uis.qrcode;

import com.pelnenia.jztrip.uis.base.TntNavigatorActivity;

/**
 * 乘车码：opens with its title.
 */
public class QrcodeActivity extends TntNavigatorActivity {
}
