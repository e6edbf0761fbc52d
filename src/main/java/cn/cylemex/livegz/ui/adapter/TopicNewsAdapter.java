/*
 * Turns a list of topics into one flat list of rows for a ListView: each topic gives a tag header
 * row, followed by one row for each of its news articles. The flat list is built once in the
 * constructor, and the row methods read it by position. Each entry says whether it is a header or
 * an article. getView uses that flag to pick a layout and to decide what the row's payload is.
 * Header rows are disabled, so only article rows respond to clicks. Article rows choose which
 * image block to show from the news type.
 */
package cn.cylemex.livegz.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.TopicItem;
import cn.cylemex.livegz.model.TopicTag;
import cn.cylemex.livegz.ui.view.popupwindow.FitPopupUtil;
import cn.fenrator.dcb.common.utils.DateUtils;
import cn.fenrator.dcb.common.utils.PicassoLoader;

import java.util.ArrayList;
import java.util.List;

public class TopicNewsAdapter extends BaseAdapter {

    /**
     * The topics list given to the constructor. It is read only by initData, so later changes to
     * it do not reach the rows.
     */
    private List<TopicItem> listData = null;
    /**
     * The flat list of rows that every position-based method indexes. It is filled only in the
     * constructor.
     */
    private List<IConvertOject> converData = new ArrayList<>();
    private LayoutInflater mInflater = null;
    /**
     * Used for image loading, and cast to Activity for the popup. So the adapter must be given an
     * Activity for the dislike button to work.
     */
    private Context mContent = null;

    public TopicNewsAdapter(Context context, List<TopicItem> listData) {
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
        mContent = context;
        initData();
    }

