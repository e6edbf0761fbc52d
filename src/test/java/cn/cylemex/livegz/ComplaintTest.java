/*
 * Robolectric tests of the complaint features against the stub server. They cover the
 * ComplainFragment tab at pager index 4, the category pages, a complaint's detail and follow
 * button, the two-step new-complaint flow, the policy list, the hot lines, and the user's own and
 * followed complaints. complaints() starts MainActivity, moves to that tab and waits for eight
 * items, and most tests open their screen from there through open(). Some tests first change the
 * server's data through blocking ClientFactory service calls or reseed, then check that paging
 * still works after a failed pull-up.
 */
package cn.cylemex.livegz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylemex.livegz.api.ClientFactory;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.Suggestion;
import cn.cylemex.livegz.ui.activity.ComplainListActivity;
import cn.cylemex.livegz.ui.activity.ComplaintHotLineActivity;
import cn.cylemex.livegz.ui.activity.ComplaintHotLineItemListActivity;
import cn.cylemex.livegz.ui.activity.LoginActivity;
import cn.cylemex.livegz.ui.activity.MainActivity;
import cn.cylemex.livegz.ui.activity.MySuggestionActivity;
import cn.cylemex.livegz.ui.activity.NewsDetailActivity;
import cn.cylemex.livegz.ui.activity.PolicyActivity;
import cn.cylemex.livegz.ui.activity.QuestionStep1Activity;
import cn.cylemex.livegz.ui.activity.QuestionSubmitActivity;
import cn.cylemex.livegz.ui.activity.SuggestionDetailActivity;
import cn.cylemex.livegz.ui.activity.TextDialogActivity;
import cn.cylemex.livegz.ui.fragment.ComplainFragment;
import cn.cylemex.livegz.ui.fragment.ComplainListFragment;
import cn.cylemex.livegz.ui.fragment.MySuggestionFragment;
import cn.fenrator.dcb.common.http.JsonRequestBody;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The public complaints by time or attention, the latest notice, complaints by category
 * and status, a complaint's detail and following it, a new complaint picked and submitted, the
 * policy list, the hot lines (call, copy), my complaints and the followed ones.
 */
public class ComplaintTest extends Harness {

