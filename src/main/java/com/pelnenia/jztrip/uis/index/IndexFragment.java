/*
 * Builds a screen that holds an image banner loaded from the server, two fixed four-cell shortcut
 * grids, a greeting with the user's name and a list of notices. When the view is first set up it
 * binds the views, fills the grids and greeting, requests the banner and loads the notices once.
 * While the fragment is started, a wheel timer fires after ten seconds on its own thread; its task
 * posts a message to mHandler, which reloads the notices and schedules the next firing, so each
 * refresh chains the next until onStop stops the timer. Grid and button clicks are routed by
 * position to tabs of the host MainActivity or to other activities, several of them only after a
 * login check.
 */
package com.pelnenia.jztrip.uis.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.jztrip.R;
import com.pelnenia.jztrip.events.EventMainTabWallet;
import com.pelnenia.jztrip.globals.JzUrl;
import com.pelnenia.jztrip.models.api.ApiClient;
import com.pelnenia.jztrip.models.api.ResponseListener;
import com.pelnenia.jztrip.models.api.bean.Notice;
import com.pelnenia.jztrip.models.api.bean.UserMessage;
import com.pelnenia.jztrip.models.api.bean.request.ApiRequest;
import com.pelnenia.jztrip.models.api.bean.result.HomePic;
import com.pelnenia.jztrip.models.data.DataModel;
import com.pelnenia.jztrip.models.locations.LocationModel;
import com.pelnenia.jztrip.uis.base.TntCacheFragment;
import com.pelnenia.jztrip.uis.common.LoginActivity;
import com.pelnenia.jztrip.uis.main.MainActivity;
import com.pelnenia.jztrip.uis.personal.wallet.TransactionsActivity;
import com.pelnenia.jztrip.uis.recharge.YKRechargeActivity;
import com.pelnenia.jztrip.uis.web.WebActivity;
import com.pelnenia.jztrip.views.TntIconText;
import com.pelnenia.jztrip.views.TntMeasureGridView;
import com.pelnenia.jztrip.views.TntMeasureListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.Timer;
import org.jboss.netty.util.TimerTask;

