package cn.cylemex.livegz;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.db.CategoryManager;
import cn.cylemex.livegz.db.NewsManager;
import cn.cylemex.livegz.model.Category;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.ui.activity.ChannelActivity;
import cn.cylemex.livegz.ui.activity.MainActivity;
import cn.cylemex.livegz.ui.activity.NewsDetailActivity;
import cn.cylemex.livegz.ui.activity.SearchActivity;
import cn.cylemex.livegz.ui.activity.TopicActivity;
import cn.cylemex.livegz.ui.fragment.NewsListFragment;
import cn.fenrator.dcb.common.http.JsonRequestBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One news tab per subscribed category with headlines selected; a category's
 * list shows its cached rows first, refreshes and pages; its rows open an article or a topic; the
 * hot tags open search; the channel editor; the "not interested" popup.
 */
public class HomeNewsTest extends Harness {

    @Test
    public void tabsFollowSubscriptionWithHeadlinesSelected() throws Exception {
        // The subscription is set through the service before the activity starts, so the category
        // list the screen fetches has these three in this order; index 1 is then the headlines
        // tab.
        ClientFactory.getNewsService().subscriptionCategories(JsonRequestBody.createJsonBody(
                Collections.<String, Object>singletonMap("categories",
                        new String[]{"local", "news_headlines", "tech"}))).toBlocking().single();
        MainActivity main = start(MainActivity.class, new Intent());
        final ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        // The pager has no adapter until the categories arrive, so the null check must come before
        // getCount.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("本地", pager.getAdapter().getPageTitle(0));
        assertEquals("科技", pager.getAdapter().getPageTitle(2));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void listShowsCacheThenRefreshesAndPages() throws Exception {
        // The category and one news row go into the local database before the activity starts, so
        // the list has something to show without the server.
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
        // headlines returns null until the home fragment has created its pages, hence both checks.
        waitFor(() -> headlines(main) != null && !headlines(main).mDatas.isEmpty());
        final NewsListFragment headlines = headlines(main);
        // Waiting for the failure toast makes sure the request has failed before the check that
        // the cached row is still shown.
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("缓存的新闻", headlines.mDatas.get(0).getTitle());

        // Back online, a pull down replaces them with the first page, which is cached in turn.
        server = new StubServer(new File("stubs/server/seed.json"));
        server.start(port);
        // A positive dy drags downward, which is the pull-to-refresh gesture.
        drag(main.findViewById(R.id.refreshLayout), 200);
        waitFor(() -> headlines.mDatas.size() == 10);
        // Ten rows, not eleven, shows that the stored rows for the category were replaced rather
        // than added to.
        assertEquals(10, NewsManager.getInstance().getByCategory("news_headlines").size());

        RecyclerView list = headlines.recyclerView;
        // A failed pull-up does not skip its page.
        pullUpAtTheEndFailingOnce(list, (ViewGroup) main.findViewById(R.id.refreshLayout));
        // Twenty rows means the retried pull-up appended exactly one more page of ten.
        waitFor(() -> headlines.mDatas.size() == 20);
    }

    @Test
    public void backBeforeAnyChannelHasLoadedLeaves() throws Exception {
        // With the server down no category ever arrives, so back is pressed while no channel has
        // loaded.
        server.stop();
        MainActivity main = start(MainActivity.class, new Intent());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The main screen once the headlines list has loaded. */
    private MainActivity mainWithNews() throws Exception {
        final MainActivity main = start(MainActivity.class, new Intent());
        // Ten rows marks the first page as loaded and laid out, which row needs before it can find
        // view holders.
        waitFor(() -> headlines(main) != null && headlines(main).mDatas.size() == 10);
        return main;
    }

    private static View row(MainActivity main, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so only positions on
        // screen can be used.
        return headlines(main).recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rowOpensItsArticleOrItsTopic() throws Exception {
        MainActivity main = mainWithNews();
        row(main, 0).performClick();
        // Each getNextStartedActivity call takes one intent off the queue, so the second call
        // below sees only the topic's intent.
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a01", ((News) article.getSerializableExtra("news")).getId());

        row(main, 1).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t1", topic.getStringExtra("topicId"));
    }

    @Test
    public void hotTagsShowAndOpenSearch() throws Exception {
        final MainActivity main = mainWithNews();
        final TextView bar = (TextView) main.findViewById(R.id.search_text);
        // The bar shows the hot tags as a list's text form, so the check on its prefix waits for
        // the tags to have been fetched.
        waitFor(() -> bar.getText().toString().startsWith("[地铁, 旧改"));
        click(main.findViewById(R.id.btn_hot));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelEditorMovesAChannelAndTheTabsAndServerFollow() throws Exception {
        final MainActivity main = mainWithNews();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        // The first screen shows five tabs from the seeded subscription, which matches the five
        // channels the editor lists as mine.
        waitFor(() -> pager.getAdapter().getCount() == 5);
        click(main.findViewById(R.id.icon_category));
        // The editor's intent is kept so the result below can be handed back against the same
        // request.
        Intent editor = shadowOf(main).getNextStartedActivity();
        ChannelActivity channels = start(ChannelActivity.class, editor);
        RecyclerView grid = (RecyclerView) channels.findViewById(R.id.recyclerView);
        // Mine: header + 5 channels, then the others' header + 生活 + 科技.
        // Long-press the last of mine (文体) and drag it up onto the first (头条): it moves there.
        View last = grid.findViewHolderForAdapterPosition(5).itemView;
        float x = last.getLeft() + last.getWidth() / 2f;
        float y = last.getTop() + last.getHeight() / 2f;
        // The target is ten pixels above the top of the first channel, so the drop point lands on
        // it.
        float dy = grid.findViewHolderForAdapterPosition(1).itemView.getTop() - last.getTop() - 10;
        // The touch down goes to the grid first, so the drag that the long press starts has a
        // starting point.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        last.findViewById(R.id.tv_channel).performLongClick();
        // The grid takes over the gesture on the first move, and moves the channel on the next.
        for (int time = 10; time <= 30; time += 10) {
            grid.dispatchTouchEvent(MotionEvent.obtain(0, time,
                    time < 30 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y + dy, 0));
        }
        // One second of looper time lets the move's animation and any posted work finish before
        // the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The moved channel now sits at position 1, so headlines has shifted down to position 2.
        assertEquals("头条\n", texts(grid.findViewHolderForAdapterPosition(2).itemView));
        assertTrue(texts(grid.findViewHolderForAdapterPosition(8).itemView).contains("科技"));
        // Tapping 科技 in the others' section adds it to mine, which is why six tabs are expected
        // afterwards.
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        click(channels.findViewById(R.id.btn_back));
        assertEquals(111, shadowOf(channels).getResultCode());

        // The editor was started separately, so its result is passed to the main screen by hand,
        // with the code it set.
        shadowOf(main).receiveResult(editor, 111, null);
        waitFor(() -> pager.getAdapter().getCount() == 6);
        assertEquals("文体", pager.getAdapter().getPageTitle(0));
        assertEquals("头条", pager.getAdapter().getPageTitle(1));
        assertEquals("科技", pager.getAdapter().getPageTitle(5));
        // The server's stored order must match the tabs, which shows that the editor saved the new
        // order there as well.
        List<Category> subscribed = ClientFactory.getNewsService().getSubscriptionCategories()
                .toBlocking().single().getData();
        assertEquals("news_headlines", subscribed.get(1).getId());
        assertEquals("tech", subscribed.get(5).getId());
    }

    @Test
    public void notInterestedShowsItsPopup() throws Exception {
        MainActivity main = mainWithNews();
        row(main, 0).findViewById(R.id.btn_disincline).performClick();
        // The popup is read from the application's shadow because the row shows it without going
        // through the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(texts(popup.getContentView()).contains("不感兴趣"));
    }

    /** The headlines page the home tab shows. */
    private static NewsListFragment headlines(MainActivity main) {
        // The first fragment of the activity is taken as the home page; its child pages carry
        // their category id under the "data" argument.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if ("news_headlines".equals(page.getArguments().getString("data"))) {
                return (NewsListFragment) page;
            }
        }
        return null;
    }
}
