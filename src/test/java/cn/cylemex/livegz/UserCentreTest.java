/*
 * Exercises the 我的 tab and the screens it leads to against the test server: SMS login with an
 * invite code, wrong-code refusal, logout, login-gated entries, favourites and history, paged
 * comments, profile editing, feedback, update checks, sharing and invitations. Most tests reach
 * the tab through me(), which also keeps the started MainActivity in main. Tests that need a
 * session call login first, and tests that need data seed it through the services with bodies
 * built by body. The shown helper finds a dialog of a given type among those the tests have
 * opened.
 */
package cn.cylemex.livegz;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.api.NewsService;
import cn.cylemex.livegz.db.UserManager;
import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.ui.activity.FeedBackActivity;
import cn.cylemex.livegz.ui.activity.InviteListActivity;
import cn.cylemex.livegz.ui.activity.LoginActivity;
import cn.cylemex.livegz.ui.activity.MainActivity;
import cn.cylemex.livegz.ui.activity.ModifyUserActivity;
import cn.cylemex.livegz.ui.activity.MyCommentListActivity;
import cn.cylemex.livegz.ui.activity.RecordListActivity;
import cn.cylemex.livegz.ui.activity.ShareAppActivity;
import cn.cylemex.livegz.ui.fragment.MeFragment;
import cn.cylemex.livegz.ui.fragment.RecordNewsListFrament;
import cn.cylemex.livegz.ui.view.LogoutDialog;
import cn.cylemex.livegz.ui.view.ShareDialog;
import cn.cylemex.livegz.utils.SharedPreferencesUtils;
import cn.fenrator.dcb.common.http.JsonRequestBody;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.sina.weibo.sdk.share.WbShareHandler;

import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab, SMS login, logout, favourites and history, my comments, profile editing,
 * feedback, update check, sharing the app and invitations.
 */
public class UserCentreTest extends Harness {

    /**
     * Set by each me() call; entriesNeedingLoginOpenTheLoginScreen reads started activities from
     * it.
     */
    private MainActivity main;

