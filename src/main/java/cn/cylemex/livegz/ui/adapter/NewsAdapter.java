/*
 * Binds one feed row of a news list. Each bind first hides every optional image block and badge,
 * because recycled rows keep the state of their last news. It then shows at most one badge, the
 * image layout chosen by the news type, and the text fields. Search keywords are highlighted in
 * red when the adapter was built with them. The dislike button on each row opens a FitPopupUtil
 * popup anchored to that button.
 */
package cn.cylemex.livegz.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.ui.view.popupwindow.FitPopupUtil;
import cn.fenrator.dcb.common.utils.DateUtils;
import cn.fenrator.dcb.common.utils.KeywordUtil;
import cn.fenrator.dcb.common.utils.PicassoLoader;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<News> {

    /**
     * Null or empty means plain titles; only the three-argument constructor sets it.
     */
    String[] keywords;
    protected Activity context;

    public NewsAdapter(Activity context, List<News> data) {
        super(R.layout.item_news, data);
        this.context = context;
    }

    public NewsAdapter(Activity context, List<News> data, String[] keywords) {
        super(R.layout.item_news, data);
        this.context = context;
        this.keywords = keywords;
    }

    /**
     * Reached through the view binding class for btn_disincline and shows a short "不感兴趣" toast.
     */
    @OnClick(R.id.btn_disincline)
    protected void disincline(View v) {

        ToastUtils.showShort(mContext, "不感兴趣");

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, News news) {

        // Must run first. Without it, a row recycled from a three-image ad would still show its
        // image strip and ad badge.
        setGone(baseViewHolder);
        // The branches pick one badge by priority: topic, then top level, then ad, then hot. Top
        // level reads getTopHeadLevel in the news_headlines category and getTopLevel elsewhere. So
        // a headline item with top head level 0 and top level 2 gets no top badge and falls
        // through to the ad and hot checks.
        if (!StringUtils.isEmpty(news.getReferTopicId())) {
            BuildTopic(baseViewHolder, news);
        } else if (TextUtils.equals(news.getCategory() , "news_headlines") && news.getTopHeadLevel() > 0) {
            BuildLevel(baseViewHolder, news);
        }else if (!TextUtils.equals(news.getCategory() ,"news_headlines") && news.getTopLevel() > 0){
            BuildLevel(baseViewHolder, news);
        }else if (news.getAdWhether()) {
            BuildAd(baseViewHolder, news);
        } else if (news.getHotLevel() > 0) {
            BuildHot(baseViewHolder, news);
        }



        final ImageView disinclineBtn = baseViewHolder.getView(R.id.btn_disincline);
        disinclineBtn.setOnClickListener(null);
        // A listener is made on each bind so the popup is anchored to this row's own button.
        disinclineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FitPopupUtil fitPopupUtil = new FitPopupUtil(context);
                fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                    @Override
                    public void onClick(String reason) {
                    }
                });
                fitPopupUtil.showPopup(disinclineBtn);
            }
        });

        // Type 0 shows no image. Type 1 is a big header image with an empty count, 2 a single
        // right image with a filler view, 3 the three-image strip, and 4 the right image with a
        // video marker and an empty duration. Any other value also shows no image, since every
        // image block was hidden above.
        if (news.getType() != 0) {
            //Have image load image
            //显示大图
            if (1 == news.getType()) {
                PicassoLoader.displayImage(mContext, news.getHeaderImage(), baseViewHolder.getView(R.id.ivBigImg), R.drawable.loading_img_width);
                baseViewHolder.setVisible(R.id.rlBigImg, true).setText(R.id.tvImgCount, "");
                //显示右小图
            } else if (2 == news.getType()) {
                PicassoLoader.displayImage(mContext, news.getHeaderImage(), baseViewHolder.getView(R.id.ivRightImg1));
                baseViewHolder.setVisible(R.id.rlRightImg, true).setVisible(R.id.viewFill, true);
                //显示三图
            } else if (3 == news.getType()) {
                baseViewHolder.setVisible(R.id.llCenterImg, true);

                // With fewer than three URLs, loading stops at the first missing index; the
                // exception is only logged, so the row still binds its text. The slots are
                // cleared first, so none keeps a picture of the row's earlier news.
                for (int slot : new int[]{R.id.ivCenterImg1, R.id.ivCenterImg2, R.id.ivCenterImg3}) {
                    PicassoLoader.clear(baseViewHolder.getView(slot));
                }
                try {
                    PicassoLoader.displayImage(mContext, news.getHeaderImageList().get(0), baseViewHolder.getView(R.id.ivCenterImg1));
                    PicassoLoader.displayImage(mContext, news.getHeaderImageList().get(1), baseViewHolder.getView(R.id.ivCenterImg2));
                    PicassoLoader.displayImage(mContext, news.getHeaderImageList().get(2), baseViewHolder.getView(R.id.ivCenterImg3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
//显示小视频
            } else if (4 == news.getType()) {
                PicassoLoader.displayImage(mContext, news.getHeaderImage(), baseViewHolder.getView(R.id.ivRightImg1));
                baseViewHolder.setVisible(R.id.rlRightImg, true).setVisible(R.id.viewFill, true).setVisible(R.id.llVideo, true).setText(R.id.tvDuration, "");
            }
        }


        // Both text builders set the same four fields and differ only in whether the title carries
        // highlight spans.
        if (keywords != null && keywords.length > 0) {
            BuildKeywordsText(baseViewHolder, news);
        } else {
            BuildText(baseViewHolder, news);
        }


    }

    /**
     * Each Build helper only reveals its own badge view; the news argument is not read.
     */
    private void BuildHot(BaseViewHolder baseViewHolder, News news) {
        baseViewHolder.setVisible(R.id.news_type_hot, true);
    }

    private void BuildLevel(BaseViewHolder baseViewHolder, News news) {
        baseViewHolder.setVisible(R.id.news_type_Level, true);
    }

    private void BuildTopic(BaseViewHolder baseViewHolder, News news) {
        baseViewHolder.setVisible(R.id.news_type_topic, true);
    }

    private void BuildAd(BaseViewHolder baseViewHolder, News news) {
        baseViewHolder.setVisible(R.id.news_type_ad, true);
    }

    private void BuildKeywordsText
            (BaseViewHolder baseViewHolder, News news) {
        // KeywordUtil colours the title's keyword matches red.
        SpannableString ssTitle = KeywordUtil.matcherSearchTitle(Color.RED, news.getTitle(), keywords);

        baseViewHolder
                .setText(R.id.tvTitle, ssTitle)
                .setText(R.id.tvAuthorName, news.getSource())
                .setText(R.id.tvCommentCount, news.getCommentCount() + "评论")
                .setText(R.id.tvTime, DateUtils.getShortTime(news.getPublishTime()));
    }

    private void BuildText(BaseViewHolder baseViewHolder, News news) {
        baseViewHolder
                .setText(R.id.tvTitle, news.getTitle())
                .setText(R.id.tvAuthorName, news.getSource())
                .setText(R.id.tvCommentCount, news.getCommentCount() + "评论")
                .setText(R.id.tvTime, DateUtils.getShortTime(news.getPublishTime()));

    }

    /**
     * Hides every block any bind can show, so each convert starts from a blank row.
     */
    private void setGone(BaseViewHolder baseViewHolder) {
        baseViewHolder.setVisible(R.id.viewFill, false)
                .setVisible(R.id.llCenterImg, false)
                .setVisible(R.id.rlBigImg, false)
                .setVisible(R.id.llVideo, false)
                .setVisible(R.id.rlRightImg, false)
                .setVisible(R.id.news_type_ad, false)
                .setVisible(R.id.news_type_Level, false)
                .setVisible(R.id.news_type_topic, false)
                .setVisible(R.id.news_type_hot, false)
        ;
    }
}
