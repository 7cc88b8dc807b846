package com.kh.chengyu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.kh.chengyu.http.HttpCallBack;
import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.http.ResponseBean;
import com.kh.chengyu.manager.AdManager;
import com.kh.chengyu.manager.LoadAdCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/**
 * What every test needs from the host: a device id, media info for the music files, and the
 * back-end stand-in listening where the app's setting points, with HttpManager started as the
 * consent does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestHost {
    static final String DEVICE = "test-device";
    protected BackendStub server;
    /** What an AdManager listener heard: "success", or "failed " and the message. */
    protected final List<String> heard = new ArrayList<>();
    protected final LoadAdCallBack listener = new LoadAdCallBack() {
        @Override
        public void onShowAdSuccess(int adType) {
            heard.add("success");
        }

        @Override
        public void onShowAdFailed(String errorInfo) {
            heard.add("failed " + errorInfo);
        }
    };

    /** Restarts the back-end stand-in with other limits of shown ads, in its window and per day. */
    protected void restartServer(int deviceAdCount, int deviceDayCount) throws Exception {
        server.stop();
        server = new BackendStub(60, deviceAdCount, deviceDayCount, 3, 10);
        server.start();
    }

    @Before
    public void startHost() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new BackendStub(60, 100, 100, 3, 10);
        server.start();
        HttpManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The platform of a fresh start: the manager outlives the test's application.
        AdManager.getInstance().setAdPlatform(1);
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Runs the main looper, with its clock, until the condition holds or five seconds pass. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met within 5 s");
    }

    /** Waits until every request sent before this one has been answered: they go one at a time. */
    static void settle() throws InterruptedException {
        AtomicBoolean answered = new AtomicBoolean();
        HttpManager.getInstance().getConfigInfo(new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean.DataBean result, String msg) {
                answered.set(true);
            }

            @Override
            public void failed(int code, String msg) {
                answered.set(true);
            }
        });
        await(answered::get);
    }

    /** Lets the main looper's clock run on, for delayed steps. */
    static void later(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
