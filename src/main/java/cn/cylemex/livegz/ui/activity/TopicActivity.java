/*
 * Shows one topic: a header image, a title, a brief, a grid of tag filters and a list of articles
 * that those tags filter. The topic id is injected by the router in loadViewLayout. processLogic
 * builds the tag grid, shows the loading dialog and asks the presenter for the topic. The
 * presenter answers through onGetTopicInfoSuccess, which fills the tags, keeps the full article
 * list in topItemList and renders it, and through onCompleted, which hides the dialog. Tapping a
 * tag narrows the list to that tag's items, and tapping the selected tag again restores the full
 * list. Tapping an article opens either another topic or the news detail screen.
 */
package cn.cylemex.livegz.ui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.Topic;
import cn.cylemex.livegz.model.TopicInfo;
import cn.cylemex.livegz.model.TopicItem;
import cn.cylemex.livegz.model.TopicTag;
import cn.cylemex.livegz.presenter.TopicPresenter;
import cn.cylemex.livegz.ui.adapter.TopicNewsAdapter;
import cn.cylemex.livegz.ui.adapter.TopicTagAdatper;
import cn.cylemex.livegz.ui.view.NoScrollListView;
import cn.cylemex.livegz.view.ITopicView;
import cn.fenrator.dcb.common.utils.PicassoLoader;
import cn.fenrator.dcb.common.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.thejoyrun.router.Router;
import com.thejoyrun.router.RouterActivity;
import com.thejoyrun.router.RouterField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RouterActivity("topic")
public class TopicActivity extends BaseMvpActivity<TopicPresenter> implements  ITopicView{