public class IndexFragment extends TntCacheFragment {
    @BindView(R.id.convenient_banner)
    ConvenientBanner mBanner;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.gv_indexs_1)
    TntMeasureGridView mGvIndexs1;
    @BindView(R.id.gv_indexs_2)
    TntMeasureGridView mGvIndexs2;
    @BindView(R.id.lv_notices)
    TntMeasureListView mLvNotices;

    /**
     * Collects the picture paths from the banner response; the banner pages are built from this
     * list in the order the server returned them.
     */
    private ArrayList<String> mBannerImages = new ArrayList<>();

    /**
     * NOTICE_REFRESH_MSG is the message code the timer task posts and the handler checks;
     * NOTICE_REFRESH_TIME_TICK is the delay in seconds between refreshes.
     */
    private static final int NOTICE_REFRESH_MSG = 22;
    private static final int NOTICE_REFRESH_TIME_TICK = 10;

    Unbinder unbinder;

    private NoticesAdapter mAdapterNotices;

    /**
     * Non-null only between startNoticesTimer and stopNoticesTimer; the null check in the start
     * method keeps a second onStart from creating a second timer.
     */
    private Timer mTimer = null;
    /**
     * Runs on the timer's own thread, so it does no UI work itself and only hands a message to
     * mHandler, which handles it on its own thread.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run(Timeout timeout) throws Exception {
            Message.obtain(mHandler, NOTICE_REFRESH_MSG).sendToTarget();
        }
    };
    /**
     * Each timeout fires once, so the refresh repeats only because this handler schedules a new
     * timeout after every reload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NOTICE_REFRESH_MSG) {
                // 刷新公告列表并安排下一次刷新
                getNewNoticeList();
                // Scheduling after the reload request gives about ten seconds between requests:
                // for example, a tick at 10 s triggers a reload and arms the next tick at 20 s.
                mTimer.newTimeout(mTimerTask, NOTICE_REFRESH_TIME_TICK, TimeUnit.SECONDS);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return setContentView(inflater, container,
                R.layout.fragment_index, new IFirstViewCreated() {
                    @Override
                    public void onFirstViewCreated(View rootView) {
                        // Binding must come before initViews, which dereferences the bound grid,
                        // list and name views.
                        unbinder = ButterKnife.bind(getFragmentContext(), rootView);

                        initViews();

                        getNewNoticeList();
                    }
                });
    }

    private void initViews() {
        // 广告轮播图
        initBanner();

        // 乘车码、实时公交、交易记录、充值
        Index1GridAdapter adapterIndex1 = new Index1GridAdapter(getActivityContext());
        mGvIndexs1.setAdapter(adapterIndex1);

        // 定制公交、路线、服务大厅、个人
        Index2GridAdapter adapterIndex2 = new Index2GridAdapter(getActivityContext());
        mGvIndexs2.setAdapter(adapterIndex2);

        // 消息列表
        mAdapterNotices = new NoticesAdapter(getActivityContext());
        mLvNotices.setAdapter(mAdapterNotices);

        // A user who is not logged in gets an empty name formatted into the greeting string
        // instead of a user name.
        String name = "";
        if (DataModel.getInstance().alreadyLogin()) {
            UserMessage userMessage = DataModel.getInstance().getUserMessage();
            name = userMessage.getUserName();
        }
        mTvName.setText(getString(R.string.index_text_name, name));
    }

    private void initBanner() {
        // 获取轮播数据，成功后初始化轮播窗口
        ApiRequest request = new ApiRequest();

        // The request carries no parameters; the banner is only configured once the picture list
        // arrives, so it stays empty until then or after a failure.
        ApiClient.getInstance().getHomePic(request, getActivity(), new ResponseListener<List<HomePic>>() {
            @Override
            public void onSuccess(String msg, List<HomePic> obj) {
                // Paths are appended to the existing list rather than replacing it, so if three
                // pictures arrive, three pages are shown.
                for (HomePic pic : obj) {
                    mBannerImages.add(pic.getPicPath());
                }

                // Each page inflates item_localimage and is filled by a NetworkImageHolderView;
                // the banner shows one indicator dot per page, aligned right, and turns
                // automatically every 3000 milliseconds.
                mBanner.setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public NetworkImageHolderView createHolder(View itemView) {
                                return new NetworkImageHolderView(itemView);
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_localimage;
                            }
                        }, mBannerImages)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})   //设置指示器图标
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                        .startTurning(3000);  //开始自动翻页
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    /**
     * Holds one banner page: the page's data string is a picture path that is handed to the image
     * view as its URI.
     */
    public class NetworkImageHolderView extends Holder<String> {
        private SimpleDraweeView imageView;
        private Context context;

        private NetworkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The layout of each page must contain an image_view of this image view type, or
            // updateUI has no view to load into.
            imageView = itemView.findViewById(R.id.image_view);
        }

        @Override
        public void updateUI(String data) {
            imageView.setImageURI(data);
        }


    }


    @Override
    public void onStart() {
        super.onStart();

        // Starting the timer here and stopping it in onStop limits notice refreshing to the time
        // the fragment is visible.
        startNoticesTimer();
    }

    @Override
    public void onStop() {
        super.onStop();

        stopNoticesTimer();
    }

    public void startNoticesTimer() {
        if (mTimer == null) {
            mTimer = new HashedWheelTimer();
            // The first refresh comes after ten seconds; the immediate load is done once, when the
            // view is first created.
            mTimer.newTimeout(mTimerTask, NOTICE_REFRESH_TIME_TICK, TimeUnit.SECONDS);
        }
    }

    public void stopNoticesTimer() {
        if (mTimer != null) {
            // Stopping the wheel timer discards its pending timeout, and nulling the field lets
            // the next onStart build a new one.
            mTimer.stop();
            mTimer = null;
            // A tick posted before the stop would otherwise schedule on the dropped timer.
            mHandler.removeMessages(NOTICE_REFRESH_MSG);
        }
    }

    private void getNewNoticeList() {
        ApiClient.getInstance().getNewNoticeList(getActivityContext(), new ResponseListener<List<Notice>>() {
            @Override
            public void onSuccess(String msg, List<Notice> obj) {
                // An empty or null list keeps the notices already shown instead of clearing them;
                // a failure is ignored, so the next tick simply retries.
                if (obj != null && obj.size() > 0) {
                    mAdapterNotices.setNotices(obj);
                    mAdapterNotices.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    // 公告列表适配器
    public class NoticesAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;

        private List<Notice> mNotices;

        class ViewHolder {
            @BindView(R.id.tv_title)
            TextView mTvTitle;
            @BindView(R.id.tv_time)
            TextView mTvTime;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }

        public NoticesAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public void setNotices(List<Notice> notices) {
            mNotices = notices;
        }

        @Override
        public int getCount() {
            // Before the first successful load the list reports zero rows, so getView and getItem
            // are not reached while mNotices is null.
            return mNotices == null ? 0 : mNotices.size();
        }

        @Override
        public Notice getItem(int position) {
            return mNotices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its holder stored as the tag only when
            // no old view is passed in; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_msg, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Notice notice = mNotices.get(position);

            holder.mTvTitle.setText(notice.getTitle());
            // The time is formatted with the pattern yyyy-MM-dd, so only the date part of the
            // creation time is shown.
            holder.mTvTime.setText(notice.getCreateTime("yyyy-MM-dd"));

            return convertView;
        }
    }

    public class Index1GridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        /**
         * iconReses and textReses are parallel arrays: index i gives the icon and the label of
         * cell i, and onIndex1ItemClick uses the same positions 0 to 3, so reordering one array
         * means reordering the others and the click mapping.
         */
        @StringRes
        private int iconReses[] = new int[]{
                R.string.icon_qrcode,
                R.string.icon_bus,
                R.string.icon_transaction,
                R.string.icon_yk_recharge,
        };

        @StringRes
        private int textReses[] = new int[]{
                R.string.index_grid_card,
                R.string.index_grid_real_time,
                R.string.index_grid_transaction,
                R.string.index_grid_yk_recharge,
        };

        public Index1GridAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The cell count follows the label array, so the icon array must be at least as long
            // or getView reads past its end.
            return textReses == null ? 0 : textReses.length;
        }

        @Override
        public Object getItem(int position) {
            // Cells have no data object; clicks are routed purely by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_item_index_1, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            int iconRes = iconReses[position];
            int textRes = textReses[position];

            // The icon is shown as text, so its string resource is resolved here, while the
            // label's resource id is passed to setText directly.
            holder.mItIcon.setIconText(getString(iconRes));
            holder.mTvText.setText(textRes);

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.it_icon)
            TntIconText mItIcon;
            @BindView(R.id.tv_text)
            TextView mTvText;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public class Index2GridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        /**
         * Same parallel-array rule as the first grid: positions here must match onIndex2ItemClick,
         * where 0 is customize, 1 route, 2 service hall and 3 personal.
         */
        @StringRes
        private int iconReses[] = new int[]{
                R.string.icon_customize,
                R.string.icon_route,
                R.string.icon_service_hall,
                R.string.icon_about,
        };

        @StringRes
        private int textReses[] = new int[]{
                R.string.index_grid_customize,
                R.string.index_grid_route,
                R.string.index_grid_service_hall,
                R.string.index_grid_personal,
        };

        public Index2GridAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return textReses == null ? 0 : textReses.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_item_index_2, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            int iconRes = iconReses[position];
            int textRes = textReses[position];

            holder.mItIcon.setIconText(getString(iconRes));
            holder.mTvText.setText(textRes);

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.it_icon)
            TntIconText mItIcon;
            @BindView(R.id.tv_text)
            TextView mTvText;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @OnClick(R.id.btn_to_balance)
    public void toBalance() {
        // Without a login the user is sent to the login screen and the balance action is dropped;
        // it does not resume after logging in.
        if (!DataModel.getInstance().alreadyLogin()) {
            toLogin();
            return;
        }

        ((MainActivity) getActivity()).toTab(3);
        // The tab switch comes first and the wallet event second, so the tab at index 3 is already
        // selected when subscribers react to the event.
        EventBus.getDefault().post(new EventMainTabWallet());
    }

    @OnClick(R.id.tv_notices_more)
    public void toNoticesMore() {
        Intent toWeb = new Intent(getActivityContext(), WebActivity.class);

        String noticesMoreUrl = JzUrl.getNoticesMoreUrl();
        toWeb.putExtra("url", noticesMoreUrl);
        startActivity(toWeb);
    }

    @OnItemClick(R.id.gv_indexs_1)
    public void onIndex1ItemClick(int position) {
        // Position 0 opens the QR code, 1 the tab at index 1, 2 the transaction list and 3
        // recharge; the last two need a login.
        if (position == 0) {
            toQrCode();
        } else if (position == 1) {
            toRealTimeBus();
        } else if (position == 2) {
            toTransactions();
        } else if (position == 3) {
            toRecharge();
        }
    }

    @OnItemClick(R.id.gv_indexs_2)
    public void onIndex2ItemClick(int position) {
        if (position == 0) {
            toCustomize();
        } else if (position == 1) {
            toRoute();
        } else if (position == 2) {
            toServiceHall();
        } else if (position == 3) {
            toPersonal();
        }
    }

    private void toQrCode() {
        ((MainActivity) getActivity()).toQrcode();
    }

    private void toRealTimeBus() {
        ((MainActivity) getActivity()).toTab(1);
    }

    private void toTransactions() {
        if (!DataModel.getInstance().alreadyLogin()) {
            toLogin();
            return;
        }

        Intent toTransactions = new Intent(getActivityContext(), TransactionsActivity.class);
        startActivity(toTransactions);
    }

    private void toRecharge() {
        // 先判断是否登录，没有登录先跳转到登录界面
        if (!DataModel.getInstance().alreadyLogin()) {
            toLogin();
            return;
        }

        Intent toRecharge = new Intent(getActivityContext(), YKRechargeActivity.class);
        startActivity(toRecharge);
    }

    /**
     * Builds a customized-bus web address from location, user number, phone and name, falling back
     * to fixed coordinate strings when no usable location exists.
     */
    private void toCustomize() {
        BDLocation bdLocation = LocationModel.getInstance().getLocation();
        String longitude = "119.80467";
        String latitude = "32.2437";
        String tel = "";
        String userName = "";

        if (bdLocation != null) {
            // A coordinate of 0 or Double.MIN_VALUE is treated as no fix: for example, a longitude
            // of 0 keeps "119.80467", while 120.5 becomes "120.5". Each axis is checked on its
            // own.
            longitude = bdLocation.getLongitude() == 0 ||
                    bdLocation.getLongitude() == Double.MIN_VALUE ? "119.80467" : String.valueOf(bdLocation.getLongitude());
            latitude = bdLocation.getLatitude() == 0 ||
                    bdLocation.getLatitude() == Double.MIN_VALUE ? "32.2437" : String.valueOf(bdLocation.getLatitude());
        }

        UserMessage userMessage = DataModel.getInstance().getUserMessage();
        if (userMessage != null) {
            // Phone and name default to empty strings when the user message is missing or the
            // field is empty, so the URL builder never gets a null for them.
            tel = TextUtils.isEmpty(userMessage.getTel()) ? "" : userMessage.getTel();
            userName = TextUtils.isEmpty(userMessage.getUserName()) ? "" : userMessage.getUserName();
        }

        String url = JzUrl.getCustomizeBusUrl(longitude, latitude,
                DataModel.getInstance().getUserNo(),
                tel, userName);

        Intent toWeb = new Intent(getActivityContext(), WebActivity.class);
        toWeb.putExtra("url", url);
        startActivity(toWeb);
    }

    private void toRoute() {
        ((MainActivity) getActivity()).toTab(2);
    }

    private void toServiceHall() {
        Intent toWeb = new Intent(getActivityContext(), WebActivity.class);

        String serviceCenterUrl = JzUrl.getServiceCenterUrl();
        toWeb.putExtra("url", serviceCenterUrl);
        startActivity(toWeb);
    }

    private void toPersonal() {
        ((MainActivity) getActivity()).toTab(3);
    }

    @OnItemClick(R.id.lv_notices)
    public void onNoticeClick(int position) {
        // The row position indexes the adapter's current list; its id is sent to the server, which
        // answers with the detail page address.
        Notice notice = mAdapterNotices.getItem(position);
        String id = notice.getThisId();

        getNoticeDetail(id);
    }

    private void getNoticeDetail(String id) {
        ApiRequest request = new ApiRequest();
        request.addParam("id", id);

        ApiClient.getInstance().getNoticeDetail(request, getActivityContext(), new ResponseListener<String>() {
            @Override
            public void onSuccess(String msg, String obj) {
                // An empty answer shows the server message; otherwise the returned string is
                // opened as the url extra of the web screen.
                if (TextUtils.isEmpty(obj)) {
                    showMessage(msg);
                } else {
                    Intent intent = new Intent(getActivityContext(), WebActivity.class);
                    intent.putExtra("url", obj);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    /**
     * Callers return right after this call, so the action that required the login is not carried
     * out afterwards.
     */
    private void toLogin() {
        startActivity(new Intent(getActivityContext(), LoginActivity.class));
    }
}
