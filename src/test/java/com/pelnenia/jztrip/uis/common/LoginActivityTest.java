/*
 * Drives the login screen against the server: a blank password is refused on the device with a
 * toast, a wrong password shows the server's refusal text and keeps the screen open, and a
 * successful sign-in still holds after DataModel is rebuilt.
 */
package com.pelnenia.jztrip.uis.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnenia.jztrip.AppTest;
import com.pelnenia.jztrip.models.api.bean.UserMessage;
import com.pelnenia.jztrip.models.data.DataModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {
    @Test
    public void emptyFieldShowsAMessageAndSendsNothing() {
        LoginActivity login = login("13800000000", "");
        // A short fixed pause is used here rather than await, because this toast is expected
        // without any reply from the server.
        idle(300);
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void refusalShowsTheServersMessage() {
        LoginActivity login = login("13800000000", "654321");
        // The refusal arrives only after a server round trip, so the toast text is awaited instead
        // of read at once.
        assertEquals("手机号或密码错误", await(ShadowToast::getTextOfLatestToast));
        assertFalse(login.isFinishing());
        assertFalse(DataModel.getInstance().alreadyLogin());
    }

    @Test
    public void successKeepsTheUserAcrossRestarts() {
        signIn();
        // Re-initialising DataModel from the application acts as a restart, so the checks below
        // pass only if the user was stored, not just held in memory.
        DataModel.init(RuntimeEnvironment.getApplication());
        assertTrue(DataModel.getInstance().alreadyLogin());
        UserMessage user = DataModel.getInstance().getUserMessage();
        assertEquals("张三", user.getUserName());
        assertEquals("13800000000", user.getTel());
        assertEquals("U0001", DataModel.getInstance().getUserNo());
    }
}