    /** The complaints tab of the main screen, once its list has loaded. */
    private ComplainFragment complaints() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(4);
        // Eight complaints is the full first load with the unmodified server data. A lower count
        // means the list has not arrived yet.
        waitFor(() -> tab(main) != null && tab(main).mDatas.size() == 8);
        return tab(main);
    }

    private static ComplainFragment tab(MainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof ComplainFragment) {
                return (ComplainFragment) page;
            }
        }
        return null;
    }

    /** The screen a tap on the complaints tab's view opens. */
    private Activity open(ComplainFragment tab, int id) throws Exception {
        // open returns whatever startNext yields after the click, and callers cast it to the
        // screen they expect.
        click(tab.getView().findViewById(id));
        return startNext();
    }

    private static View row(RecyclerView list, int position) {
        // Only rows that have been laid out have a holder. A position outside the visible part of
        // the list gives null, and the itemView access then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void publicComplaintsByTimeThenByAttention() throws Exception {
        ComplainFragment tab = complaints();
        assertEquals("宠物犬未拴绳问题", tab.mDatas.get(0).getTitle());
        String first = texts(row(tab.recyclerView, 0));
        // Passing first as the message shows the row's texts when the check fails.
        assertTrue(first, first.contains("正在处理") && first.contains("其他"));
        click(tab.getView().findViewById(R.id.by_attention_btn));
        // Switching to attention order reloads the list with a different complaint first.
        waitFor(() -> "夜间施工噪音扰民".equals(tab.mDatas.get(0).getTitle()));
    }

    @Test
    public void complaintsShownAgainAfterAFarTab() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // Tabs 4, 0 and 4: the pager goes far from the complaints page and then comes back to it.
        for (int position : new int[]{4, 0, 4}) {
            click(mainTabs(main).getTabAt(position));
        }
        // The view built again shows the complaints in its own list.
        waitFor(() -> tab(main).recyclerView.isShown() && tab(main).recyclerView.getChildCount() > 0);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void latestNoticeOpensAsArticle() throws Exception {
        ComplainFragment tab = complaints();
        TextView notice = (TextView) tab.getView().findViewById(R.id.txt_last_notice);
        // The notice text loads apart from the list, so the test waits for it before tapping.
        waitFor(() -> notice.getText().length() > 0);
        click(tab.getView().findViewById(R.id.view_last_notice));
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article receives the notice as a serialised News whose title matches the text that
        // was shown.
        assertEquals(notice.getText(), ((News) article.getSerializableExtra("news")).getTitle());
    }

    @Test
    public void categoryPagesFilterByStatus() throws Exception {
        ComplainListActivity list = (ComplainListActivity) open(complaints(), R.id.tool_cate);
        // The three status segments are listed before the category tabs.
        assertTrue(screen(list).contains("全部\n处理中\n已处理\n环境卫生\n交通秩序"));
        ComplainListFragment first = (ComplainListFragment) list.getSupportFragmentManager().getFragments().get(0);
        ComplainListFragment second = (ComplainListFragment) list.getSupportFragmentManager().getFragments().get(1);
        // The first two fragments are the first two category pages, and each starts with two
        // complaints.
        waitFor(() -> first.mDatas.size() == 2 && second.mDatas.size() == 2);
        ViewGroup segments = (ViewGroup) list.findViewById(R.id.segmented);
        // 已处理: the finished (已经处理) complaint only.
        segments.getChildAt(2).performClick();
        waitFor(() -> first.mDatas.size() == 1 && second.mDatas.isEmpty());
        assertEquals("小区门口路灯损坏多日", first.mDatas.get(0).getTitle());
        // 处理中: the unfinished ones, 未处理 and 正在处理 alike.
        segments.getChildAt(1).performClick();
        // The second page keeps two complaints because both of them are unfinished, while the
        // first page keeps only its unfinished one.
        waitFor(() -> first.mDatas.size() == 1 && second.mDatas.size() == 2);
        assertEquals("夜间施工噪音扰民", first.mDatas.get(0).getTitle());
        assertEquals("早高峰路口拥堵 建议优化信号灯", second.mDatas.get(1).getTitle());
    }

    @Test
    public void rowOpensDetailWithReply() throws Exception {
        ComplainFragment tab = complaints();
        row(tab.recyclerView, 0).performClick();
        SuggestionDetailActivity detail = (SuggestionDetailActivity) startNext();
        // The reply text arrives after the rest of the detail, so its presence shows the whole
        // screen has filled.
        waitFor(() -> screen(detail).contains("已通知物业"));
        String shown = screen(detail);
        for (String text : new String[]{"详情", "宠物犬未拴绳问题", "其他", "4人关注", "已通知物业", "正在处理"}) {
            assertTrue(shown, shown.contains(text));
        }
    }

    @Test
    public void followNeedsLoginThenToggles() throws Exception {
        // The activity is started directly with the s08 id, without going through the list.
        SuggestionDetailActivity detail = start(SuggestionDetailActivity.class,
                new Intent().putExtra("suggestionId", "s08"));
        TextView follow = (TextView) detail.findViewById(R.id.nav_btn_right);
        waitFor(() -> screen(detail).contains("4人关注"));
        click(follow);
        // Tapping follow while signed out shows the login prompt and starts LoginActivity.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The same activity is tapped again after login; no restart is needed for it to see the
        // signed-in user.
        login("13800000009");
        click(follow);
        // Following turns the button into 取消关注 and raises the count from 4 to 5, and unfollowing
        // sets both back.
        waitFor(() -> "取消关注".contentEquals(follow.getText()));
        assertTrue(screen(detail).contains("5人关注"));
        click(follow);
        waitFor(() -> "关注".contentEquals(follow.getText()));
        assertTrue(screen(detail).contains("4人关注"));
    }

    @Test
    public void followWorksWhenTheDetailFailedToLoad() throws Exception {
        login("13800000009");
        // The server is unreachable only while the detail loads, so the later follow request does
        // reach it.
        serverReachable(false);
        SuggestionDetailActivity detail = start(SuggestionDetailActivity.class,
                new Intent().putExtra("suggestionId", "s08"));
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed load must still close the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        serverReachable(true);
        TextView follow = (TextView) detail.findViewById(R.id.nav_btn_right);
        click(follow);
        // Following needs only the id from the intent, not the detail that failed to load.
        waitFor(() -> "取消关注".contentEquals(follow.getText()));
    }

    /** Eleven new complaints about environmental hygiene (01) from this user. */
    private void postEleven(String phone) {
        login(phone);
        // Each call blocks until the server answers, so all eleven exist before any screen loads.
        // They all go to service type 01.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> param = new HashMap<>();
            param.put("title", "投诉" + i);
            param.put("content", "内容" + i);
            param.put("serviceType", "01");
            ClientFactory.getComplainService().submitSuggestion(JsonRequestBody.createJsonBody(param)).toBlocking().single();
        }
    }

    @Test
    public void publicAndCategoryListsPageOnAfterAFailedPull() throws Exception {
        postEleven("13800000010");
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(4);
        // The count is now ten, not 8 + 11, because the first page holds at most ten.
        waitFor(() -> tab(main) != null && tab(main).mDatas.size() == 10);
        ComplainFragment tab = tab(main);
        pullUpAtTheEndFailingOnce(tab.recyclerView, (ViewGroup) tab.getView().findViewById(R.id.refreshLayout));
        // 19 is the 8 original complaints plus the 11 posted, so the second page must bring the
        // remaining nine.
        waitFor(() -> tab.mDatas.size() == 19);

        ComplainListActivity list = (ComplainListActivity) open(tab, R.id.tool_cate);
        ComplainListFragment first = (ComplainListFragment) list.getSupportFragmentManager().getFragments().get(0);
        // The first category page had 2 complaints and now has 13: ten on the first page and three
        // after the pull-up.
        waitFor(() -> first.mDatas.size() == 10);
        pullUpAtTheEndFailingOnce(first.recyclerView, (ViewGroup) first.getView().findViewById(R.id.refreshLayout));
        waitFor(() -> first.mDatas.size() == 13);
    }

    @Test
    public void policyListPagesOnAfterAFailedPull() throws Exception {
        // A server where every article is a notice: 26 of them.
        reseed(seed -> {
            // Marking every article as a notice puts all of them in the policy list, which is
            // enough for more than two pages.
            for (Object article : seed.getJSONArray("articles")) {
                ((JSONObject) article).put("notice", true);
            }
        });

        PolicyActivity policy = start(PolicyActivity.class, new Intent());
        waitFor(() -> policy.mDatas.size() == 10);
        pullUpAtTheEndFailingOnce(policy.recyclerView, (ViewGroup) policy.findViewById(R.id.refreshLayout));
        // Twenty after one failed pull-up and one good one is two pages of ten.
        waitFor(() -> policy.mDatas.size() == 20);
        Set<String> ids = new HashSet<>();
        for (News notice : policy.mDatas) {
            ids.add(notice.getId());
        }
        // Twenty distinct ids show that the second page did not repeat the first.
        assertEquals(20, ids.size());
    }

    @Test
    public void policyListOpensArticle() throws Exception {
        PolicyActivity policy = (PolicyActivity) open(complaints(), R.id.tool_policy);
        // With the unmodified data the policy list holds three articles.
        waitFor(() -> policy.mDatas.size() == 3);
        assertTrue(screen(policy).contains("政策方针"));
        row(policy.recyclerView, 0).performClick();
        Intent article = shadowOf(policy).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(policy.mDatas.get(0).getTitle(), ((News) article.getSerializableExtra("news")).getTitle());
    }

    /** The hot-line categories, loaded. */
    private ComplaintHotLineActivity hotLines() throws Exception {
        ComplaintHotLineActivity lines = (ComplaintHotLineActivity) open(complaints(), R.id.tool_complain_tell);
        // The server provides six hot-line categories.
        waitFor(() -> lines.mDatas.size() == 6);
        return lines;
    }

    /** Taps the sheet's button with this text. */
    private static void sheet(String button) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The panel is the first child of android.R.id.content. Every child is cast to TextView,
        // so the panel is expected to hold only text buttons.
        ViewGroup panel = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (button.contentEquals(((TextView) panel.getChildAt(i)).getText())) {
                click(panel.getChildAt(i));
                return;
            }
        }
        // If no button matches, the test fails with the panel's texts as the message.
        throw new AssertionError(texts(panel));
    }

    @Test
    public void hotLinesByCategory() throws Exception {
        ComplaintHotLineActivity lines = hotLines();
        assertTrue(screen(lines).contains("投诉电话\n"));
        assertTrue(screen(lines).contains("政务服务\n"));
        // Row 1 of the second category's list opens the sheet for 95598.
        row(lines.recyclerView, 1).performClick();
        ComplaintHotLineItemListActivity items = (ComplaintHotLineItemListActivity) startNext();
        assertTrue(screen(items).contains("热线列表\n"));
        row(items.recyclerView, 1).performClick();
        String sheet = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The sheet lists the number first, then its three buttons in that order.
        assertEquals("95598\n呼叫\n复制号码\n取消\n", sheet);
    }

    @Test
    public void callAsksPermissionThenCalls() throws Exception {
        ComplaintHotLineActivity lines = hotLines();
        row(lines.recyclerView, 0).performClick();
        // The first 呼叫 tap has no CALL_PHONE grant, so the app requests the permission instead of
        // calling.
        sheet("呼叫");
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(lines).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted at application level, the next 呼叫 tap calls straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(lines.recyclerView, 0).performClick();
        sheet("呼叫");
        Intent call = shadowOf(lines).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL places the call to 12345 directly rather than opening a dialer.
        assertEquals("tel:12345", call.getDataString());
    }

    @Test
    public void copyPutsNumberOnClipboard() throws Exception {
        ComplaintHotLineActivity lines = hotLines();
        row(lines.recyclerView, 0).performClick();
        sheet("复制号码");
        ClipboardManager clipboard = (ClipboardManager) lines.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare number, without the tel: scheme.
        assertEquals("12345", clipboard.getText().toString());
        assertEquals("复制成功，可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myComplaintsAndFollowsNeedLogin() throws Exception {
        ComplainFragment tab = complaints();
        // When signed out, both the my-complaints tool and the floating button lead to login.
        for (int tool : new int[]{R.id.tool_my_complain, R.id.btn_float}) {
            Activity next = open(tab, tool);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertTrue(next instanceof LoginActivity);
        }
    }

    @Test
    public void myComplaintsAndFollows() throws Exception {
        login("13800000001");
        // Following s02 through the service first gives the follow page exactly one entry.
        ClientFactory.getComplainService().follow(JsonRequestBody.createJsonBody(
                Collections.<String, Object>singletonMap("suggestionId", "s02"))).toBlocking().single();
        MySuggestionActivity mine = (MySuggestionActivity) open(complaints(), R.id.tool_my_complain);
        assertTrue(screen(mine).contains("我的投诉\n我的关注\n"));
        // page finds the fragment by its FOLLOW argument rather than by its index.
        MySuggestionFragment posts = page(mine, false);
        waitFor(() -> posts.mDatas.size() == 3);
        assertEquals("希望增开社区公交接驳线", posts.mDatas.get(0).getTitle());

        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The follow page may not exist until the pager moves to it, so each poll checks for null.
        waitFor(() -> page(mine, true) != null && page(mine, true).mDatas.size() == 1);
        MySuggestionFragment follows = page(mine, true);
        assertEquals("s02", follows.mDatas.get(0).getId());
        row(follows.recyclerView, 0).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(SuggestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s02", detail.getStringExtra("suggestionId"));
    }

    @Test
    public void myComplaintsPageOnAfterAFailedPull() throws Exception {
        postEleven("13800000011");
        MySuggestionActivity mine = start(MySuggestionActivity.class, new Intent());
        waitFor(() -> page(mine, false) != null && page(mine, false).mDatas.size() == 10);
        MySuggestionFragment posts = page(mine, false);
        pullUpAtTheEndFailingOnce(posts.recyclerView, (ViewGroup) posts.getView().findViewById(R.id.refreshLayout));
        // Eleven own complaints are ten on the first page plus one after the pull-up.
        waitFor(() -> posts.mDatas.size() == 11);
    }

    private static MySuggestionFragment page(MySuggestionActivity activity, boolean follow) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment whose FOLLOW flag matches, or null.
            if (page.getArguments().getBoolean(MySuggestionFragment.FOLLOW) == follow) {
                return (MySuggestionFragment) page;
            }
        }
        return null;
    }

    @Test
    public void stepOnePicksTypesAndArea() throws Exception {
        login("13800000009");
        QuestionStep1Activity step = (QuestionStep1Activity) open(complaints(), R.id.btn_float);
        // The test waits for the latest dialog to close before tapping anything.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen(step).contains("投诉建议"));
        String[] missing = {"请选择服务类型", "请选择投诉类型", "请选地区"};
        int[] rows = {R.id.view_service_type, R.id.view_suggestion_type, R.id.view_suggestion_area};
        // Each round taps next first, so the toast names the first choice still missing, and then
        // fills that choice. After three rounds nothing is missing.
        for (int i = 0; i < 3; i++) {
            click(step.findViewById(R.id.btn_next));
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            // Each choice: the grid picker, its third entry.
            click(step.findViewById(rows[i]));
            Intent ask = shadowOf(step).getNextStartedActivity();
            // The picker is started by hand from the intent the step asked for, and its result is
            // fed back to the step with receiveResult.
            TextDialogActivity picker = start(TextDialogActivity.class, ask);
            RecyclerView grid = (RecyclerView) picker.findViewById(R.id.grid);
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            shadowOf(step).receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        assertTrue(step.findViewById(R.id.btn_next).isEnabled());
        click(step.findViewById(R.id.btn_next));
        Intent submit = shadowOf(step).getNextStartedActivity();
        assertEquals(QuestionSubmitActivity.class.getName(), submit.getComponent().getClassName());
        // The third entry of each grid gives service type 03, complaint type 03 and area 440400,
        // 珠海市.
        assertEquals("03", submit.getStringExtra("serviceType"));
        assertEquals("03", submit.getStringExtra("suggestionType"));
        assertEquals("440400", submit.getStringExtra("areaCode"));
        assertEquals("珠海市", submit.getStringExtra("areaName"));
    }

    @Test
    public void submitChecksTitleAndTextThenPosts() throws Exception {
        login("13800000009");
        QuestionSubmitActivity form = start(QuestionSubmitActivity.class, new Intent()
                .putExtra("serviceType", "01").putExtra("suggestionType", "03")
                .putExtra("areaCode", "440100").putExtra("areaName", "广州市"));
        // The header joins area, service type and complaint type with hyphens, here for 01 and 03.
        assertEquals("广州市-环境卫生-建言献策", ((TextView) form.findViewById(R.id.txt_header)).getText().toString());
        // Without text the button stays off.
        assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) form.findViewById(R.id.ed_content)).setText("河道漂浮垃圾较多");
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        click(form.findViewById(R.id.btn_submit));
        // With text but no title, the tap shows the title prompt, and the checks below show that
        // only the titled post reached the server.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.ed_title)).setText("河道需要清理");
        click(form.findViewById(R.id.btn_submit));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post finishes the form.
        assertTrue(form.isFinishing());

        Map<String, Object> query = new HashMap<>();
        // pageIndex starts at 0, and the newest own complaint comes first.
        query.put("pageIndex", 0);
        query.put("pageSize", 10);
        List<Suggestion> mine = ClientFactory.getComplainService().getMySuggestionList(
                JsonRequestBody.createJsonBody(query)).toBlocking().single().getData().getContent();
        assertEquals("河道需要清理", mine.get(0).getTitle());
        // The same query, narrowed to service type 01, status 00 and sort type 0, must also find
        // the new complaint first in the public list.
        query.put("serviceType", "01");
        query.put("processStatus", "00");
        query.put("sortType", 0);
        List<Suggestion> found = ClientFactory.getComplainService().getSuggestionList(
                JsonRequestBody.createJsonBody(query)).toBlocking().single().getData().getContent();
        assertEquals("河道需要清理", found.get(0).getTitle());
    }
}
