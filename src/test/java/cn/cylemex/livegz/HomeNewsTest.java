package cn.cylemex.livegz;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.db.CategoryManager;
import cn.cylemex.livegz.db.NewsManager;
import cn.cylemex.livegz.model.Category;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.ui.activity.MainActivity;
import cn.cylemex.livegz.ui.fragment.NewsListFragment;
import cn.fenrator.dcb.common.http.JsonRequestBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * J5–J6: one news tab per subscribed category with headlines selected; a category's list shows
 * its cached rows first, refreshes from the server and pages on pull-up.
 */
public class HomeNewsTest extends Harness {

    @Test
    public void tabsFollowSubscriptionWithHeadlinesSelected() throws Exception {
        ClientFactory.getNewsService().subscriptionCategories(JsonRequestBody.createJsonBody(
                Collections.<String, Object>singletonMap("categories",
                        new String[]{"local", "news_headlines", "tech"}))).toBlocking().single();
        MainActivity main = start(MainActivity.class, new Intent());
        final ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("本地", pager.getAdapter().getPageTitle(0));
        assertEquals("科技", pager.getAdapter().getPageTitle(2));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void listShowsCacheThenRefreshesAndPages() throws Exception {
        Category headlinesCategory = new Category();
        headlinesCategory.setId("news_headlines");
        headlinesCategory.setName("头条");
        CategoryManager.getInstance().saveOrUpdate(Arrays.asList(headlinesCategory));
        News cached = new News();
        cached.setId("cached");
        cached.setTitle("缓存的新闻");
        NewsManager.getInstance().saveOrUpdate(Arrays.asList(cached), "news_headlines");
        // Offline, the cached rows show and stay.
        int port = Uri.parse(server.baseUrl()).getPort();
        server.stop();
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> headlines(main) != null && !headlines(main).mDatas.isEmpty());
        final NewsListFragment headlines = headlines(main);
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("缓存的新闻", headlines.mDatas.get(0).getTitle());

        // Back online, a pull down replaces them with the first page, which is cached in turn.
        server = new StubServer(new File("stubs/server/seed.json"));
        server.start(port);
        drag(main.findViewById(R.id.refreshLayout), 200);
        waitFor(() -> headlines.mDatas.size() == 10);
        assertEquals(10, NewsManager.getInstance().getByCategory("news_headlines").size());

        RecyclerView list = headlines.recyclerView;
        list.scrollToPosition(9);
        waitFor(() -> !list.canScrollVertically(1));
        drag(main.findViewById(R.id.refreshLayout), -200);
        waitFor(() -> headlines.mDatas.size() == 20);
    }

    /** The headlines page the home tab shows. */
    private static NewsListFragment headlines(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if ("news_headlines".equals(page.getArguments().getString("data"))) {
                return (NewsListFragment) page;
            }
        }
        return null;
    }
}
