/*
 * Exercises the phone, QQ and e-mail login paths from SelectCountryActivity onward, using the
 * Backend rule's server to read the codes it sends and to check what it stored. The chosen region
 * decides the next screen and DeviceInfo's type. The default leads to LoginActivity with type 0,
 * and the American entry leads to OtherLoginActivity with type 1. Results are read from
 * DeviceInfo's static fields, and login success is also observed through EventSubject. tearDown
 * removes the observer and clears the static QQ account so neither reaches later tests.
 */
package com.fendarel.wnsw.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.lastToast;
import static testsupport.Screens.next;
import static testsupport.Screens.type;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.usercenter.login.OtherLoginActivity;
import com.fendarel.wnsw.usercenter.register.EditMailActivity;
import com.fendarel.wnsw.usercenter.register.RegisterActivity;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.observer.impl.EventObserver;
import fenrolix.com.taxilibrary.observer.impl.EventSubject;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;
import testsupport.Backend;

/**
 * The login screens as the app opens them (SelectCountryActivity first), against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Event types received by the observer, in order; it only hears the types it was registered
     * for.
     */
    private final List<String> events = new ArrayList<>();
    private final EventObserver observer = new EventObserver() {
        @Override
        public void onChange(String eventType, byte[] info) {
            events.add(eventType);
        }
    };

    @After
    public void tearDown() {
        EventSubject.getInstance().removeObserver(observer);
        // The signed-in QQ account is static, so it is cleared after every test.
        Tencent.setSignedInAccount(null);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the login entry, picks a region from its list (null keeps the default) and goes on. */
    private static Activity chooseRegion(String region) {
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
        // Null skips the popup and keeps whatever region the screen preselects.
        if (region != null) {
            click(select, R.id.tv_select);
            // The region list opens in a popup window, found as the latest one the application
            // shadow recorded.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView list = (ListView) popup.getContentView().findViewById(R.id.listview);
            for (int i = 0; i < list.getCount(); i++) {
                // Each row view is built through the adapter only to read its country text; every
                // row whose text equals the region is clicked, and with no match the choice is
                // left unchanged.
                TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_country);
                if (row.getText().toString().equals(region)) {
                    list.performItemClick(row, i, i);
                }
            }
        }
        click(select, R.id.btn_next);
        // Returns the activity that btn_next started, whose class depends on the region.
        return next(select);
    }

    private LoginActivity phoneLoginWithCode(String phone) {
        LoginActivity login = (LoginActivity) chooseRegion(null);
        // Type 0 confirms that the default region led to the phone login.
        assertEquals(0, DeviceInfo.getType());
        type(login, R.id.et_login_phone, phone);
        click(login, R.id.btn_get_code);
        // Waits for the send-code success toast, which appears only after the server has replied.
        Backend.waitFor(() -> text(R.string.text_send_code_success).equals(lastToast()));
        return login;
    }

    @Test
    public void phoneCodeLoginStoresTheSessionAndClosesTheLoginScreens() {
        EventSubject.getInstance().registerObserver(observer, "SYSTEM_LOGING_SUCCESS");
        // The push token is stored before login so the server can afterwards be checked for it
        // under the new user's uid.
        PreferencesUtils.putString("DEVICE_TOKEN_JPUSH", "push-token-1");
        LoginActivity login = phoneLoginWithCode("13800138000");
        // The code button is disabled once a code has been sent.
        assertFalse(login.findViewById(R.id.btn_get_code).isEnabled());

        // The code is read back from the server for this number.
        type(login, R.id.et_login_testnumber, backend.server.codeFor("13800138000"));
        click(login, R.id.btn_login_start);
        Backend.waitFor(login::isFinishing);

        assertTrue(DeviceInfo.isLogin);
        assertEquals("13800138000", DeviceInfo.phone);
        // The default nickname is 用户 followed by the phone's last four digits: 13800138000 gives
        // 用户8000.
        assertEquals("用户8000", DeviceInfo.getNickName());
        assertFalse(DeviceInfo.token.isEmpty());
        // The success event and the device token upload arrive asynchronously after the screen
        // finishes, so both are awaited.
        Backend.waitFor(() -> events.contains("SYSTEM_LOGING_SUCCESS"));
        Backend.waitFor(() -> "push-token-1".equals(backend.server.getDeviceToken(DeviceInfo.uid)));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheVoiceCodeSpinnerEnds() {
        LoginActivity login = phoneLoginWithCode("13900139000");
        // Picks whichever of two six-digit codes differs from the one sent, so the typed code is
        // always wrong.
        String wrong = "000000".equals(backend.server.codeFor("13900139000")) ? "111111" : "000000";
        type(login, R.id.et_login_testnumber, wrong);
        click(login, R.id.btn_login_start);
        Backend.waitFor(() -> text(R.string.code_error).equals(lastToast()));
        assertFalse(DeviceInfo.isLogin);

        // Called directly to show the voice-code button instead of waiting for it to appear.
        login.showNoReceiverBtn();
        click(login, R.id.btn_voice_code);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog shows at once and must close after the voice-code request ends.
        assertTrue(loading.isShowing());
        Backend.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void qqSignInLogsInWithTheQqIdentity() throws Exception {
        // A QQ account with gender 女 is handed to the SDK; the login stores sex "2" from it.
        Tencent.setSignedInAccount(new JSONObject().put("openid", "qq-openid-1").put("nickname", "小青").put("gender", "女"));
        LoginActivity login = (LoginActivity) chooseRegion(null);
        click(login, R.id.btn_login_qq);
        Backend.waitFor(login::isFinishing);
        assertTrue(DeviceInfo.isLogin);
        assertEquals("小青", DeviceInfo.getNickName());
        assertEquals("2", DeviceInfo.getSex());
    }

    /** From the e-mail login screen through EditMailActivity and RegisterActivity, back to login. */
    private OtherLoginActivity setPassword(OtherLoginActivity login, int link, String mail, String password) {
        // link is either the register or the forgot-password entry; both go through
        // EditMailActivity and then RegisterActivity.
        click(login, link);
        EditMailActivity editMail = next(login);
        type(editMail, R.id.et_login_phone, mail);
        click(editMail, R.id.btn_next);
        RegisterActivity register = next(editMail);
        // The code exists only once the server has handled the request, so its arrival is awaited
        // before typing it.
        Backend.waitFor(() -> backend.server.codeFor(mail) != null);
        type(register, R.id.et_register_number, backend.server.codeFor(mail));
        type(register, R.id.et_register_pwd, password);
        type(register, R.id.et_register_pwd_again, password);
        click(register, R.id.btn_next);
        Backend.waitFor(register::isFinishing);
        assertEquals(text(R.string.text_register_success_2), lastToast());
        // Returns the login screen started after registration, which arrives with the address
        // filled in.
        return next(register);
    }

    private static void emailLogin(OtherLoginActivity login, String password) {
        type(login, R.id.et_login_testnumber, password);
        click(login, R.id.btn_login_start);
        Backend.waitFor(login::isFinishing);
    }

    @Test
    public void emailRegistrationThenLogin() {
        OtherLoginActivity login = (OtherLoginActivity) chooseRegion(text(R.string.american));
        assertEquals(1, DeviceInfo.getType());
        OtherLoginActivity again = setPassword(login, R.id.tv_register, "zhao@example.com", "abc123");
        assertEquals("zhao@example.com", ((TextView) again.findViewById(R.id.et_login_phone)).getText().toString());
        emailLogin(again, "abc123");
        assertTrue(DeviceInfo.isLogin);
        assertEquals("zhao@example.com", DeviceInfo.email);
        // With e-mail sign-up the nickname is the part of the address before @, here zhao.
        assertEquals("zhao", DeviceInfo.getNickName());
    }

    @Test
    public void passwordResetThenLoginWithTheNewPassword() {
        OtherLoginActivity login = (OtherLoginActivity) chooseRegion(text(R.string.american));
        login = setPassword(login, R.id.tv_register, "qian@example.com", "first1");
        login = setPassword(login, R.id.tv_forget_password, "qian@example.com", "second2");

        type(login, R.id.et_login_testnumber, "first1");
        click(login, R.id.btn_login_start);
        // After the reset, the first password is refused with text_mail_code_err and the user
        // stays logged out.
        Backend.waitFor(() -> text(R.string.text_mail_code_err).equals(lastToast()));
        assertFalse(DeviceInfo.isLogin);
        emailLogin(login, "second2");
        assertTrue(DeviceInfo.isLogin);
    }

    @Test
    public void emailLoginRefusesBadInput() {
        OtherLoginActivity login = (OtherLoginActivity) chooseRegion(text(R.string.american));
        type(login, R.id.et_login_phone, "not-an-email");
        type(login, R.id.et_login_testnumber, "abc123");
        click(login, R.id.btn_login_start);
        // A malformed address is refused without any wait, so it is checked before a request is
        // made.
        assertEquals(text(R.string.mail_number_correct), lastToast());

        type(login, R.id.et_login_phone, "sun@example.com");
        type(login, R.id.et_login_testnumber, "");
        click(login, R.id.btn_login_start);
        // An empty password is refused the same way, before any request.
        assertEquals(text(R.string.text_empty), lastToast());

        type(login, R.id.et_login_testnumber, "abc123");
        click(login, R.id.btn_login_start);
        // A well-formed login for an account the server does not know is refused only after the
        // reply.
        Backend.waitFor(() -> text(R.string.text_user_err).equals(lastToast()));
        assertFalse(DeviceInfo.isLogin);
    }
}
