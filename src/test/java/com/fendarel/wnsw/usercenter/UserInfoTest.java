/*
 * Checks that each profile field edited on UserInfoActivity reaches DeviceInfo and the screen once
 * the server replies. Sex is set through a popup, nickname through a dialog, birthday through a
 * date picker and the avatar through TakePhotoImpl's hand-back file. Each change is awaited with
 * Backend.waitFor because the update is asynchronous.
 */
package com.fendarel.wnsw.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendarel.wnsw.R;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import fenrolix.com.taxilibrary.DeviceInfo;
import testsupport.Backend;

/**
 * The profile screen as the Mine tab opens it for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void tearDown() {
        // The hand-back image is static, so it is cleared to keep later tests from receiving it.
        TakePhotoImpl.setImageToHandBack(null);
    }

    private static PopupWindow popup() {
        // Sex and avatar choices open as popup windows; the latest one the application shadow
        // recorded is the one just shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void profileFieldsChangeOnTheServerAndOnScreen() throws Exception {
        backend.signIn("13300133000");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView nickname = (TextView) info.findViewById(R.id.tv_user_nickname);
        // A new user's nickname is 用户 plus the last four digits of 13300133000.
        assertEquals("用户3000", nickname.getText().toString());

        click(info, R.id.ll_user_sex);
        popup().getContentView().findViewById(R.id.rb_me_gender_female).performClick();
        Backend.waitFor(() -> DeviceInfo.SEX_FEMALE.equals(DeviceInfo.getSex()));
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_user_sex)).getText().toString());

        click(info, R.id.ll_user_nickname);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = testsupport.Screens.find(dialog.getWindow().getDecorView(), EditText.class);
        input.setText("阿明");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "阿明".equals(nickname.getText().toString()));

        click(info, R.id.ll_user_birthday);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the stored birth date becomes
        // 1988-05-20.
        birthday.updateDate(1988, 4, 20);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "1988-05-20".equals(DeviceInfo.getBirth()));

        File avatar = File.createTempFile("avatar", ".png");
        // TakePhotoImpl hands back this temp file when a photo is chosen, and the stored image
        // link must become its path.
        TakePhotoImpl.setImageToHandBack(avatar);
        click(info, R.id.ll_user_head);
        popup().getContentView().findViewById(R.id.tv_me_select_take_photo_photo).performClick();
        Backend.waitFor(() -> avatar.getAbsolutePath().equals(DeviceInfo.getImgLink()));
    }
}
