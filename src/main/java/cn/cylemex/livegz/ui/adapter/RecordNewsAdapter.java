/*
 * Lists saved news records held as raw JSON objects, showing each record's title and its source
 * with a short creation time. The newsType field decides which model class getNews parses an item
 * into. So one adapter can show articles, audio, pictures or videos, as long as newsType matches
 * the data it holds.
 */
package cn.cylemex.livegz.ui.adapter;

import android.app.Activity;
import android.content.Context;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.AudioNews;
import cn.cylemex.livegz.model.INewsModel;
import cn.cylemex.livegz.model.ImageNews;
import cn.cylemex.livegz.model.News;
import cn.cylemex.livegz.model.NewsType;
import cn.cylemex.livegz.model.VideoNews;
import cn.fenrator.dcb.common.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecordNewsAdapter extends BaseQuickAdapter<JSONObject> {
    private List<JSONObject> mData;
    private Context mContent;
    /**
     * Compared against the NewsType values. setNewsType changes how later binds and getNews calls
     * parse items, while rows already shown keep their text until they are bound again.
     */
    private int newsType;

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public RecordNewsAdapter(Activity context, List<JSONObject> data, int newsType) {
        super(R.layout.item_list_news_record, data);
        this.mContent = context;
        this.mData = data;
        this.newsType = newsType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, JSONObject jsonObject) {
        // Parses the item at the holder's adapter position. For articles, the bound JSON object is
        // then parsed again as News, and that result replaces the first one.
        INewsModel newsModel = getNews(baseViewHolder.getAdapterPosition());
        if (NewsType.NEWS_TYPE_ARTICLE.getValue() == newsType) {
            newsModel = JSON.parseObject(jsonObject.toJSONString(), News.class);
        }

        baseViewHolder.setText(R.id.item_title, newsModel.getTitle()).
                setText(R.id.item_detail, newsModel.getSource() + " " + DateUtils.getShortTime(newsModel.getCreateTime()));

    }


    public INewsModel getNews(long position) {
        JSONObject object = this.getItem((int) position);
        // Returned as a fresh News when newsType matches none of the four types.
        INewsModel newsModel = new News();
        if (NewsType.NEWS_TYPE_ARTICLE.getValue() == newsType) {
            newsModel = JSON.parseObject(object.toJSONString(), News.class);
        } else if (NewsType.NEWS_TYPE_AUDIO.getValue() == newsType) {
            newsModel = JSON.parseObject(object.toJSONString(), AudioNews.class);
        } else if (NewsType.NEWS_TYPE_PICTURE.getValue() == newsType) {
            newsModel = JSON.parseObject(object.toJSONString(), ImageNews.class);
        } else if (NewsType.NEWS_TYPE_VIDEO.getValue() == newsType) {
            newsModel = JSON.parseObject(object.toJSONString(), VideoNews.class);
        }

        return newsModel;
    }
}
