/*
 * Tests each tile of the article share sheet. share() fetches article a03, starts the detail
 * screen and waits for its body. It then empties the ShareSDK and Weibo records, opens the sheet,
 * clicks the tile whose text matches the label, and checks that the sheet closed. Tests read back
 * the single ShareSDK record, the Weibo message, the started mail intent or the clipboard. They
 * compare these with the article's title, brief and link().
 */
package cn.cylemex.livegz;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.ui.activity.NewsDetailActivity;
import cn.cylemex.livegz.ui.view.ShareDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each tile of an article's share sheet hands its target what the article shares.
 */
public class ShareTest extends Harness {

    /**
     * Article from the latest share() call, read by link() and by the assertions.
     */
    private News news;

    /** Opens article a03 (it has no share image), taps share, then the tile with this label. */
    private void share(String label) throws Exception {
        news = ClientFactory.getNewsService().getNewsDetail("a03").toBlocking().single().getData();
        news.setContent(null);
        final NewsDetailActivity detail = start(NewsDetailActivity.class, new Intent().putExtra("news", news));
        waitFor(() -> shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        // Clearing both records after the screen is up keeps earlier shares out of the checks,
        // including those from a previous pass of the loops below.
        ShareSDK.getShared().clear();
        WbShareHandler.getSharedMessages().clear();
        click(detail.findViewById(R.id.action_repost));
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        RecyclerView tiles = (RecyclerView) sheet.findViewById(R.id.share_list);
        // Only laid-out tiles can be found. If no tile matches the label, nothing is clicked and
        // the sheet-closed assert fails.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            if (texts(tile).trim().equals(label)) {
                click(tile);
                break;
            }
        }
        assertFalse(sheet.isShowing());
    }

    private String link() {
        // Built from the article's news type and the fixed id; for news type 1 this would end in
        // ?type=1&id=a03.
        return "http://app.example/news/h5/page/?type=" + news.getNewsType() + "&id=a03";
    }

    /** What the one share of the tap asked the platform of that name to share. */
    private static Platform.ShareParams shared(String platform) {
        // One tap must leave exactly one share record.
        assertEquals(1, ShareSDK.getShared().size());
        assertEquals(platform, ShareSDK.getShared().get(0).platform);
        return ShareSDK.getShared().get(0).params;
    }

    @Test
    public void wechatFriendAndMomentsGetALinkCard() throws Exception {
        for (String[] target : new String[][]{{"微信好友", "Wechat"}, {"微信朋友圈", "WechatMoments"}}) {
            share(target[0]);
            Platform.ShareParams card = shared(target[1]);
            assertEquals(Platform.SHARE_WEBPAGE, card.shareType);
            assertEquals(news.getTitle(), card.title);
            assertEquals(news.getBrief(), card.text);
            assertEquals(link(), card.url);
            // a03 has no share image, so the card carries this fixed icon URL.
            assertEquals("http://assets.example/image/icon.png", card.imageUrl);
        }
    }

    @Test
    public void qqAndQZoneGetTheArticle() throws Exception {
        for (String[] target : new String[][]{{"QQ好友", "QQ"}, {"QQ空间", "QZone"}}) {
            share(target[0]);
            Platform.ShareParams params = shared(target[1]);
            assertEquals(news.getTitle(), params.title);
            assertEquals(link(), params.titleUrl);
            assertEquals(news.getBrief(), params.text);
        }
    }

    @Test
    public void weiboSharesTheArticleAndToastsSuccess() throws Exception {
        share("新浪微博");
        WeiboMultiMessage message = WbShareHandler.getSharedMessages().get(0);
        assertEquals(news.getTitle(), message.textObject.title);
        // The Weibo text is the brief followed directly by the link, with no separator.
        assertEquals(news.getBrief() + "http://app.news.example/news/h5/page/?type=" + news.getNewsType() + "&id=a03",
                message.textObject.text);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboCancelAndFailureAreToasted() throws Exception {
        // answerNext sets the outcome of the next Weibo share, so it is set right before each
        // share().
        WbShareHandler.answerNext(WbShareHandler.RESULT_CANCEL);
        share("新浪微博");
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        WbShareHandler.answerNext(WbShareHandler.RESULT_FAIL);
        share("新浪微博");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsSendsTextWithTheLink() throws Exception {
        share("短信");
        Platform.ShareParams sms = shared("ShortMessage");
        assertEquals(news.getTitle(), sms.title);
        // SMS text is the brief with link() appended directly.
        assertEquals(news.getBrief() + link(), sms.text);
    }

    @Test
    public void mailOpensAMailApp() throws Exception {
        share("邮件");
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(news.getTitle(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Mail body is the brief, a colon, then link().
        assertEquals(news.getBrief() + ":" + link(), mail.getStringExtra(Intent.EXTRA_TEXT));

        // With no mail app on the device, the share fails with a message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share("邮件");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboard() throws Exception {
        share("复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip must be exactly link().
        assertEquals(link(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
