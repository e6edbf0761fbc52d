/*
 * Runs the news search screen. A SearchLayout widget takes keywords and shows stored history and
 * hot keywords, and it switches to a result list when a search returns items. History comes from
 * KeyWordsManager at setup. Hot keywords arrive later through onGetHotTagSuccess, which rebuilds
 * the widget. Each search goes through SearchPresenter and comes back in onGetNewsListSuccess,
 * which builds a fresh NewsAdapter, attaches its click handler and sets isShowData so that the
 * back key first returns to the search panel.
 */
package cn.cylemex.livegz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.db.KeyWordsManager;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.presenter.SearchPresenter;
import cn.cylemex.livegz.ui.adapter.NewsAdapter;
import cn.cylemex.livegz.view.ISearchView;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.common.vo.Page;
import cn.fenrator.view.SearchLayout.SearchLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.thejoyrun.router.RouterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RouterActivity("search")
public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements ISearchView {


    @BindView(R.id.msearchlayout)
    SearchLayout msearchLy;
    /**
     * Filled by onGetHotTagSuccess, so it is still empty on the first initData call from
     * loadViewLayout.
     */
    List<String> hotKeywords=new ArrayList<>();
    NewsAdapter mAdapter;
    List<News> datas ;
    private String keywords;
    /**
     * True while results are on screen; onBackPressed uses it to go back to the search panel
     * instead of closing the activity.
     */
    boolean isShowData = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // ButterKnife.bind has to run before this, because initData uses msearchLy.
        initData();
    }

    protected void initData() {
        List<String> historyKeywords = KeyWordsManager.getInstance().getKeywors();
        // Runs once with history only and again after hot keywords load, so the widget is set up
        // from the current lists each time.
        msearchLy.initData(historyKeywords, hotKeywords, new SearchLayout.setSearchCallBackListener() {

            @Override
            public void Search(String keyword) {
                // Kept so the result adapter can highlight this keyword; the presenter's reply
                // arrives in onGetNewsListSuccess, and onCompleted hides the dialog.
                keywords = keyword;
                showLoadingDialog();
                mvpPresenter.getNewsList("",0, 10, keywords);
            }

            @Override
            public void Back() {
                onBackPressed();
            }


            @Override
            public void ClearOldData() {
                KeyWordsManager.getInstance().clear();
            }

            @Override
            public void SaveOldData(ArrayList<String> alloldDataList) {
                KeyWordsManager.getInstance().saveOrUpdate(alloldDataList);
            }

        });
    }
    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        showLoadingDialog();
        mvpPresenter.getHotTagList();
    }

    @Override
    protected void setListener() {
        // mAdapter stays null until the first non-empty search result, so no listener is attached
        // before then; onGetNewsListSuccess calls this method again after it creates the adapter.
        if(mAdapter!=null){
            mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener(){

                @Override
                public void onItemClick(View view, int i) {
                    News news = mAdapter.getData().get(i);
                    // A news item with a referenced topic opens the topic route with topicId. Any
                    // other item opens NewsDetailActivity with the News passed as a Serializable
                    // extra.
                    if (!StringUtils.isEmpty(news.getReferTopicId())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("topicId", news.getReferTopicId());
                        startActivityWithParams("topic", params);
                    } else {
                        Intent mIntent = new Intent(SearchActivity.this, NewsDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("news", news);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                    }
                }
            });
        }
    }

    @Override
    protected String gogTitle() {
        return "新闻搜索";
    }

    @Override
    public void onGetNewsListSuccess(Page<News> response) {
        // Null or empty content only shows a toast and leaves the current view and isShowData as
        // they were.
        if(response.getContent()==null || response.getContent().size()<1){
            ToastUtils.showShort(this,"没有搜索到相关记录");
            return;
        }
        // Each search builds a new adapter, so the click listener has to be attached again below.
        mAdapter = new NewsAdapter(this, response.getContent(), new String[]{keywords});
        showEmptyDataView();
        setListener();
        isShowData=true;
        msearchLy.showResult(mAdapter);
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @Override
    protected SearchPresenter createPresenter() {
        if(mvpPresenter==null){
            mvpPresenter = new SearchPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    public void onGetHotTagSuccess(List<String> tagList) {
        // A null list leaves hotKeywords unchanged, but the layout is still rebuilt.
        if(tagList!=null){
            for(String word:tagList){
                hotKeywords.add(word);
            }
        }
        initData();
    }

    @Override
    public void onBackPressed() {
        // After a search, the first back press returns to the search panel and the second one
        // closes the activity.
        if(!isShowData){
            super.onBackPressed();
        }else{
            isShowData=false;
            msearchLy.showSearch();
        }
    }
}
