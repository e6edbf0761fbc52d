/*
 * Robolectric tests of MainActivity's tab 5, which holds BianMinFragment, against the stub server.
 * They cover the payment grid and banner carousel filled from the server and stored through
 * PaymentCategoryManager and PayBannerAdManager, the stored copies shown while the server is down,
 * the retry view, and taps that start WebActivity. openBianMin selects the tab and returns the
 * fragment's view, or null. assertWebPage checks the pending intent's extras and then starts it,
 * to confirm the WebView loads the same address. tap sends a bare pair of down and up touches.
 */
package cn.cylemex.livegz;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import cn.cylemex.livegz.db.PayBannerAdManager;
import cn.cylemex.livegz.db.PaymentCategoryManager;
import cn.cylemex.livegz.model.PayBannerAd;
import cn.cylemex.livegz.model.PaymentCategory;
import cn.cylemex.livegz.model.PaymentItem;
import cn.cylemex.livegz.ui.activity.MainActivity;
import cn.cylemex.livegz.ui.activity.WebActivity;
import cn.cylemex.livegz.ui.fragment.BianMinFragment;

import com.jude.rollviewpager.RollPagerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 便民 tab's payment grid and banners (cached, then the server's), its items and
 * banners opening their pages, and the shop tab's web page.
 */
public class BianMinTest extends Harness {

    @Test
    public void gridShowsServerCategoriesAndCachesThem() throws Exception {
        final View bianMin = openBianMin();
        // Category titles and item names must appear in server order, with each category's title
        // before its items.
        waitFor(() -> texts(bianMin).contains("生活缴费\n水费\n电费\n燃气费\n通讯缴费"));
        List<PaymentCategory> cached = new PaymentCategoryManager().getCategoryList();
        // Three categories were stored. The third one's second item is read through an array copy,
        // because its item list is only a collection.
        assertEquals(3, cached.size());
        assertEquals("交通出行", cached.get(2).getCategoryName());
        assertEquals("公交卡充值", cached.get(2).getPaymentItemList().toArray(new PaymentItem[0])[1].getName());
    }

    @Test
    public void offlineTheCachedGridShows() throws Exception {
        PaymentItem item = new PaymentItem();
        item.setId("old");
        item.setName("缓存的缴费");
        PaymentCategory category = new PaymentCategory();
        category.setId("oldCate");
        category.setCategoryName("缓存的分类");
        category.setPaymentItemList(Collections.singletonList(item));
        // Both stores are filled before the server stops, so whatever shows afterwards can only
        // come from them.
        new PaymentCategoryManager().savePaymentCate(Arrays.asList(category));
        PayBannerAd ad = new PayBannerAd();
        ad.setId("oldAd");
        PayBannerAdManager.getInstance().saveOrUpdate(Arrays.asList(ad));
        server.stop();
        final View bianMin = openBianMin();
        waitFor(() -> texts(bianMin).contains("缓存的分类\n缓存的缴费"));
        RollPagerView banners = (RollPagerView) bianMin.findViewById(R.id.rollPagerView);
        // The carousel holds exactly the one stored ad.
        assertEquals(1, banners.getViewPager().getAdapter().getCount());
    }

    @Test
    public void offlineEmptyGridOffersARetry() throws Exception {
        // The port is kept so that the new server listens on the same address the app already
        // uses.
        int port = Uri.parse(server.baseUrl()).getPort();
        server.stop();
        final View bianMin = openBianMin();
        waitFor(() -> texts(bianMin).contains("网络异常，点击重试"));
        // A new StubServer built from the seed file takes the place of the stopped one.
        server = new StubServer(new File("stubs/server/seed.json"));
        server.start(port);
        // Tapping the failure view makes the request again, and the grid then fills from the new
        // server.
        click(bianMin.findViewById(R.id.net_fail_view));
        waitFor(() -> texts(bianMin).contains("生活缴费\n水费"));
    }

    @Test
    public void itemOpensItsServicePage() throws Exception {
        final View bianMin = openBianMin();
        final RecyclerView grid = (RecyclerView) bianMin.findViewById(R.id.recyclerView);
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Position 0 is the first category's title, 1 its first item.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // peekNextStartedActivity leaves the queue untouched, so null here shows that tapping the
        // category title started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertWebPage(server.baseUrl() + "page/pay_water", "水费");
    }

    @Test
    public void bannersShowAndOpenTheirPage() throws Exception {
        final View bianMin = openBianMin();
        final RollPagerView banners = (RollPagerView) bianMin.findViewById(R.id.rollPagerView);
        // The carousel's count equals the server's three banners, and the next line checks that
        // the same three were stored.
        waitFor(() -> banners.getViewPager().getAdapter().getCount() == 3);
        assertEquals(3, PayBannerAdManager.getInstance().getList().size());
        // The first tap lands on the current page, which is the first banner.
        tap(banners);
        assertWebPage(server.baseUrl() + "page/banner1", "详情");
        // The third banner has no address: a tap does nothing.
        banners.getViewPager().setCurrentItem(2, false);
        tap(banners);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void shopTabLoadsTheShopPage() throws Exception {
        WebView web = (WebView) openBianMin().findViewById(R.id.web);
        // The shop address is fixed, unlike the payment pages, which are built from
        // server.baseUrl().
        assertEquals("http://shop.example/bianmin/shop/index", shadowOf(web).getLastLoadedUrl());
    }

    /** The main screen's 便民 tab, opened by tapping it. */
    private View openBianMin() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(mainTabs(main).getTabAt(5));
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof BianMinFragment) {
                return page.getView();
            }
        }
        // Returns null when no BianMinFragment is attached, and the callers then fail on their
        // next lookup.
        return null;
    }

    /** The web page the app asked for: its extras, and the address it loads once started. */
    private void assertWebPage(String uri, String title) throws Exception {
        // Peeking leaves the intent queued for the startNext call below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(uri, intent.getStringExtra("uri"));
        assertEquals(title, intent.getStringExtra("title"));
        WebActivity web = (WebActivity) startNext();
        assertEquals(uri, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    private static void tap(View view) {
        // Down at 0 ms and up at 10 ms at the same point (10, 10), with no move in between, reads
        // as a click rather than a swipe. obtain takes downTime, eventTime, action, x, y and
        // metaState in that order.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
