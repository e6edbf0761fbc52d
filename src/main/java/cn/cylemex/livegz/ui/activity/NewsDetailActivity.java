/*
 * Fills in the shared news screen by supplying its header, the news to act on and its target id
 * and type. processLogic reads the passed News, lets the base class continue, then asks
 * ArticleDetailPresenter for the full article. The reply goes through bindNews into the same
 * header views that initHeaderView first filled from the list item. Results for this screen's own
 * presenter are ignored.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.INewsModel;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.presenter.ArticleDetailPresenter;
import cn.cylemex.livegz.presenter.NewsDetailPresenter;
import cn.cylemex.livegz.view.IArticleDetailView;
import cn.fenrator.dcb.common.utils.DateUtils;
import cn.fenrator.dcb.common.widget.ProgressWebView;

/**
 * 图文详情: the article's title, source and body above its comments. The list item passed under
 * "news" is shown at once; the body comes from the article detail.
 */
public class NewsDetailActivity extends BaseNewsActivity<NewsDetailPresenter> {

    private News mNews;
    private View headerView;
    private TextView titleText;
    private TextView subTitleText;
    private ProgressWebView webView;

    @Override
    protected NewsDetailPresenter createPresenter() {
        // Returns the existing instance if one is set, so repeated calls share one presenter.
        if (mvpPresenter == null)
            mvpPresenter = new NewsDetailPresenter(this);
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_news_detail);
        // setContentView runs before the base step, so whatever the base does there already sees
        // this layout.
        super.loadViewLayout();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // mNews must be set before the base class builds the header and loads the comments.
        mNews = (News) getIntent().getSerializableExtra("news");
        super.processLogic(savedInstanceState);
        // BaseNewsActivity is a raw IBaseMvpView, so the typed article view is a separate object.
        new ArticleDetailPresenter(new IArticleDetailView() {
            @Override
            public void onDataSuccess(News data) {
                bindNews(data);
            }

            @Override
            public void onCompleted() {
            }
        }).getData(mNews.getId());
    }

    @Override
    protected View initHeaderView() {
        // Uses the audio detail layout, which holds the title, subtitle and web view looked up
        // below.
        headerView = View.inflate(this, R.layout.layout_audio_detail, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleText = (TextView) headerView.findViewById(R.id.title_text);
        subTitleText = (TextView) headerView.findViewById(R.id.sub_title_text);
        webView = (ProgressWebView) headerView.findViewById(R.id.web_view);
        // Fills the header from the list item at once; the detail reply calls bindNews again with
        // the body.
        bindNews(mNews);
        return headerView;
    }

    private void bindNews(News news) {
        titleText.setText(news.getTitle());
        subTitleText.setText(news.getSource() + " " + DateUtils.getShortTime(news.getPublishTime()));
        // When content is null, as it may be for the passed item, the web view is left as it is.
        if (news.getContent() != null) {
            // With no base URL, relative links in the body have nothing to resolve against.
            webView.loadDataWithBaseURL(null, news.getContent(), "text/html", "UTF-8", null);
        }
    }

    @Override
    protected String gogTitle() {
        return "详情";
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected INewsModel getNews() {
        return mNews;
    }

    @Override
    protected String targetId() {
        // Comments and actions on this screen are keyed by the passed item's id, so the extra must
        // be present.
        return mNews.getId();
    }

    @Override
    protected int targetType() {
        return 1;
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }
}
