/*
 * Tests the topic screen opened by topic id: its title, brief, tag strip and tag-grouped list, and
 * how tags and rows react to taps. Each test starts the screen through open, which waits until the
 * list has an adapter. Only then do the rows exist for texts, tapRow and the count checks. The
 * list mixes tag header rows with link rows, so positions 0, 1 and 2 behave differently.
 */
package cn.cylemex.livegz;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.ui.activity.NewsDetailActivity;
import cn.cylemex.livegz.ui.activity.TopicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic page, its tag filter, and its rows. */
public class TopicTest extends Harness {

    private TopicActivity open(String id) throws Exception {
        final TopicActivity topic = start(TopicActivity.class, new Intent().putExtra("topicId", id));
        // The list adapter is set only once the topic data has arrived, so assertions made before
        // this wait would see an empty screen.
        waitFor(() -> list(topic).getAdapter() != null);
        return topic;
    }

    private static ListView list(TopicActivity topic) {
        return (ListView) topic.findViewById(R.id.news_list);
    }

    private static void tapRow(TopicActivity topic, int position) {
        ListView list = list(topic);
        // getChildAt takes the index among visible children, which matches the adapter position
        // only while the list is scrolled to the top, as it is right after open. The position is
        // also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void topicShowsHeaderTagsAndGroupedArticles() throws Exception {
        TopicActivity topic = open("t1");
        assertEquals("城市更新进行时", ((TextView) topic.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(texts(topic.findViewById(R.id.txt_brief)).startsWith("老城焕新"));
        String tags = texts(topic.findViewById(R.id.recyclerView));
        // The tag strip's combined text lists both tags in order, each followed by a newline.
        assertEquals("旧改动态\n民生配套\n", tags);
        String rows = texts(list(topic));
        // The first row is the tag header itself, so the first article follows the tag name rather
        // than starting the list.
        assertTrue(rows.startsWith("旧改动态\n城市更新三年行动启动 首批42个旧改项目开工\n"));
        assertTrue(rows.indexOf("民生配套") < rows.indexOf("社区食堂扩容"));
        // The count of 8 includes the tag header rows as well as the link rows, so it is not the
        // number of articles.
        assertEquals(8, list(topic).getCount());
        // Once the data is shown, the most recently created dialog must already be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tagFiltersTheArticlesAndTappingItAgainClears() throws Exception {
        TopicActivity topic = open("t1");
        RecyclerView tags = (RecyclerView) topic.findViewById(R.id.recyclerView);
        // Adapter position 1 is the second tag. The view holders are looked up again after each
        // click because the adapter may rebind them.
        click(tags.findViewHolderForAdapterPosition(1).itemView);
        String rows = texts(list(topic));
        assertTrue(rows.startsWith("民生配套\n社区食堂扩容"));
        assertFalse(rows.contains("旧改动态"));
        // The chosen tag marks its inner tag_text view as selected, not the row view.
        assertTrue(tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tag_text).isSelected());

        // Tapping the selected tag again lifts the filter, so the full count of 8 comes back.
        click(tags.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(8, list(topic).getCount());
        assertFalse(tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tag_text).isSelected());
    }

    @Test
    public void rowOpensItsArticleOrItsTopicAndTagRowsNothing() throws Exception {
        TopicActivity topic = open("t1");
        // Row 0 is a tag header and starts nothing. getNextStartedActivity removes the intent it
        // returns, so each later check sees only the intent from the tap just before it.
        tapRow(topic, 0);
        assertNull(shadowOf(topic).getNextStartedActivity());

        tapRow(topic, 1);
        Intent nested = shadowOf(topic).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), nested.getComponent().getClassName());
        // Row 1 links to a topic, and here that topic is t1 itself.
        assertEquals("t1", nested.getStringExtra("topicId"));

        tapRow(topic, 2);
        Intent article = shadowOf(topic).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a07", ((News) article.getSerializableExtra("news")).getId());
    }
}
