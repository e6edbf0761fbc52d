/*
 * Tests WebActivity as reached through the web_activity route with a server page's address:
 * loading, the share button and its outcomes, back navigation through the WebView history, the
 * page's DcbJsSdk bridge, and resuming and pausing. route stores the page address in uri, which
 * later assertions compare against. panel returns the latest share recorded by the ShareSDK stub
 * and requires it to be the one-key share panel.
 */
package cn.cylemex.livegz;

import android.content.Intent;
import android.webkit.WebView;

import cn.cylemex.livegz.ui.activity.WebActivity;
import cn.fenrator.dcb.common.jsbriage.DcbJsSdk;
import cn.fenrator.dcb.common.utils.URLUtils;
import cn.sharesdk.framework.ShareSDK;

import com.thejoyrun.router.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page in the app, its share panel, the page's JS bridge, and analytics on a
 * screen's resume and pause.
 */
public class WebTest extends Harness {

    /**
     * Holds the full address of the last routed page, set only by route.
     */
    private String uri;

    /** The intent the route web_activity gives for a page of the server. */
    private Intent route(String path) {
        // The address is appended as the route's URI parameter. The Router then starts the
        // activity from the application, and the intent is read back from there instead of being
        // built by hand.
        uri = server.baseUrl() + path;
        Router.startActivity(RuntimeEnvironment.getApplication(),
                URLUtils.appendParam("livegz://web_activity", WebActivity.ROUTER_PARAMS_URI, uri));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private WebActivity open(String path) {
        return start(WebActivity.class, route(path));
    }

    private static WebView web(WebActivity page) {
        return (WebView) page.findViewById(R.id.web);
    }

    /** The last share panel the app opened. */
    private static ShareSDK.Shared panel() {
        List<ShareSDK.Shared> all = ShareSDK.getShared();
        // Throws IndexOutOfBoundsException when nothing has been shared yet. This is the intended
        // failure when the panel never opened.
        ShareSDK.Shared last = all.get(all.size() - 1);
        assertEquals("OnekeyShare", last.platform);
        return last;
    }

    @Test
    public void pageLoadsSharesAndStepsBackThroughItsHistory() throws Exception {
        WebActivity page = open("page/ad");
        // The WebView loads exactly the address passed through the route.
        assertEquals(uri, shadowOf(web(page)).getLastLoadedUrl());
        click(page.findViewById(R.id.share_btn));
        ShareSDK.Shared panel = panel();
        assertEquals("详情", panel.params.title);
        // The share text is a fixed prefix followed by the page address, and url and titleUrl are
        // both the address.
        assertEquals("众望:" + uri, panel.params.text);
        assertEquals(uri, panel.params.url);
        assertEquals(uri, panel.params.titleUrl);
        assertNull(panel.customLabel);
        // With no outcome set beforehand, the stub answers success.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        shadowOf(web(page)).pushEntryToHistory(uri);
        shadowOf(web(page)).pushEntryToHistory(server.baseUrl() + "page/pay_water");
        click(page.findViewById(R.id.btn_back));
        // With two history entries the WebView can go back, so the first back press calls goBack
        // once and keeps the screen open.
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertFalse(page.isFinishing());
        click(page.findViewById(R.id.btn_back));
        // The test expects the second press to find no earlier entry and finish the screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareCancelAndFailureAreToasted() throws Exception {
        WebActivity page = open("page/pay_water");
        // answerNext sets the outcome of the next share only, so each click is given its own
        // outcome first.
        ShareSDK.answerNext(ShareSDK.CANCEL);
        click(page.findViewById(R.id.share_btn));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        ShareSDK.answerNext(ShareSDK.ERROR);
        click(page.findViewById(R.id.share_btn));
        // The failure toast includes the exception the stub reports.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败:java.lang.IllegalStateException: share refused"));
    }

    @Test
    public void pageOpensTheSharePanelThroughTheBridge() throws Exception {
        WebActivity page = open("page/ad");
        DcbJsSdk bridge = (DcbJsSdk) shadowOf(web(page)).getJavascriptInterface("DcbJsSdk");
        // openShareView takes a JSON string of title, text and url, and returns the string true
        // once the panel has opened.
        assertEquals("true", bridge.openShareView("{\"title\":\"城市新闻客户端\",\"text\":\"看本地新闻、办便民事务，一个客户端就够了。\",\"url\":\"" + uri + "\"}"));
        ShareSDK.Shared panel = panel();
        assertEquals("城市新闻客户端", panel.params.title);
        assertEquals("看本地新闻、办便民事务，一个客户端就够了。", panel.params.text);
        assertEquals(uri, panel.params.url);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeCodeCallsAPageFunction() throws Exception {
        WebActivity page = open("page/ad");
        DcbJsSdk bridge = (DcbJsSdk) shadowOf(web(page)).getJavascriptInterface("DcbJsSdk");
        bridge.jsCall(web(page), "onToken", "'t1'", 2);
        // jsCall joins the function name and its arguments into a javascript: URL. The quoted
        // string is passed through as written, so the call becomes onToken('t1',2).
        assertEquals("javascript:onToken('t1',2)", shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void screenReportsResumeAndPauseToAnalyticsWithoutFailing() throws Exception {
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, route("page/ad")).setup();
        // A full pause, stop, restart and resume cycle, then one more pause, must pass without
        // throwing and without finishing the screen or changing its loaded page.
        screen.pause().stop().restart().start().resume().pause();
        assertEquals(uri, shadowOf(web(screen.get())).getLastLoadedUrl());
        assertFalse(screen.get().isFinishing());
    }
}
