/*
 * Exercises the photo tab of the main screen and the picture-set detail screen. photos() starts
 * MainActivity, moves its pager to index 2 and takes the fragment at that index. list() and
 * loaded() build on it. loaded() waits until row 0 shows the first real set title, because before
 * that the list holds placeholder items. Tests check paging, rebinding a reused row, swiping a set
 * with its comments and favourite, and the Weibo message built from a row.
 */
package cn.cylemex.livegz;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylemex.livegz.model.ImageMedia;
import cn.cylemex.livegz.model.ImageNews;
import cn.cylemex.livegz.ui.activity.ImageDetailActivity;
import cn.cylemex.livegz.ui.activity.MainActivity;
import cn.cylemex.livegz.ui.adapter.ImageAdapter;
import cn.cylemex.livegz.ui.fragment.ImageListFragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The photo tab shows placeholders, then the sets page by page; a set opens to swipe
 * through its pictures with its comments and favourite; a row shares to Weibo through the main
 * screen.
 */
public class PhotoTest extends Harness {

    /** The photo tab of a new main screen. */
    private ImageListFragment photos() {
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        // Assumes the fragment manager lists the tab fragments in pager order, so index 2 is the
        // photo tab.
        return (ImageListFragment) main.getSupportFragmentManager().getFragments().get(2);
    }

    private static RecyclerView list(ImageListFragment photos) {
        return (RecyclerView) photos.getView().findViewById(R.id.recyclerView);
    }

    /** The photo list once its first page has replaced the placeholders. */
    private RecyclerView loaded() throws Exception {
        final RecyclerView list = list(photos());
        waitFor(() -> texts(row(list, 0)).contains("航拍：江畔夜景璀璨"));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only visible rows can be used here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsPlaceholdersThenPagesOfSets() throws Exception {
        ImageListFragment photos = photos();
        // Before any response arrives, the first placeholder in mDatas is titled ImageNews0.
        assertEquals("ImageNews0", photos.mDatas.get(0).getTitle());
        final RecyclerView list = list(photos);
        waitFor(() -> texts(row(list, 0)).contains("航拍：江畔夜景璀璨"));
        assertTrue(texts(row(list, 0)).contains("本地日报图片部"));

        // A failed pull-up does not skip its page.
        pullUpAtTheEndFailingOnce(list, (ViewGroup) list.getParent());
        // Twelve items after the retried pull-up means the failed page was requested again rather
        // than skipped.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnPictures() throws Exception {
        RecyclerView list = loaded();
        final ImageView third = (ImageView) row(list, 0).findViewById(R.id.image_3);
        // Waits until the third picture slot of row 0 has actually received an image.
        waitFor(() -> third.getDrawable() != null);
        ImageMedia photo = new ImageMedia();
        photo.setPhoto(server.baseUrl() + "media/photo1.png");
        ImageNews single = new ImageNews();
        single.setPhotoMediaMetaList(Collections.singletonList(photo));
        ImageAdapter adapter = (ImageAdapter) list.getAdapter();
        adapter.getData().add(single);
        // The list reuses the first row, with three pictures, for a set of one.
        adapter.bindViewHolder((BaseViewHolder) list.findViewHolderForAdapterPosition(0), adapter.getItemCount() - 1);
        assertNull(third.getDrawable());
    }

    @Test
    public void setSwipesThroughPicturesWithCommentsAndFavourite() throws Exception {
        row(loaded(), 0).performClick();
        // The clicked row is expected to have started ImageDetailActivity.
        final ImageDetailActivity detail = (ImageDetailActivity) startNext();
        // Reads text from the window's root view, so the counter and caption count wherever they
        // sit in the layout.
        final View header = detail.findViewById(R.id.view_pager).getRootView();
        assertTrue(texts(header).contains("航拍：江畔夜景璀璨\n"));
        // The expected form has the page number, the slash and the total as three separate text
        // pieces, each ending in a newline.
        assertTrue(texts(header).contains("1\n/\n3\n"));
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Moving the pager to index 1 must update the counter to 2 of 3 and show the second
        // picture's caption.
        assertTrue(texts(header).contains("2\n/\n3\n"));
        assertTrue(texts(header).contains("跨江大桥夜景"));

        waitFor(() -> texts(detail.findViewById(R.id.recyclerView)).contains("夜景太美了，周末去江边走走。"));
        // The like count for this set reads 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.like_text)).getText().toString());
        login("13800000032");
        click(detail.findViewById(R.id.action_favor));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.findViewById(R.id.action_favor).isSelected());
    }

    @Test
    public void weiboTileSharesThroughTheMainScreen() throws Exception {
        // Shares row 1 through the main screen. The message must carry that set's title and an
        // action URL ending in type=2 and the id p02.
        WeiboMultiMessage message = shareToWeibo(row(loaded(), 1).findViewById(R.id.img_item_share));
        assertEquals("骑楼老街开街首日人气旺", message.textObject.title);
        assertTrue(message.mediaObject.actionUrl.endsWith("?type=2&id=p02"));
    }
}
