/*
 * Shows one notice passed in through the intent: title, creation time formatted to the minute, and
 * HTML content.
 */
package com.pelnenia.jztrip.uis.index;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnenia.jztrip.R;
import com.pelnenia.jztrip.models.api.bean.Notice;
import com.pelnenia.jztrip.uis.base.TntNavigatorActivity;

public class NoticeDetailActivity extends TntNavigatorActivity {
    public static final String EXTRA_NOTICE = "notice";

    @BindView(R.id.tv_notice_title)
    TextView mTvNoticeTitle;
    @BindView(R.id.tv_notice_time)
    TextView mTvNoticeTime;
    @BindView(R.id.tv_notice_content)
    TextView mTvNoticeContent;

    /**
     * 初始化
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // Must follow setContentView, since the binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // With no extra the notice is null, and the three text views keep whatever the layout
        // gives them.
        Notice notice = (Notice)getIntent().getSerializableExtra(EXTRA_NOTICE);
        if (notice != null) {
            mTvNoticeTitle.setText(notice.getTitle());
            mTvNoticeTime.setText(notice.getCreateTime("yyyy-MM-dd HH:mm"));
            // The content is parsed as HTML, so tags render as styled text instead of showing
            // literally.
            mTvNoticeContent.setText(Html.fromHtml(notice.getContent()));
        }
    }
}
