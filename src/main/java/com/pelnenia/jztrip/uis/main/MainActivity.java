/*
 * Hosts the app's four main pages in a pager that cannot be swiped, switched only through a radio
 * group of tabs. Each tab change goes through onTab, which moves the pager after a short delay. It
 * also reloads the web pages not being left behind and runs the index page's notice timer only
 * while that page is selected. onCreate registers for bus events and starts GPS, and onDestroy
 * releases both. A second back press within two seconds stops GPS and kills the process.
 */
package com.pelnenia.jztrip.uis.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.pelnenia.jztrip.R;
import com.pelnenia.jztrip.events.EventJSBackToIndex;
import com.pelnenia.jztrip.globals.JzUrl;
import com.pelnenia.jztrip.models.data.DataModel;
import com.pelnenia.jztrip.models.locations.LocationModel;
import com.pelnenia.jztrip.uis.base.TntNavigatorActivity;
import com.pelnenia.jztrip.uis.common.LoginActivity;
import com.pelnenia.jztrip.uis.index.IndexFragment;
import com.pelnenia.jztrip.uis.personal.PersonalFragment;
import com.pelnenia.jztrip.uis.qrcode.QrcodeActivity;
import com.pelnenia.jztrip.uis.web.WebFragment;
import com.pelnenia.jztrip.views.TabsAdapter;
import com.pelnenia.jztrip.views.TntNoSwipeableViewPager;
import com.pelnenia.jztrip.views.TntRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends TntNavigatorActivity {


    @BindView(R.id.rg_tabs)
    RadioGroup mRgTabs;
    @BindView(R.id.radio_index)
    TntRadioButton mRadioIndex;
    @BindView(R.id.radio_bus)
    TntRadioButton mRadioBus;
    @BindView(R.id.radio_route)
    TntRadioButton mRadioRoute;
    @BindView(R.id.radio_personal)
    TntRadioButton mRadioPersonal;
    @BindView(R.id.view_pager)
    TntNoSwipeableViewPager mViewPager;

    /**
     * Title resources for the tabs; their order must match the fragment order built in initPages.
     */
    private final int[] mTabs = {
            R.string.main_tab_index,
            R.string.main_tab_bus,
            R.string.main_tab_route,
            R.string.main_tab_personal
    };

    private DataModel mDataModel;
    private TabsAdapter mAdapterTabs;

    /**
     * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
     * always show it.
     */
    private long mExitTime = 0;




    /**
     * 创建页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // 事件
        EventBus.getDefault().register(this);
        // Started here and stopped in onDestroy and in the back-press exit path.
        LocationModel.getInstance().startGps();
        // 初始化数据与视图
        initDatas();
        initViews();
    }


    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 事件
        EventBus.getDefault().unregister(this);
        LocationModel.getInstance().stopGps();
    }


    /**
     * 初始化数据
     */
    private void initDatas() {
        mDataModel = DataModel.getInstance();
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        setNavigatorHidden(true);
        initPages();
        // Fires only when the checked button changes, passing the button's view id, which onTab
        // switches on.
        mRgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                onTab(checkedId);
            }
        });

    }


    /**
     * 初始化页面
     */
    private void initPages() {
        // List order fixes pager positions: 0 index, 1 bus web page with no URL at creation, 2
        // route planning, 3 personal; onTab's getItem casts and setCurrentItem indexes rely on it.
        List<Fragment> fragments = new ArrayList<>(4);

        fragments.add(new IndexFragment());
        fragments.add(new WebFragment());
        fragments.add(WebFragment.newInstance(JzUrl.getRoutePlanningUrl()));
        fragments.add(new PersonalFragment());

        mAdapterTabs = new TabsAdapter(this, getSupportFragmentManager(), fragments, mTabs);
        mViewPager.setAdapter(mAdapterTabs);
        // Keeps neighbouring pages alive off screen; with four pages this reaches all of them.
        mViewPager.setOffscreenPageLimit(4);
    }


    /**
     * 点击标签
     * @param tab
     */
    public void onTab(int tab) {
        // Each case moves the pager after 10 ms, reloads the web pages of the other tabs, and
        // starts the index notice timer only for the index tab, stopping it otherwise.
        switch (tab) {
            case R.id.radio_index: {
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(0);
                    }
                }, 10);
                // 重新加载公交页面
                WebFragment fragmentWebview1 = (WebFragment)mAdapterTabs.getItem(1);
                fragmentWebview1.reloadUrl();
                // 重新加载路线规化页面
                WebFragment fragmentWebview2 = (WebFragment)mAdapterTabs.getItem(2);
                fragmentWebview2.reloadUrl();

                IndexFragment fragment = (IndexFragment)mAdapterTabs.getItem(0);
                fragment.startNoticesTimer();

                break;
            }

            case R.id.radio_bus: {
                // 计算当前位置
                BDLocation location = LocationModel.getInstance().getLocation();
                // Fallback coordinates used when no location fix is available.
                String longitude = "119.80467";
                String latitude = "32.2437";
                if (location != null) {
                    // Zero and Double.MIN_VALUE count as no fix; a longitude of 0 keeps
                    // "119.80467", while 120.1 becomes "120.1".
                    longitude = location.getLongitude() != 0 && location.getLongitude() != Double.MIN_VALUE
                            ? String.valueOf(location.getLongitude()) : longitude;
                    latitude = location.getLatitude() != 0 && location.getLatitude() != Double.MIN_VALUE
                            ? String.valueOf(location.getLatitude()) : latitude;
                }
                // 重新加载公交页面
                String url = JzUrl.getBusUrl(mDataModel.getUserNo(), longitude, latitude);
                WebFragment fragment1 = (WebFragment)mAdapterTabs.getItem(1);
                fragment1.reloadUrl(url);
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(1);
                    }
                }, 10);
                // 重新加载路线规化页面
                WebFragment fragment2 = (WebFragment)mAdapterTabs.getItem(2);
                fragment2.reloadUrl();

                IndexFragment fragment = (IndexFragment)mAdapterTabs.getItem(0);
                fragment.stopNoticesTimer();

                break;
            }

            case R.id.radio_route: {
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(2);
                    }
                }, 10);
                // Only the bus page is reloaded here; the route page being shown is not.
                WebFragment fragment = (WebFragment)mAdapterTabs.getItem(1);
                fragment.reloadUrl();
                IndexFragment fragmentIndex = (IndexFragment)mAdapterTabs.getItem(0);
                fragmentIndex.stopNoticesTimer();
                break;
            }

            case R.id.radio_personal: {
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(3);
                    }
                }, 10);
                // 重新加载公交页面
                WebFragment fragment1 = (WebFragment)mAdapterTabs.getItem(1);
                fragment1.reloadUrl();
                // 重新加载路线规化页面
                WebFragment fragment2 = (WebFragment)mAdapterTabs.getItem(2);
                fragment2.reloadUrl();

                IndexFragment fragment = (IndexFragment)mAdapterTabs.getItem(0);
                fragment.stopNoticesTimer();
                break;
            }
        }
    }

    /**
     * 点击扫码
     */
    @OnClick(R.id.layout_qrcode)
    public void toQrcode() {
        // Scanning needs a logged-in user; otherwise the login screen opens instead.
        if (mDataModel.alreadyLogin()) {
            Intent intent = new Intent(this, QrcodeActivity.class);
            startActivity(intent);
        } else {
            toLogin();
        }
    }

    /**
     * 去登陆
     */
    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * 跳转到标签
     * @param tab
     */
    public void toTab(int tab) {
        // Only 0 to 3 are handled; anything else is ignored.
        if (tab < 0 || tab > 3) {
            return;
        }
        // Checking a button fires the group listener and so onTab; if that tab is already checked
        // nothing changes.
        if (tab == 0) {
             mRadioIndex.setChecked(true);
        } else if (tab == 1) {
            mRadioBus.setChecked(true);
        } else if (tab == 2) {
            mRadioRoute.setChecked(true);
        } else {
            mRadioPersonal.setChecked(true);
        }
    }

    /**
     * 双击退出
     */
    @Override
    public void onBackPressed() {
        // Example: mExitTime 0, press at 10000 ms gives a gap over 2000, so the prompt shows and
        // mExitTime becomes 10000; a press at 11500 gives 1500, so the app exits.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showMessage("再按一次退出" + getString(R.string.app_name));
            mExitTime = System.currentTimeMillis();
        } else {
            // GPS is stopped here as well, since killing the process right after finish may leave
            // onDestroy no time to run.
            LocationModel.getInstance().stopGps();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * JS返回到index单击事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventJSBackToIndex event) {
        // Goes through the radio group listener and so the index case of onTab; no effect if the
        // index tab is already checked.
        mRadioIndex.setChecked(true);
    }
}
