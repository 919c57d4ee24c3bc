/*
 * Opens the share screen with a picture path in its intent, presses its share targets and checks
 * the toast each one leaves. A second test hands a WeChat answer to the entry screen and listens
 * for the broadcast it sends. Whether a target's app counts as installed comes from Robolectric's
 * package manager, so a test registers a package before a share that needs it.
 */
package com.fendarel.wnsw.util.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.lastToast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The share screen as ShareUtils opens it, with a picture to share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static ShareActivity open(String path) {
        // Passes the picture path under the fragment's path key, then runs the screen through
        // create, start and resume.
        Intent intent = new Intent().putExtra(ShareFragment.FILE_ABSOLUTE_PATH, path);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void withoutWeChatInstalledTheShareSaysSo() throws Exception {
        ShareActivity share = open(File.createTempFile("shot", ".png").getAbsolutePath());
        // The test package manager has nothing installed, so the WeChat and QQ targets both report
        // that their app is missing.
        click(share, R.id.ll_share_dialog_wechat_friend);
        assertEquals(text(R.string.check_wechat), lastToast());
        click(share, R.id.ll_share_dialog_qq_friend);
        assertEquals(text(R.string.check_qq), lastToast());
    }

    @Test
    public void aQqShareOfThePictureCompletes() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering a package under QQ's name lets the share screen's installed check pass.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ShareActivity share = open(File.createTempFile("shot", ".png").getAbsolutePath());
        click(share, R.id.ll_share_dialog_qq_friend);
        assertEquals(text(R.string.share_success), lastToast());
        assertTrue(share.isFinishing());

        // A fresh screen with a path that does not exist; QQ is still installed, and the zone
        // target is expected to report failure.
        ShareActivity missing = open("/no/such/picture.png");
        click(missing, R.id.ll_share_dialog_zone);
        assertEquals(text(R.string.share_fail), lastToast());
    }

    @Test
    public void theWeChatResultIsBroadcast() {
        final List<String> actions = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("Action_WX_OK");
        // Both actions are registered, so a wrong result is still recorded and shows up in the
        // assertion.
        filter.addAction("Action_WX_CANCEL");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        // WeChat hands its answer to the entry screen through the SDK's IWXAPIEventHandler.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The entry screen is built but not created, and onResp is called on it directly.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).get();
        entry.onResp(resp);
        // Broadcast delivery runs on the main looper, so the looper is idled before the receiver's
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        // Yielding null for an empty list makes the assertion report a missing broadcast instead
        // of throwing on get(0).
        assertEquals("Action_WX_CANCEL", actions.isEmpty() ? null : actions.get(0));
    }
}
