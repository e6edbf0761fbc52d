/*
 * Robolectric tests that drive the main screen's pager page at index 3, which holds
 * AudioListFragment, against the stub server reached through server.baseUrl(). They check the rows
 * shown, the play and pause controls, the listened state, and the history and detail screens.
 * Before each test, mediaFiles registers the audio file with ShadowMediaPlayer so that playback
 * can report times. audioTab is the common entry point: it starts MainActivity, switches the pager
 * and waits until the fragment holds ten items. icon and shownTime read the player controls of
 * whichever screen they are given.
 */
package cn.cylemex.livegz;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylemex.livegz.db.AudioNewsManager;
import cn.cylemex.livegz.ui.activity.AudioDetailActivity;
import cn.cylemex.livegz.ui.activity.AudioHistoryAcivity;
import cn.cylemex.livegz.ui.activity.MainActivity;
import cn.cylemex.livegz.ui.activity.WebActivity;
import cn.cylemex.livegz.ui.fragment.AudioListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 咕播 tab with the latest programmes and the column, playing and pausing a row, the
 * column page, the full history, and an item's detail.
 */
public class AudioTest extends Harness {

    /** The host's media stack: every programme's file lasts 7 s and takes 0.1 s to prepare. */
    @Before
    public void mediaFiles() {
        // The media info must be registered under the same address the app hands to its player.
        // The 7000 ms duration is what appears as 00:07 in the total-time views below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/audio.wav"),
                new ShadowMediaPlayer.MediaInfo(7000, 100));
    }

    private AudioListFragment audioTab() throws Exception {
        final MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        // tab(main) is checked for null first because the fragment may not exist yet. The lambda
        // looks it up again on each poll instead of keeping an old reference.
        waitFor(() -> tab(main) != null && tab(main).mDatas.size() == 10);
        return tab(main);
    }

    private static AudioListFragment tab(MainActivity main) {
        // Returns the first AudioListFragment the manager holds, or null if none is attached.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof AudioListFragment) {
                return (AudioListFragment) page;
            }
        }
        return null;
    }

    private static int icon(View screen) {
        // getCreatedFromResId gives the resource the button's current drawable came from. The
        // tests read audio_pause as playing and audio_play as paused.
        return shadowOf(((ImageView) screen.findViewById(R.id.audio_play_btn)).getDrawable()).getCreatedFromResId();
    }

    /** Draws the seek bar as a frame would, then reads the time it reported. */
    private static String shownTime(View screen) {
        View bar = screen.findViewById(R.id.ctrl_seek);
        // The bitmap takes the bar's own size, so this only works after layout, once width and
        // height are non-zero.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        return ((TextView) screen.findViewById(R.id.pregress_tv)).getText().toString();
    }

    private static int titleColor(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.title_text)).getCurrentTextColor();
    }

    @Test
    public void tabShowsLatestProgrammesAndColumn() throws Exception {
        AudioListFragment tab = audioTab();
        String shown = texts(tab.getView());
        assertTrue(shown.startsWith("城市之声 · 城市早知道\n"));
        assertTrue(shown.contains("最新·第4期 | 5\n【城市早知道 第12期：地铁新线开通在即】\n"));
        assertTrue(shown.contains("近期回顾\n全部历史\n【城市早知道 第11期：城市更新首批项目开工】\n"));

        // Away to the payments tab and back, the tab loads its list again in place of the old rows.
        ViewPager pager = (ViewPager) tab.getActivity().findViewById(R.id.vp_main);
        pager.setCurrentItem(5, false);
        pager.setCurrentItem(3, false);
        // A one-element array lets the anonymous observer set a flag that the waiting lambda can
        // read, since captured locals must be effectively final.
        final boolean[] reloaded = {false};
        ((ListView) tab.getView().findViewById(R.id.list_view)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        // The observer is registered after the switch, so only a change that comes later counts.
        // The size check then shows that the reload replaced the old ten rows instead of adding to
        // them.
        waitFor(() -> reloaded[0]);
        assertEquals(10, tab.mDatas.size());
    }

    @Test
    public void tabOfflineShowsNetworkToast() throws Exception {
        // Stopping the stub server before the activity starts makes the tab's first list request
        // fail.
        server.stop();
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the fragment must stay empty, not show partial rows.
        assertTrue(tab(main).mDatas.isEmpty());
    }

    @Test
    public void rowPlaysPausesAndStaysListened() throws Exception {
        final View screen = audioTab().getView();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The later listened check on au11 ties row 3 to that programme. Position and id are both
        // passed as 3.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals(R.drawable.audio_pause, icon(screen));
        assertTrue(AudioNewsManager.getInstance().getAudioNews("au11").isListened());
        // The shown time only reaches 00:02 after playback has actually advanced. Each poll
        // redraws the bar through shownTime, so the text is fresh.
        waitFor(() -> shownTime(screen).equals("00:02"));
        assertEquals("00:07", ((TextView) screen.findViewById(R.id.txt_total_time)).getText().toString());
        // Only the playing row shows the playing indicator. Row 4 is the neighbour checked for the
        // opposite.
        assertTrue(list.getChildAt(3).findViewById(R.id.img_status_playing_in).isShown());
        assertFalse(list.getChildAt(4).findViewById(R.id.img_status_playing_in).isShown());

        // Two taps on the same button: the first pauses and the second resumes, and each swaps the
        // icon.
        click(screen.findViewById(R.id.audio_play_btn));
        assertEquals(R.drawable.audio_play, icon(screen));
        click(screen.findViewById(R.id.audio_play_btn));
        assertEquals(R.drawable.audio_pause, icon(screen));

        // The next time the tab loads, the row still shows as listened.
        ListView again = (ListView) audioTab().getView().findViewById(R.id.list_view);
        // audioTab starts a fresh MainActivity, so the grey title on row 3 must come from the
        // listened state saved for au11, not from the first screen. Row 4 keeps the normal colour.
        assertEquals(ContextCompat.getColor(again.getContext(), R.color.gray_font), titleColor(again, 3));
        assertEquals(ContextCompat.getColor(again.getContext(), R.color.common_font), titleColor(again, 4));
    }

    @Test
    public void columnDetailOpensItsWebPage() throws Exception {
        AudioListFragment tab = audioTab();
        click(tab.getView().findViewById(R.id.txt_channel_detail));
        // getNextStartedActivity takes the intent off the queue, so the web page is checked
        // without being started.
        Intent page = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.newsportal.example/news/audioMedia/column/getPage", page.getStringExtra("uri"));
        assertEquals("栏目详情", page.getStringExtra("title"));
    }

    @Test
    public void historyPagesAndPlays() throws Exception {
        ListView tabList = (ListView) audioTab().getView().findViewById(R.id.list_view);
        // The history link is looked up inside row 2 of the tab's list.
        click(tabList.getChildAt(2).findViewById(R.id.view_show_hostory));
        final Activity history = startNext();
        assertTrue(history instanceof AudioHistoryAcivity);
        final ListView list = (ListView) history.findViewById(R.id.news_list);
        // The adapter is checked first because the list may not have one yet. 20 is the size of
        // the first page.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertTrue(texts(history.getWindow().getDecorView()).startsWith("全部历史\n5月\n第4周\n"));

        list.setSelection(19);
        // Selecting the last row and waiting until the list cannot scroll further down places it
        // at its end, where a pull-up asks for the next page.
        waitFor(() -> !list.canScrollVertically(1));
        // A failed pull-up does not skip its page.
        pullUpFailingOnce((ViewGroup) history.findViewById(R.id.refreshLayout));
        // 24 is the 20 rows already shown plus the next page's 4. A skipped page or a second load
        // of the same page would give a different count.
        waitFor(() -> list.getAdapter().getCount() == 24);

        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        // The listened check on au11 ties history row 3 to the same programme as in the tab.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertTrue(AudioNewsManager.getInstance().getAudioNews("au11").isListened());
        assertEquals(R.drawable.audio_pause, icon(history.getWindow().getDecorView()));
        // This is a wait rather than an assert because the row's indicator updates only after the
        // click.
        waitFor(() -> list.getChildAt(3).findViewById(R.id.img_status_playing_in).isShown());
        click(history.findViewById(R.id.audio_play_btn));
        assertEquals(R.drawable.audio_play, icon(history.getWindow().getDecorView()));
    }

    @Test
    public void detailShowsContentCommentsAndPlays() throws Exception {
        ListView tabList = (ListView) audioTab().getView().findViewById(R.id.list_view);
        // Row 1's detail button opens the programme whose title is checked below.
        click(tabList.getChildAt(1).findViewById(R.id.detail_btn));
        final Activity detail = startNext();
        assertTrue(detail instanceof AudioDetailActivity);
        final View screen = detail.getWindow().getDecorView();
        assertEquals("城市早知道 第12期：地铁新线开通在即", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        // The article arrives through loadDataWithBaseURL, so the check reads the last data handed
        // to the WebView, not a loaded URL.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("本期主持人"));
        waitFor(() -> texts(detail.findViewById(R.id.recyclerView)).contains("每期都听，内容很实用。"));
        // No play tap comes first: opening the detail starts playback, and 00:01 together with the
        // pause icon shows that it is running.
        waitFor(() -> shownTime(screen).equals("00:01"));
        assertEquals("00:07", ((TextView) detail.findViewById(R.id.txt_total_time)).getText().toString());
        assertEquals(R.drawable.audio_pause, icon(screen));
        click(detail.findViewById(R.id.audio_play_btn));
        assertEquals(R.drawable.audio_play, icon(screen));
    }
}
