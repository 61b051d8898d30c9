/*
 * Shows the personal tab as one centered text and opens TransactionsActivity when an
 * EventMainTabWallet is posted on the default EventBus. The fragment is subscribed from onCreate
 * to onDestroy rather than for its view's lifetime, so the event is also handled while its view is
 * gone.
 */
package com.pelnenia.jztrip.uis.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenia.jztrip.R;
import com.pelnenia.jztrip.events.EventMainTabWallet;
import com.pelnenia.jztrip.uis.personal.wallet.TransactionsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class PersonalFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate; a destroyed fragment left
        // registered would keep receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(R.string.index_grid_personal);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * 打开钱包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMainTabWallet event) {
        // ThreadMode.MAIN runs this handler on the main thread even when the event is posted from
        // another thread.
        startActivity(new Intent(getActivity(), TransactionsActivity.class));
    }
}
