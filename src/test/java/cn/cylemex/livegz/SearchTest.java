/*
 * Covers SearchActivity. open() seeds the keyword history through KeyWordsManager before starting
 * the screen, then waits for six hot words, so each test starts from a known history and a loaded
 * hot grid. type() enters text and fires the keyboard's search action; clicking buttonback
 * searches too. Results are read from resultList. History is checked again on a freshly opened
 * screen, which shows it outlives the screen that searched.
 */
package cn.cylemex.livegz;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.cylemex.livegz.db.KeyWordsManager;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.ui.activity.NewsDetailActivity;
import cn.cylemex.livegz.ui.activity.SearchActivity;
import cn.cylemex.livegz.ui.activity.TopicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search, history and hot words, clearing the history, opening a result. */
public class SearchTest extends Harness {

    /** The search screen once its hot words have loaded, with the given words stored as history. */
    private SearchActivity open(String... history) throws Exception {
        // An empty list leaves the stored history as it is. The later open() calls in
        // searchHighlights and clearedHistoryStaysCleared rely on that to see what was stored
        // before.
        KeyWordsManager.getInstance().saveOrUpdate(new ArrayList<>(Arrays.asList(history)));
        final SearchActivity search = start(SearchActivity.class, new Intent());
        // The screen counts as ready once the hot grid shows six cells.
        waitFor(() -> grid(search, R.id.hotGrid).getChildCount() == 6);
        return search;
    }

    private static GridView grid(SearchActivity search, int id) {
        return (GridView) search.findViewById(id);
    }

    private static RecyclerView results(SearchActivity search) {
        return (RecyclerView) search.findViewById(R.id.resultList);
    }

    /** Types the text and presses the keyboard's search key. */
    private static void type(SearchActivity search, String text) {
        EditText input = (EditText) search.findViewById(R.id.et_searchtext_search);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void tap(GridView grid, int position) {
        // The position is also passed as the item id given to the grid's click listener.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private void waitForResult(final SearchActivity search, final String title) throws Exception {
        // Requires the result list to be shown, not only filled with the title.
        waitFor(() -> results(search).isShown() && texts(results(search)).contains(title));
    }

    @Test
    public void searchHighlightsTheWordAndPutsItAtTheHeadOfTheKeptHistory() throws Exception {
        // Fifteen stored words plus one new search. The history must keep 15 entries with 地铁 first
        // and 词13 last, so the last stored word, 词14, is dropped.
        String[] old = new String[15];
        for (int i = 0; i < 15; i++) {
            old[i] = "词" + i;
        }
        SearchActivity search = open(old);
        EditText input = (EditText) search.findViewById(R.id.et_searchtext_search);
        input.setText("地铁");
        // Typing shows the delete icon and switches the right-hand button to the search label.
        // That button is then clicked to run the search.
        assertTrue(search.findViewById(R.id.ib_searchtext_delete).isShown());
        TextView button = (TextView) search.findViewById(R.id.buttonback);
        assertEquals("搜索", button.getText().toString());
        click(button);
        waitForResult(search, "地铁新线本月底开通试运营");
        Spanned title = (Spanned) ((TextView) results(search).getChildAt(0).findViewById(R.id.tvTitle)).getText();
        // The first foreground span in the first result's title must cover exactly the query and
        // be red.
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("地铁", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString());
        assertEquals(Color.RED, span.getForegroundColor());

        SearchActivity again = open();
        GridView history = grid(again, R.id.history_grid);
        assertEquals(15, history.getCount());
        assertEquals("地铁", history.getItemAtPosition(0));
        assertEquals("词13", history.getItemAtPosition(14));
    }

    @Test
    public void emptyInputIsIgnored() throws Exception {
        SearchActivity search = open();
        // Whitespace alone counts as empty input: nothing joins the history and the result list
        // stays hidden.
        type(search, "   ");
        waitFor(() -> true); // lets anything that was sent arrive
        assertEquals(0, grid(search, R.id.history_grid).getCount());
        assertFalse(results(search).isShown());
    }

    @Test
    public void emptyResultOnlyToasts() throws Exception {
        SearchActivity search = open();
        type(search, "火星");
        waitFor(() -> "没有搜索到相关记录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(results(search).isShown());
        // A search with no hits only toasts. The list stays hidden and the latest dialog must not
        // be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void hotWordsAndHistoryRerunTheSearchAndTheHotListHides() throws Exception {
        SearchActivity search = open("公积金");
        tap(grid(search, R.id.hotGrid), 1);
        waitForResult(search, "首批42个旧改项目开工");
        // After a hot-word search, the history grid still shows one entry.
        assertEquals(1, grid(search, R.id.history_grid).getCount());

        search.onBackPressed();
        // Back from results returns to the scrollView holding the hot words and history. Tapping
        // history entry 0 reruns that search.
        assertTrue(search.findViewById(R.id.scrollView).isShown());
        tap(grid(search, R.id.history_grid), 0);
        waitForResult(search, "公积金新政");

        search.onBackPressed();
        click(search.findViewById(R.id.find_see));
        // find_see hides the hot grid, and unrecommed_holder shows it again.
        assertFalse(grid(search, R.id.hotGrid).isShown());
        click(search.findViewById(R.id.unrecommed_holder));
        assertTrue(grid(search, R.id.hotGrid).isShown());
    }

    @Test
    public void clearedHistoryStaysCleared() throws Exception {
        SearchActivity search = open("公积金", "地铁");
        assertEquals(2, grid(search, R.id.history_grid).getCount());
        click(search.findViewById(R.id.clear_history));
        assertEquals(0, grid(search, R.id.history_grid).getCount());
        // Clearing empties the grid at once, and a newly opened screen still shows none.
        assertEquals(0, grid(open(), R.id.history_grid).getCount());
    }

    @Test
    public void resultOpensItsArticleOrItsTopic() throws Exception {
        SearchActivity search = open();
        type(search, "地铁");
        waitForResult(search, "地铁新线");
        results(search).getChildAt(0).performClick();
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // A plain article result starts NewsDetailActivity with its News as a serializable extra.
        assertEquals("a01", ((News) article.getSerializableExtra("news")).getId());

        type(search, "旧改");
        waitForResult(search, "首批42个旧改项目开工");
        results(search).getChildAt(0).performClick();
        // For the 旧改 query, row 0 is a topic, and it opens TopicActivity with topicId t1 instead.
        Intent topic = shadowOf(search).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t1", topic.getStringExtra("topicId"));
        // Each click started exactly one activity, so none is left once both have been taken.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
