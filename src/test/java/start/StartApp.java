/*
 * Boots the app against a local server, then steps through its screens until the hub appears, and
 * finally prints what that screen shows. start() runs a loop: on each pass it lets the current
 * screen's videos play, advances the main looper by 200 ms, and replaces the screen with any
 * activity that screen started. playVideos and print are recursive walks over the same view tree.
 * The loop is bounded by wall-clock time, and the test prints whatever screen it reached without
 * failing if the hub never shows.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.fendarel.wnsw.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import backend.BackendServer;
import fenrolix.com.taxilibrary.AccessLayerHost;

/**
 * Starts the app the way a phone does (README: the start command): the backend stand-in on
 * loopback, the app booted under Robolectric through MyApplication and the manifest's launcher
 * intent, run until the hub shows; then prints the screen. As the host it only plays the
 * advert's video and follows the activities the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, so the host strings given to AccessLayerHost
        // are read back from it afterwards.
        BackendServer backend = new BackendServer().start(0);
        AccessLayerHost.getInstance().setHttpHost(backend.getHttpHost());
        AccessLayerHost.getInstance().setHttpsHost(backend.getHttpsHost());
        // Replaces the JVM-wide default socket factory so that every HttpsURLConnection trusts the
        // server's certificate, made for 127.0.0.1.
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(BackendServer.getSslContext().getSocketFactory());
        System.out.println("backend stand-in: " + backend.getBaseUrl());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start, resume and the first layout, so its
        // views exist for playVideos and print.
        Activity screen = Robolectric.buildActivity(launchable(launch), launch).setup().get();
        // This is a limit of 30 seconds of real time, not of looper time.
        long end = System.currentTimeMillis() + 30000;
        while (!(screen instanceof MainActivity) && System.currentTimeMillis() < end) {
            playVideos(screen.getWindow().getDecorView());
            // Each pass moves the main looper's clock on by 200 ms and runs what falls due, such
            // as delayed screen changes. The short real sleep lets background threads, such as
            // network calls, make progress before the next pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            // This reads and consumes the intent that the current screen started. The next screen
            // is built from it, while the old one is simply left behind.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(launchable(next), next).setup().get();
            }
        }
        // After reaching the hub, looper time is advanced 1 s, then real time 500 ms for
        // background replies, then the looper runs whatever those replies posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launchable(Intent intent) throws ClassNotFoundException {
        // The intent must name its component explicitly; for an implicit intent getComponent()
        // gives null and this call throws.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The media framework's part: a video given a path is prepared, then plays in real time. */
    private static void playVideos(View view) throws Exception {
        if (view instanceof VideoView) {
            VideoView video = (VideoView) view;
            String path = shadowOf(video).getVideoPath();
            // Only a video that has a path and a prepared-listener, is not playing and is not in
            // START state is prepared. This keeps a video that is already started from being
            // prepared again on later passes.
            if (path != null && shadowOf(video).getOnPreparedListener() != null && !video.isPlaying()
                    && shadowOf(video).getCurrentVideoState() != org.robolectric.shadows.ShadowVideoView.START) {
                // This registers the path with ShadowMediaPlayer as a 6000 ms clip with no
                // preparation delay, so prepare() succeeds at once. The same duration is then
                // given to the VideoView.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(6000, 0));
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(path);
                player.prepare();
                shadowOf(video).setDuration(player.getDuration());
                shadowOf(video).getOnPreparedListener().onPrepared(player);
            } else if (video.isPlaying()) {
                // A playing video moves forward 200 ms per pass, matching the looper step. A 6000
                // ms clip therefore reaches its end after 30 passes.
                video.seekTo(video.getCurrentPosition() + 200);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                playVideos(group.getChildAt(i));
            }
        }
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; only text views that show something are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
