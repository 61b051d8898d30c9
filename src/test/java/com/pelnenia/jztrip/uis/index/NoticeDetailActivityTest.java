/*
 * Checks that the notice detail screen shows a Notice passed in its intent extra, and that it
 * falls back to its layout's text when started without one.
 */
package com.pelnenia.jztrip.uis.index;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnenia.jztrip.R;
import com.pelnenia.jztrip.models.api.bean.Notice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActivityTest {
    private static String text(NoticeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNoticeHandedInOrKeepsTheLayoutText() {
        // Gson builds the notice from JSON, so it carries exactly these three fields.
        Notice notice = new Gson().fromJson("{\"title\": \"停运通知\", \"content\": \"<p>今日<b>停运</b></p>\","
                + " \"createTime\": \"2026-12-15 09:30:00\"}", Notice.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra(NoticeDetailActivity.EXTRA_NOTICE, notice);
        NoticeDetailActivity activity = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        assertEquals("停运通知", text(activity, R.id.tv_notice_title));
        // The time is expected cut to minutes, with the seconds of createTime dropped.
        assertEquals("2026-12-15 09:30", text(activity, R.id.tv_notice_time));
        // The content is HTML and is expected to appear as its text with the tags removed; trim
        // allows for whitespace left around it by that conversion.
        assertEquals("今日停运", text(activity, R.id.tv_notice_content).trim());

        // Without the extra, the title keeps the layout's own text and the time view stays empty.
        activity = Robolectric.setupActivity(NoticeDetailActivity.class);
        assertEquals("公告", text(activity, R.id.tv_notice_title));
        assertEquals("", text(activity, R.id.tv_notice_time));
    }
}
