/*
 * Tests the video tab and the screens it leads to against the test server. These cover paging with
 * one failed pull-up, the retry and empty views, inline playback, the detail screen with comments
 * and favourite, and sharing to Weibo. videos() starts the main screen, switches the pager to page
 * 1 and waits until the first page of 10 rows has loaded. row() then reads rows by adapter
 * position. Inline playback needs the test to supply what the host would normally provide: a Wi-Fi
 * network, media info for the video source, and the texture view's surface.
 */
package cn.cylemex.livegz;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cylemex.livegz.model.VideoNews;
import cn.cylemex.livegz.ui.activity.MainActivity;
import cn.cylemex.livegz.ui.activity.VideoDetailActivity;
import cn.cylemex.livegz.ui.fragment.VideoListFragment;
import cn.cylemex.livegz.ui.view.EasyJCVideoPlayer;

import com.alibaba.fastjson.JSONArray;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video tab pages and shows its retry and empty views; a row plays inline, opens
 * its detail with comments and favourite, and shares to Weibo through the main screen.
 */
public class VideoTest extends Harness {

    /** The video tab of a new main screen, once its first page has loaded. */
    private VideoListFragment videos() throws Exception {
        // Each call starts a new main screen, so each test gets its own fragment and list.
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        // The fragment at index 1 is taken as the video list. This relies on the fragment
        // manager's order matching the pager pages.
        final VideoListFragment list = (VideoListFragment) main.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> list.mDatas.size() == 10);
        return list;
    }

    private static View row(VideoListFragment list, int position) {
        // Only laid-out rows have a view holder, so positions beyond the visible rows would give
        // null here.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsRowsAndLoadsMore() throws Exception {
        final VideoListFragment list = videos();
        String first = texts(row(list, 0));
        // The first row shows its title, its category and its duration.
        assertTrue(first, first.contains("地铁新线试乘体验") && first.contains("本地视频")
                && first.contains("02:35"));

        ViewGroup refresh = (ViewGroup) list.getView().findViewById(R.id.refreshLayout);
        // A failed pull-up does not skip its page.
        pullUpAtTheEndFailingOnce(list.recyclerView, refresh);
        // Twelve rows means page two added two items, and that the failed pull-up did not consume
        // the page.
        waitFor(() -> list.mDatas.size() == 12);
    }

    @Test
    public void errorShowsRetryAndAnEmptyAnswerTheEmptyView() throws Exception {
        // With the server unreachable, the first load fails and shows the retry view.
        serverReachable(false);
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        View list = main.getSupportFragmentManager().getFragments().get(1).getView();
        final View retry = list.findViewById(R.id.net_fail_view);
        waitFor(retry::isShown);

        // The videos are emptied before the server comes back, so the retry succeeds with an empty
        // answer and shows the empty view instead of rows.
        reseed(seed -> seed.put("videos", new JSONArray()));
        serverReachable(true);
        click(retry);
        final View emptyView = list.findViewById(R.id.view_empty_data);
        waitFor(emptyView::isShown);
    }

    @Test
    public void rowPlaysInline() throws Exception {
        // The host's part: the device is on Wi-Fi, the media player knows the placeholder video,
        // and the display gives the player's texture view its surface (Robolectric draws none).
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VideoListFragment list = videos();
        VideoNews news = list.mDatas.get(0);
        DataSource video = DataSource.toDataSource(news.getResource());
        // The duration of 155000 ms is 2 min 35 s, the 02:35 the row shows. The second value is
        // the preparation delay, here 0.
        ShadowMediaPlayer.addMediaInfo(video, new ShadowMediaPlayer.MediaInfo(155000, 0));

        final EasyJCVideoPlayer player = (EasyJCVideoPlayer) row(list, 0).findViewById(R.id.videoPlayer);
        click(player.startButton);
        // Robolectric never creates the surface, so the test calls the listener itself with a
        // 720x405 texture. Without this call, the player would not move on to playing.
        JCMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 405);
        waitFor(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // The tapped row's player becomes the single current player.
        assertSame(player, JCVideoPlayerManager.getCurrentJcvd());
        assertEquals("地铁新线试乘体验", player.titleTextView.getText().toString());
        ShadowMediaPlayer media = shadowOf(JCMediaManager.instance().mediaPlayer);
        assertEquals(video, media.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
    }

    @Test
    public void rowOpensDetailWithCommentsAndFavourite() throws Exception {
        VideoListFragment list = videos();
        row(list, 0).performClick();
        final VideoDetailActivity detail = (VideoDetailActivity) startNext();
        // Its header player starts at once with the item's video.
        assertEquals(list.mDatas.get(0).getResource(), JCVideoPlayerManager.getCurrentJcvd().url);
        // The detail player is still preparing, because no media info or surface was given in this
        // test.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, JCVideoPlayerManager.getCurrentJcvd().currentState);
        final View comments = detail.findViewById(R.id.recyclerView);
        waitFor(() -> texts(comments).contains("车厢很干净，点赞。"));
        // The comment count in the action bar agrees with the single comment loaded.
        assertEquals("1", ((TextView) detail.findViewById(R.id.action_comment_count)).getText().toString());

        // Logging in after the screen opened is enough for the favourite to succeed, and the
        // favourite button then shows as selected.
        login("13800000031");
        click(detail.findViewById(R.id.action_favor));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.findViewById(R.id.action_favor).isSelected());
    }

    @Test
    public void weiboTileSharesThroughTheMainScreen() throws Exception {
        VideoListFragment list = videos();
        // Row 1's share button leads through the main screen to a Weibo message for video v02.
        WeiboMultiMessage message = shareToWeibo(row(list, 1).findViewById(R.id.img_item_share));
        assertEquals("滨江绿道骑行全程", message.textObject.title);
        // The link carries type=4 and the video's id as query parameters.
        assertTrue(message.mediaObject.actionUrl.endsWith("?type=4&id=v02"));
    }
}
