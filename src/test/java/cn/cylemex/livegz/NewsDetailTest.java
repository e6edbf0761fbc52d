/*
 * Drives the article screen under Robolectric. Each test fetches an article through the news
 * service, starts NewsDetailActivity with it, and checks one of these: the title and web body, the
 * comment list and its count, posting a comment, the favourite state or the share sheet. open() is
 * the shared entry point for every test. Tests that need a signed-in user call login between taps.
 * Toasts and next-started activities are read back from Robolectric shadows.
 */
package cn.cylemex.livegz;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.model.Comment;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.ui.activity.LoginActivity;
import cn.cylemex.livegz.ui.activity.NewsDetailActivity;
import cn.cylemex.livegz.ui.adapter.CommentAdapter;
import cn.cylemex.livegz.ui.view.ShareDialog;
import cn.fenrator.dcb.common.http.JsonRequestBody;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article with its body, read record, comments, commenting, favourites and the
 * share sheet.
 */
public class NewsDetailTest extends Harness {

    /**
     * Fetches the article synchronously with toBlocking().single(), so the test holds its data
     * before the screen starts. It returns only after the web view has been given data with a base
     * URL.
     */
    private NewsDetailActivity open(String id) throws Exception {
        News news = ClientFactory.getNewsService().getNewsDetail(id).toBlocking().single().getData();
        // With the content nulled, the screen cannot show text taken from the intent.
        // articleShowsTitleAndBody therefore proves that the body still reaches the web view
        // another way.
        news.setContent(null);
        final NewsDetailActivity detail = start(NewsDetailActivity.class, new Intent().putExtra("news", news));
        waitFor(() -> shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        return detail;
    }

    /**
     * All text under the comment list as one string, for contains() checks.
     */
    private static String comments(NewsDetailActivity detail) {
        return texts(detail.findViewById(R.id.recyclerView));
    }

    @Test
    public void articleShowsTitleAndBody() throws Exception {
        NewsDetailActivity detail = open("a01");
        // The title comes from the passed article. The body check only looks for a paragraph tag
        // in the HTML given to the web view, not for exact markup.
        assertEquals("地铁新线本月底开通试运营 沿线设站14座",
                ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("<p"));
    }

    @Test
    public void openingRecordsAReadForTheUser() throws Exception {
        // Logs in first so the read is recorded against this user. The history query asks for page
        // 0, size 10, newsType 1.
        login("13800000019");
        open("a03");
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", 0);
        param.put("pageSize", 10);
        param.put("newsType", 1);
        List<Object> read = ClientFactory.getNewsService().getHistoryNewsList(JsonRequestBody.createJsonBody(param))
                .toBlocking().single().getData().getContent();
        // History items come back as fastjson JSONObjects. a03 must be the first entry.
        assertEquals("a03", ((JSONObject) read.get(0)).getString("id"));
    }

    @Test
    public void commentsAndTheirCountShow() throws Exception {
        final NewsDetailActivity detail = open("a01");
        waitFor(() -> comments(detail).contains("希望末班车能再晚一点。"));
        assertTrue(comments(detail).contains("街坊老陈"));
        // For a01 the count badge must read 2 once the comments have loaded.
        assertEquals("2", ((TextView) detail.findViewById(R.id.action_comment_count)).getText().toString());
    }

    @Test
    public void aReusedCommentRowShowsOnlyItsOwnCommenter() throws Exception {
        final NewsDetailActivity detail = open("a01");
        waitFor(() -> comments(detail).contains("街坊老陈"));
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);
        CommentAdapter adapter = (CommentAdapter) list.getAdapter();
        Comment anonymous = new Comment();
        anonymous.setContent("匿名留言");
        // Appends a Comment with content but no user. The adapter is not notified, so the list
        // only changes through the direct bind below.
        adapter.getData().add(anonymous);
        // The list reuses the row that showed 街坊老陈 for the comment without a user.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains("街坊老陈")) {
                // Rebinds the holder that showed the named commenter to the new last position. The
                // old name must be gone afterwards, so binding a comment without a user has to
                // overwrite the user fields.
                adapter.bindViewHolder((BaseViewHolder) list.getChildViewHolder(row), adapter.getItemCount() - 1);
                assertFalse(texts(row).contains("街坊老陈"));
                return;
            }
        }
        // Reached only when no laid-out row showed the commenter. The failure message is the
        // list's text.
        fail(comments(detail));
    }

    @Test
    public void commentNeedsLoginThenTextThenShowsInTheList() throws Exception {
        final NewsDetailActivity detail = open("a04");
        // With no session, send starts LoginActivity instead of posting.
        click(detail.findViewById(R.id.btn_send));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        login("13800000021");
        click(detail.findViewById(R.id.btn_send));
        // Logged in but with empty input, send only shows this toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.send_edt)).setText("支持一下");
        click(detail.findViewById(R.id.btn_send));
        waitFor(() -> comments(detail).contains("支持一下"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // After one successful post, a04's badge must read 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.action_comment_count)).getText().toString());
    }

    @Test
    public void favouriteNeedsLoginAndIsRememberedOnTheNextOpen() throws Exception {
        NewsDetailActivity detail = open("a05");
        click(detail.findViewById(R.id.action_favor));
        // Without login, favouring shows the please-login toast and also starts LoginActivity.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        login("13800000022");
        click(detail.findViewById(R.id.action_favor));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.findViewById(R.id.action_favor).isSelected());

        // A fresh screen for the same article must come up with the favourite selected. This
        // proves the state is read back on open, not only kept in the first screen's view. Tapping
        // it there unfavours.
        final NewsDetailActivity again = open("a05");
        waitFor(() -> again.findViewById(R.id.action_favor).isSelected());
        click(again.findViewById(R.id.action_favor));
        waitFor(() -> "取收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.findViewById(R.id.action_favor).isSelected());
    }

    @Test
    public void shareOpensTheShareSheet() throws Exception {
        NewsDetailActivity detail = open("a01");
        click(detail.findViewById(R.id.action_repost));
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView tiles = (RecyclerView) sheet.findViewById(R.id.share_list);
        // The sheet holds eight tiles, the eight labels ShareTest taps one by one.
        assertEquals(8, tiles.getAdapter().getItemCount());
    }
}
