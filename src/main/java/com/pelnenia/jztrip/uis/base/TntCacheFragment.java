/*
 * Lets subclasses keep one inflated root view for the fragment's lifetime. setContentView inflates
 * the layout and runs the first-view callback once; on later calls it detaches the cached view
 * from its old parent so onCreateView can return it again. The other helpers give subclasses the
 * fragment itself, its activity and a short toast.
 */
package com.pelnenia.jztrip.uis.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * A fragment that inflates its view once and keeps it when its view is created again.
 */
public class TntCacheFragment extends Fragment {
    public interface IFirstViewCreated {
        void onFirstViewCreated(View rootView);
    }

    private View mRootView;

    protected View setContentView(LayoutInflater inflater, ViewGroup container, int layoutId,
                                  IFirstViewCreated firstViewCreated) {
        // A view can have only one parent, and reattaching the cached view while it still sits in
        // an old container would throw, hence the removal on the second branch.
        if (mRootView == null) {
            mRootView = inflater.inflate(layoutId, container, false);
            // The callback runs only on inflation, so view setup done there isn't repeated when
            // the view is reused.
            firstViewCreated.onFirstViewCreated(mRootView);
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    public Fragment getFragmentContext() {
        return this;
    }

    public Context getActivityContext() {
        return getActivity();
    }

    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
