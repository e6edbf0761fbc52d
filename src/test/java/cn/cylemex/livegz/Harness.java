package cn.cylemex.livegz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.UserService;
import cn.cylemex.livegz.db.AudioNewsManager;
import cn.cylemex.livegz.db.CategoryManager;
import cn.cylemex.livegz.db.KeyWordsManager;
import cn.cylemex.livegz.db.NewsManager;
import cn.cylemex.livegz.db.PayBannerAdManager;
import cn.cylemex.livegz.db.UserManager;
import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.ui.activity.MainActivity;
import cn.cylemex.livegz.ui.view.ShareDialog;
import cn.fenrator.dcb.common.http.JsonRequestBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import rx.Subscription;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests: a fresh stand-in server per test with the app pointed at it, fresh
 * app singletons (Robolectric keeps statics between tests, the app a new database), and waiting
 * on the main looper while the app's requests run on their own threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class Harness {

    protected StubServer server;

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        for (Class<?> manager : new Class<?>[]{UserManager.class, NewsManager.class,
                CategoryManager.class, KeyWordsManager.class, PayBannerAdManager.class,
                AudioNewsManager.class}) {
            Field instance = manager.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) instanceof UserManager) {
                // The last test's session stops listening to the app-wide bus.
                Field subscription = UserManager.class.getDeclaredField("mSubscription");
                subscription.setAccessible(true);
                ((Subscription) subscription.get(instance.get(null))).unsubscribe();
            }
            instance.set(null, null);
        }
        server = new StubServer(new File("stubs/server/seed.json"));
        server.start(0);
        ClientFactory.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        // Destroyed, the test's screens let go of what outlives a test (the event bus, receivers).
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Taps the view, then runs what the tap posted (ButterKnife re-enables clicks that way). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, advancing its clock, until the condition holds (at most about 10 s of
     * real time), then lets what is already on its way arrive.
     */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                // What the same answer still delivers (its completion) lands as well.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Starts and shows the activity, as the system would for this intent. */
    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The main screen's tab strip, which follows the pager; the home page has an inner strip of the same id. */
    protected static SmartTabLayout mainTabs(MainActivity main) {
        return (SmartTabLayout) ((ViewGroup) main.findViewById(R.id.vp_main).getParent()).getChildAt(1);
    }

    /** The next activity the app asked to start, started; null when none was asked for. */
    protected Activity startNext() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(activityClass, intent);
    }

    /** Logs in with the SMS code the server issued, and stores the session as the app does. */
    protected User login(String phone) {
        UserService users = ClientFactory.getUserService();
        Map<String, Object> param = new HashMap<>();
        param.put("phoneNo", phone);
        users.getVerificationCode(JsonRequestBody.createJsonBody(param)).toBlocking().single();
        param.put("verificationCode", server.smsCode(phone));
        User user = users.msgLogin(JsonRequestBody.createJsonBody(param)).toBlocking().single().getData();
        UserManager.getInstance().saveOrUpdate(user);
        return user;
    }

    /** Taps a share button, then the share sheet's Weibo tile; returns the message Weibo was given. */
    protected WeiboMultiMessage shareToWeibo(View shareButton) throws Exception {
        click(shareButton);
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        RecyclerView tiles = (RecyclerView) sheet.findViewById(R.id.share_list);
        click(tiles.findViewHolderForAdapterPosition(4).itemView);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        List<WeiboMultiMessage> shared = WbShareHandler.getSharedMessages();
        return shared.get(shared.size() - 1);
    }

    /**
     * Pulls up at the end of a list while the server can't be reached, waits until that load has
     * failed, then pulls up again with the server back.
     */
    protected void pullUpFailingOnce(final ViewGroup refreshLayout) throws Exception {
        serverReachable(false);
        drag(refreshLayout, -200);
        waitFor(() -> {
            // The layout shows a progress view (its footer) until the load has ended.
            for (int i = 0; i < refreshLayout.getChildCount(); i++) {
                if (refreshLayout.getChildAt(i) instanceof ProgressLayout && refreshLayout.getChildAt(i).isShown()) {
                    return false;
                }
            }
            return true;
        });
        serverReachable(true);
        drag(refreshLayout, -200);
    }

    /** Scrolls the list to its last row, then pulls up there as pullUpFailingOnce does. */
    protected void pullUpAtTheEndFailingOnce(final RecyclerView list, ViewGroup refreshLayout) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        pullUpFailingOnce(refreshLayout);
    }

    /** Restarts the stand-in server on its port, seeded with the usual data as edit changes it. */
    protected void reseed(Consumer<JSONObject> edit) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8));
        edit.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        int port = Uri.parse(server.baseUrl()).getPort();
        server.stop();
        server = new StubServer(file);
        server.start(port);
    }

    /** Points the app at an address where nothing answers (a network failure), or back at the server. */
    protected void serverReachable(boolean reachable) {
        ClientFactory.setBaseUrl(reachable ? server.baseUrl() : "http://127.0.0.1:1/");
    }

    /** Drags a finger vertically over the view, from its middle, by dy pixels. */
    protected static void drag(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Every visible text on the screen, in view order, one per line. */
    protected static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), builder);
            }
        }
    }
}