    /** The 我的 tab of the main screen. */
    private View me() {
        // Each call starts a fresh MainActivity, so a test that calls me() twice would get a
        // second screen.
        main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(6);
        // Idling the main looper lets the pager attach the page-6 fragment and create its view
        // before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return fragment.getView();
            }
        }
        // Reached only when no attached fragment is a MeFragment, for example if the tab has not
        // been created.
        throw new AssertionError("no 我的 tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the shown dialogs from newest to oldest, so when several dialogs of the type were
     * opened, the latest one is returned.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Pairs are read as key, value, key, value. For example, body("newsType", 3, "newsId", "au11")
     * gives {newsType=3, newsId=au11}. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
     * key keeps its last value.
     */
    private static RequestBody body(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return JsonRequestBody.createJsonBody(map);
    }

    @Test
    public void profileShowsLoggedOutThenTheUsersNameAndCounts() throws Exception {
        // Logged out, the header shows the sign-in prompt and hides the counters.
        final View me = me();
        assertEquals("请登录", text(me, R.id.txt_name));
        assertEquals("登录", text(me, R.id.txt_login_logout));
        assertFalse(me.findViewById(R.id.txt_comment_count).isShown());

        login("13800000001");
        // The header refreshes after login without a direct call, so the test waits for the
        // comment counter to appear before reading the other fields.
        waitFor(() -> me.findViewById(R.id.txt_comment_count).isShown());
        assertEquals("3", text(me, R.id.txt_comment_count));
        assertEquals("街坊老陈", text(me, R.id.txt_name));
        assertEquals("退出登录", text(me, R.id.txt_login_logout));
        assertEquals("0", text(me, R.id.txt_favorite_cout));
    }

    /** Fills phone and code on the login screen after asking the server for a code. */
    private LoginActivity askCode(LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        // Asking for a code makes the server create one for the phone, which the test later reads
        // back with server.smsCode.
        click(login.findViewById(R.id.btn_vc));
        final TextView vc = (TextView) login.findViewById(R.id.btn_vc);
        // The button switches to its countdown text only after the request has been handled, so
        // this marks the point where a code exists.
        waitFor(() -> vc.getText().toString().startsWith("倒计时"));
        return login;
    }

    @Test
    public void smsLoginWithAnInviteCodeStoresTheUser() throws Exception {
        View me = me();
        // While logged out, this row opens LoginActivity, which startNext picks up.
        click(me.findViewById(R.id.view_logout));
        final LoginActivity login = askCode((LoginActivity) startNext(), "13800000057");
        ((EditText) login.findViewById(R.id.ed_pwd)).setText(server.smsCode("13800000057"));
        ((EditText) login.findViewById(R.id.inviteCodeEt)).setText("KQ7M2Z");
        click(login.findViewById(R.id.btn_login));
        // A successful login closes the login screen, and the 我的 header then shows the new user's
        // default nick.
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("用户0057", text(me, R.id.txt_name));
        // The new user gets an invite code of exactly six word characters after the prefix.
        assertTrue(text(me, R.id.inviteCodeTv).matches("邀请码:\\w{6}"));

        // The inviter sees the new user among the invitees.
        login("13800000001");
        // The inviter's list is fetched straight from the service with a blocking call. The test
        // expects the newly registered phone at index 0, which also shows that KQ7M2Z belongs to
        // 13800000001.
        List<User> invitees = ClientFactory.getUserService().getUserInviteList().toBlocking().single().getData();
        assertEquals("13800000057", invitees.get(0).getPhoneNo());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = askCode(start(LoginActivity.class, new Intent()), "13800000058");
        // Picks a code that surely differs from the real one: 2222 when the server's code is 1111,
        // and 1111 otherwise.
        String wrong = "1111".equals(server.smsCode("13800000058")) ? "2222" : "1111";
        ((EditText) login.findViewById(R.id.ed_pwd)).setText(wrong);
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused code, the screen stays open and no session is stored.
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().userIsLogin());
    }

    @Test
    public void logoutAsksThenShowsTheLoggedOutHeader() throws Exception {
        login("13800000059");
        View me = me();
        assertEquals("退出登录", text(me, R.id.txt_login_logout));
        click(me.findViewById(R.id.view_logout));
        // The logout tap must open a LogoutDialog with the confirmation question.
        LogoutDialog dialog = shown(LogoutDialog.class);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要退出账户吗？"));
        // Confirming clears the session, and the header reverts at once, with no wait.
        click(dialog.findViewById(R.id.sure_layout));
        assertFalse(UserManager.getInstance().userIsLogin());
        assertEquals("请登录", text(me, R.id.txt_name));
    }

    @Test
    public void entriesNeedingLoginOpenTheLoginScreen() throws Exception {
        View me = me();
        // None of the four entries can be used while logged out. Each tap toasts and starts
        // LoginActivity. Because getNextStartedActivity consumes the intent, each loop pass checks
        // only its own tap.
        for (int id : new int[]{R.id.view_comment, R.id.view_setting, R.id.view_feed, R.id.view_favorite}) {
            click(me.findViewById(id));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void favouritesAndHistoryShowWhatWasRecorded() throws Exception {
        login("13800000060");
        NewsService news = ClientFactory.getNewsService();
        // The favourite and the read record are stored before the tab opens, so its counters load
        // with one of each.
        news.favorite(body("newsType", 3, "newsId", "au11")).toBlocking().single();
        news.read(body("newsType", 1, "newsId", "a03")).toBlocking().single();
        final View me = me();
        waitFor(() -> "1".equals(text(me, R.id.txt_favorite_cout)));
        assertEquals("1", text(me, R.id.txt_history_cout));

        click(me.findViewById(R.id.view_favorite));
        final Activity favourites = startNext();
        assertEquals("我的收藏", text(favourites.getWindow().getDecorView(), R.id.txt_title));
        ((ViewPager) favourites.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> texts(favourites.getWindow().getDecorView()).contains("城市早知道 第11期"));

        click(me.findViewById(R.id.view_history));
        final Activity history = startNext();
        assertTrue(history instanceof RecordListActivity);
        assertEquals("阅读历史", text(history.getWindow().getDecorView(), R.id.txt_title));
        waitFor(() -> texts(history.getWindow().getDecorView()).contains("高温橙色预警"));
    }

    @Test
    public void favouritesPageOnAfterAFailedPull() throws Exception {
        login("13800000064");
        // Eleven favourites, a01 to a11 from the %02d format, are one more than the first page of
        // 10, so an eleventh row can only come from page two.
        for (int i = 1; i <= 11; i++) {
            ClientFactory.getNewsService().favorite(body("newsType", 1, "newsId", String.format("a%02d", i)))
                    .toBlocking().single();
        }
        click(me().findViewById(R.id.view_favorite));
        RecordListActivity favourites = (RecordListActivity) startNext();
        final RecordNewsListFrament news = (RecordNewsListFrament) favourites.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> news.mDatas.size() == 10);
        // The first pull-up fails on purpose. The list must still load page two on the next try
        // rather than skip it.
        pullUpAtTheEndFailingOnce(news.recyclerView, (ViewGroup) news.getView().findViewById(R.id.refreshLayout));
        waitFor(() -> news.mDatas.size() == 11);
    }

    @Test
    public void myCommentsListAndPage() throws Exception {
        login("13800000061");
        // Eleven comments on article a01, again one more than a page, so paging can be checked.
        for (int i = 1; i <= 11; i++) {
            ClientFactory.getNewsService().comment(body("targetType", 1, "targetId", "a01", "content", "评论" + i))
                    .toBlocking().single();
        }
        final View me = me();
        waitFor(() -> "11".equals(text(me, R.id.txt_comment_count)));
        click(me.findViewById(R.id.view_comment));
        MyCommentListActivity mine = (MyCommentListActivity) startNext();
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("我的评论", text(mine.getWindow().getDecorView(), R.id.txt_title));
        // A row shows the default nick, then 0, then the comment text, one per line.
        assertTrue(texts(list).contains("用户0061\n0\n评论"));

        list.scrollToPosition(9);
        // Loading more is only triggered from the end of the list, so the test first waits until
        // it cannot scroll further down.
        waitFor(() -> !list.canScrollVertically(1));
        // A negative drag on the refresh layout is a pull-up, which requests page two.
        drag(mine.findViewById(R.id.refreshLayout), -200);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void profileEditSendsNickAndPickedAvatar() throws Exception {
        login("13800000062");
        View me = me();
        click(me.findViewById(R.id.view_setting));
        final ModifyUserActivity edit = (ModifyUserActivity) startNext();
        EditText nick = (EditText) edit.findViewById(R.id.ed_nick);
        assertEquals("用户0062", nick.getText().toString());

        click(edit.findViewById(R.id.img_avatar));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The avatar file under the stub server's media folder is delivered as the result of the
        // GET_CONTENT picker.
        Uri picked = Uri.fromFile(new File("stubs/server/media/avatar.png").getAbsoluteFile());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        nick.setText("新昵称");
        click(edit.findViewById(R.id.btn_submit));
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新昵称", text(me, R.id.txt_name));
        // The server stores the upload under a numbered name, so only the pattern of the new
        // header image is checked.
        assertTrue(UserManager.getInstance().getUser().getHeaderImage().matches(".*/media/avatar\\d+\\.png"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        login("13800000063");
        click(me().findViewById(R.id.view_feed));
        FeedBackActivity feedback = (FeedBackActivity) startNext();
        ((EditText) feedback.findViewById(R.id.ed_feed)).setText("希望增加夜间模式");
        click(feedback.findViewById(R.id.btn_submit));
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        FeedBackActivity feedback = start(FeedBackActivity.class, new Intent());
        EditText content = (EditText) feedback.findViewById(R.id.ed_feed);
        // Typing and then clearing the field makes its text change run with empty content, which
        // disables the submit button.
        content.setText("x");
        content.setText("");
        View submit = feedback.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());
        click(submit);
        // Even a click on the disabled button yields the refusal toast, and the screen stays open.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void startOffersTheNewerVersionAndItsDownload() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // With the default seed, the server reports a newer version, so starting the main screen
        // opens an AlertDialog by itself.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本 1.0.8"));
        // Accepting opens the server's download page in a viewer.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "page/download", download.getDataString());
    }

    @Test
    public void manualCheckSaysLatestOrThatTheCheckFailed() throws Exception {
        // A server whose latest version is this build.
        reseed(seed -> seed.getJSONObject("appVersion").put("versionCode", BuildConfig.VERSION_CODE));

        // The server now reports this build's version code, so a manual check finds nothing newer.
        View me = me();
        click(me.findViewById(R.id.view_check_update));
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped, the same check fails and shows the failure toast.
        server.stop();
        click(me.findViewById(R.id.view_check_update));
        waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareAppGoesToWechatAndWeibo() throws Exception {
        // Both share records are cleared so that index 0 holds this test's share.
        ShareSDK.getShared().clear();
        WbShareHandler.getSharedMessages().clear();
        click(me().findViewById(R.id.view_share));
        ShareAppActivity share = (ShareAppActivity) startNext();
        RecyclerView grid = (RecyclerView) share.findViewById(R.id.share_list);
        // Tile 0 shares to Wechat with the app's name as the title, and tile 4 posts a Weibo
        // message whose link is the app's store page.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareSDK.Shared shared = ShareSDK.getShared().get(0);
        assertEquals(Wechat.NAME, shared.platform);
        assertEquals("示例新闻客户端", shared.params.title);

        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=cn.cylemex.livegz",
                WbShareHandler.getSharedMessages().get(0).textObject.actionUrl);
    }

    @Test
    public void invitesListMyInviteesAndShareMyCode() throws Exception {
        ShareSDK.getShared().clear();
        // login returns the user, and the user's invite code is stored in preferences, which is
        // where the header reads it from.
        SharedPreferencesUtils.setInvideCode(login("13800000001").getInviteCode());
        View me = me();
        assertEquals("邀请码:KQ7M2Z", text(me, R.id.inviteCodeTv));
        click(me.findViewById(R.id.view_invite));
        final InviteListActivity invites = (InviteListActivity) startNext();
        // Invitees' phone numbers are listed masked, with the middle four digits hidden.
        waitFor(() -> texts(invites.recyclerView).contains("138****0003"));

        click(invites.findViewById(R.id.oneKeyShare));
        RecyclerView tiles = (RecyclerView) shown(ShareDialog.class).findViewById(R.id.share_list);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The share dialog's first tile shares text made of a fixed prefix followed by the invite
        // code.
        assertEquals("众望:我的邀请码是KQ7M2Z", ShareSDK.getShared().get(0).params.text);
    }
}