    @Override
    protected TopicPresenter createPresenter() {
        // Created once and reused on later calls.
        if(mvpPresenter==null){
            mvpPresenter = new TopicPresenter(this);
        }
        return mvpPresenter;
    }
    /**
     * Filled from the "topicId" route parameter by Router.inject.
     */
    @RouterField("topicId")
    String mTopicId ;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_topic);
        // Binding runs right after setContentView so the @BindView lookups find the inflated
        // views.
        ButterKnife.bind(this);
        Router.inject(this);
    }

    @BindView(R.id.news_list)
    NoScrollListView newsListView;

    @BindView(R.id.img_header)
    ImageView imgHeader;

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_brief)
    TextView txtBrief;


    @BindView(R.id.topic_scrollview)
    ScrollView scrollView;

    public TopicItem mTopic = new TopicItem();
    /**
     * Starts as an empty TopicInfo so gogTitle can run before the response arrives.
     */
    TopicInfo topicInfo=new TopicInfo();
    private TopicTagAdatper mTagAdaptper;
    private List<TopicTag> mTagList;
    /**
     * Built lazily with an empty list; tags are appended when the topic loads. setListener uses
     * mTagAdaptper directly, so this must have been called by processLogic before that.
     */
    private TopicTagAdatper createTagAdatper(){
        if(mTagAdaptper==null){
            mTagAdaptper =new TopicTagAdatper(this,new ArrayList<TopicTag>());
        }

        return mTagAdaptper;
    }
    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        RecyclerView.ItemDecoration spacesItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Left, right and bottom get 8 pixels on every item. Top gets 8 only when the
                // adapter position is 0, so in the four-column grid item 0 has top 8 and items 1
                // to 3 have top 0.
                int space = 8;
                outRect.left = space;
                outRect.right = space;
                outRect.bottom = space;
                if(parent.getChildAdapterPosition(view) == 0)
                    outRect.top = space;
            }
        };
        // Four tag columns.
        initGridRecyclerView(R.id.recyclerView,createTagAdatper(),spacesItemDecoration,4);
        showLoadingDialog();
        mvpPresenter.getTopic(mTopicId);
    }

    @Override
    protected void setListener() {
        mTagAdaptper.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Tapping the tag that is already selected clears the selection; an empty tag
                // passed to showArticleList means no filter.
                if(i==mTagAdaptper.getSelectIndex()){
                    mTagAdaptper.clearSelect();
                    showArticleList("");
                }else {
                    mTagAdaptper.setSelectPosition(i);
                    mTagAdaptper.notifyDataSetChanged();
                    TopicTag tag = mTagAdaptper.getItem(i);
                    currentTag=tag.getTagId();
                    showArticleList(currentTag);
                }
            }
        });
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取你所需的类型的值
                TopicNewsAdapter.IConvertOject listItem =  (TopicNewsAdapter.IConvertOject)
                        parent.getItemAtPosition(position);
                // The list adapter mixes tag rows with article rows; tag rows ignore taps.
                if(listItem.isTag()){
                    return;
                }
                // Every row that is not a tag row is treated as a News item.
                News news=(News) listItem.item();
                // An article that refers to a topic reopens this activity through the "topic"
                // route with that id, instead of opening the news detail.
                if(!StringUtils.isEmpty(news.getReferTopicId())){
                    Map<String,String> params=new HashMap<>();
                    params.put("topicId",news.getReferTopicId());
                    startActivityWithParams("topic",params);
                }else{
                    Intent mIntent = new Intent(TopicActivity.this, NewsDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("news", news);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            }
        });
    }

    @Override
    protected String gogTitle() {
        // Empty string until a topic with a title has loaded.
        return  topicInfo.getTopic() !=null? topicInfo.getTopic().getTitle():"";
    }

    @Override
    public void onGetTopicInfoSuccess(TopicInfo topic) {
        // A null response leaves the page unchanged.
        if(topic!=null){
            topicInfo=topic;
            List<TopicTag> tagList=topic.getTagList();
            if(tagList!=null&&tagList.size()>0){
                // addData appends, so each successful response adds its tags after any already
                // shown.
                mTagAdaptper.addData(tagList);
                mTagAdaptper.notifyDataSetChanged();
            }
            List<TopicItem> newsList=topic.getArticleList();
            if(newsList!=null&&newsList.size()>0){
                // Keeps the unfiltered list; each filter pass starts from this copy.
                topItemList=newsList;
                showArticleList("");
            }
            // The header fields are filled even when the topic has no tags or articles.
            showData(topic);
        }
    }

    private void showData(TopicInfo info){
        Topic topic=info.getTopic();
        if(topic!=null){
            txtTitle.setText(topic.getTitle());
            txtBrief.setText(topic.getBrief());
            // The header image is drawn at match-parent width.
            PicassoLoader.displayImageWidthMatchParent(mContext,topic.getHeaderImage(),imgHeader);
        }
    }
    private List<TopicItem> topItemList;
    private String currentTag;
    private void showArticleList(String tag){
        // With no articles loaded, the current list adapter is left as it is.
        if(topItemList==null ||topItemList.size()<1 ){
            return;
        }
        // Filters a copy so that topItemList stays complete for later tag changes.
        List<TopicItem> list=new ArrayList<>();
        list.addAll(topItemList);
        if(!StringUtils.isEmpty(tag)){
            for (int i=0;i<list.size();i++) {
                TopicItem item=list.get(i);
                // The match ignores case. For tag "a" and items tagged a, B and A, the list keeps
                // the two "a"/"A" items. Items with a null tag id are removed.
                if(!tag.equalsIgnoreCase(item.getTagId())){
                    list.remove(item);
                    // Steps back because the removal shifted the next item into index i.
                    i--;
                }
            }
        }
         // A new adapter is built for every filter change rather than updating the old one.
         mNewsAdapter = new TopicNewsAdapter(this, list);
        newsListView.setAdapter(mNewsAdapter);
        mNewsAdapter.notifyDataSetChanged();
    }
    private List<Map<String,String>> mylist = new ArrayList<Map<String,String>>();
    private List<Map<String,String>> splitList = new ArrayList<Map<String,String>>();
    TopicNewsAdapter mNewsAdapter;

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // Closes the dialog shown in processLogic before the topic request.
        hideLoadingDialog();
    }

    /**
     * Sizes the list to show every row without scrolling: it measures each row, adds the divider
     * gaps and writes the total to the list's height. For example, 3 rows of 100 px with a 2 px
     * divider give 300 + 2 × 2 = 304. The same params object, grown by the list's top offset, is
     * then applied to scrollView.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter build a fresh row just to measure it.
            View listItem = listAdapter.getView(i, null, listView);
            // An UNSPECIFIED spec lets each row report its natural height.
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        // Adds the list's offset from the top of its parent, so the height also covers the content
        // above the list.
        params.height += listView.getTop();
        scrollView.setLayoutParams(params);
        scrollView.setScrollContainer(false);
    }
}