    /**
     * For topics [A with 2 articles, B with none], the rows are: tag A, article, article, tag B. A
     * topic whose article list is null or empty still adds its header. A null topics list leaves
     * the adapter empty.
     */
    private void initData(){
        if (listData != null){
            for (TopicItem item :listData){
                converData.add(new TagObject(item.getTagId(), item.getTagName()));
                List<News> newsList = item.getArticleList();
                if (newsList != null && newsList.size() > 0){
                    for (News news :newsList){
                        converData.add(new NewsObject(news));
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return converData == null ? 0 : converData.size();
    }

    /**
     * Returns the wrapper, not the model. Callers check isTag() before casting item() to TopicTag
     * or News.
     */
    @Override
    public IConvertOject getItem(int position) {
        return converData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header rows return false, so the ListView draws them as plain labels rather than selectable
     * items.
     */
    @Override
    public boolean isEnabled(int position) {
        IConvertOject object = converData.get(position);
        return !object.isTag();
    }


    /**
     * Inflates a new view on every call and does not use convertView. The row kind can change
     * between positions, and a fresh view avoids mixing the two layouts.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        IConvertOject object = converData.get(position);
        if (object.isTag()) {
            // The casts rely on TagObject always holding a TopicTag and NewsObject always holding
            // a News.
            TopicTag topicTag = (TopicTag) object.item();
            view = mInflater.inflate(R.layout.item_list_topic_news_tag, null);
            TextView textView = view.findViewById(R.id.itemTitle);
            textView.setText(topicTag.getTagName());
        } else {
            News news = (News) object.item();
            view = mInflater.inflate(R.layout.item_news, null);
            buildNews(view, news);
        }


        return  view;
    }

    /**
     * Fills an article row in a fixed order: first it hides every image block and badge, then sets
     * the text, then shows only the block that matches the type. Because the view starts from a
     * known state, only one image block is ever visible.
     */
    private View buildNews(View convertView, News news) {
        final ImageView disinclineBtn = (ImageView) convertView.findViewById(R.id.btn_disincline);
        disinclineBtn.setOnClickListener(null);
        // Each click builds a new popup anchored to the button. The commit callback ignores the
        // chosen label.
        disinclineBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FitPopupUtil mFitPopupUtil = new FitPopupUtil((Activity) mContent);
                mFitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                    @Override
                    public void onClick(String label) {
                    }

                });
                mFitPopupUtil.showPopup(disinclineBtn);
            }
        });

        //所有正数类型统一按类型2（右侧单图）显示
        if (news.getType() > 0){
            // This changes the shared News object itself, so the type stays 2 after the row is
            // drawn. Any other code reading the same object will see 2 from then on.
            news.setType(2);
        }

        //头部图片显示1：
        ImageView ivRightImg1 = convertView.findViewById(R.id.ivRightImg1);
        ImageView ivBigImg = convertView.findViewById(R.id.ivBigImg);
        ImageView ivCenterImg1 = convertView.findViewById(R.id.ivCenterImg1);
        ImageView ivCenterImg2 = convertView.findViewById(R.id.ivCenterImg2);
        ImageView ivCenterImg3 = convertView.findViewById(R.id.ivCenterImg3);

        //右边1张图片布局
        View rlRightImg = convertView.findViewById(R.id.rlRightImg);
        View viewFill = convertView.findViewById(R.id.viewFill);

        //大图布局
        View rlBigImg = convertView.findViewById(R.id.rlBigImg);
        TextView tvImgCount = convertView.findViewById(R.id.tvImgCount);

        //中间图片布局
        View llCenterImg = convertView.findViewById(R.id.llCenterImg);

        //视频布局
        View llVideo = convertView.findViewById(R.id.llVideo);
        TextView tvDuration = convertView.findViewById(R.id.tvDuration);

        //专题或热点标志
        TextView news_type_hot = convertView.findViewById(R.id.news_type_hot);
        TextView news_type_topic = convertView.findViewById(R.id.news_type_topic);

        //文字布局
        TextView tvTitle = convertView.findViewById(R.id.tvTitle);
        TextView tvAuthorName = convertView.findViewById(R.id.tvAuthorName);
        TextView tvCommentCount = convertView.findViewById(R.id.tvCommentCount);
        TextView tvTime = convertView.findViewById(R.id.tvTime);


        // The filler view is shown only together with the right-image block (types 0, 2 and 4).
        viewFill.setVisibility(View.GONE);

        //先隐藏除文字外的所有布局
        llCenterImg.setVisibility(View.GONE);
        rlBigImg.setVisibility(View.GONE);
        llVideo.setVisibility(View.GONE);
        rlRightImg.setVisibility(View.GONE);
        news_type_topic.setVisibility(View.GONE);
        news_type_hot.setVisibility(View.GONE);

        tvTitle.setText(news.getTitle());
        tvAuthorName.setText(news.getSource());
        tvCommentCount.setText(news.getCommentCount()+"评论");
        tvTime.setText(DateUtils.getShortTime(news.getPublishTime()));

        // Type 0 shows one right-side image. A negative type matches none of the branches, so the
        // row shows text only.
        if (news.getType() == 0){
            PicassoLoader.displayImage(mContent, news.getHeaderImage(), ivRightImg1);
            rlRightImg.setVisibility(View.VISIBLE);
            viewFill.setVisibility(View.VISIBLE);
        }else if (1 == news.getType()){
            PicassoLoader.displayImage(mContent, news.getHeaderImage(), ivBigImg);
            rlBigImg.setVisibility(View.VISIBLE);
            tvImgCount.setText("");
        }else if (2 == news.getType()){
            PicassoLoader.displayImage(mContent, news.getHeaderImage(), ivRightImg1);
            rlRightImg.setVisibility(View.VISIBLE);
            viewFill.setVisibility(View.VISIBLE);
        }else if (3 == news.getType()){
            llCenterImg.setVisibility(View.VISIBLE);
            // Needs at least three header images. If there are fewer, the exception stops the
            // loading at the first missing index, and any earlier images are kept.
            try {
                PicassoLoader.displayImage(mContent, news.getHeaderImageList().get(0), ivCenterImg1);
                PicassoLoader.displayImage(mContent, news.getHeaderImageList().get(1), ivCenterImg2);
                PicassoLoader.displayImage(mContent, news.getHeaderImageList().get(2), ivCenterImg3);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (4 == news.getType()){

            PicassoLoader.displayImage(mContent, news.getHeaderImage(), ivRightImg1);
            rlRightImg.setVisibility(View.VISIBLE);
            viewFill.setVisibility(View.VISIBLE);
            // Type 4 reuses the right-image block and adds the video overlay on top of it.
            llVideo.setVisibility(View.VISIBLE);
            tvDuration.setText("");
        }

        return convertView;
    }

    /**
     * 将属性映射到VIEW上
     *
     * @param convertView
     * @param news
     */
    private void BuildHot(View convertView,News news){
        TextView news_type_hot = convertView.findViewById(R.id.news_type_hot);
        news_type_hot.setVisibility(View.VISIBLE);

    }

    /**
     * 将属性映射到VIEW上
     *
     * @param convertView
     * @param news
     */
    private void BuildTopic(View convertView,News news){

        TextView news_type_topic = convertView.findViewById(R.id.news_type_topic);
        news_type_topic.setVisibility(View.VISIBLE);

    }


    /**
     * Lets the header rows and article rows share one list. isTag() tells getView and isEnabled
     * how to treat a row, and item() returns the model to cast.
     */
    public interface IConvertOject {
        boolean isTag();

        Object item();
    }

    class TagObject implements IConvertOject {

        /**
         * Builds its own TopicTag from the id and name, instead of keeping the TopicItem.
         */
        private TopicTag topicTag = new TopicTag();

        public TagObject(String tagId, String tagName) {
            topicTag.setTagId(tagId);
            topicTag.setTagName(tagName);
        }

        @Override
        public Object item() {
            return topicTag;
        }

        @Override
        public boolean isTag() {
            return true;
        }
    }

    class NewsObject implements IConvertOject {
        private News news;

        public NewsObject(News news) {
            this.news = news;
        }

        @Override
        public Object item() {
            return this.news;
        }

        @Override
        public boolean isTag() {
            return false;
        }
    }




}
