/*
 * Binds picture-news rows: comment count, title, source with short publish time, up to three
 * thumbnails, and a share button. Tapping share goes through ShareUtil. When the share dialog's
 * Sina item is chosen, a ShareEvent carrying that row's news is posted on the default EventBus.
 */
package cn.cylemex.livegz.ui.adapter;

import android.app.Activity;
import android.view.View;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.ImageMedia;
import cn.cylemex.livegz.model.ImageNews;
import cn.cylemex.livegz.model.ShareEvent;
import cn.cylemex.livegz.ui.view.ShareDialog;
import cn.cylemex.livegz.utils.ShareUtil;
import cn.fenrator.dcb.common.utils.DateUtils;
import cn.fenrator.dcb.common.utils.PicassoLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageAdapter extends BaseQuickAdapter<ImageNews> {

    /**
     * Only the Activity constructor sets this. It is passed to PicassoLoader for the thumbnails,
     * and the other constructors leave it null.
     */
    protected Activity context;

    /**
     * The layout id argument is not used; the row layout is always item_image_list.
     */
    public ImageAdapter(int layoutResId, List<ImageNews> data) {
        super(R.layout.item_image_list, data);
    }

    public ImageAdapter(Activity context, List<ImageNews> data) {
        super(R.layout.item_image_list, data);
        this.context = context;
    }

    public ImageAdapter(List<ImageNews> data) {
        super(data);
    }

    public ImageAdapter(View contentView, List<ImageNews> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ImageNews imageNews) {

        baseViewHolder.setText(R.id.txt_comment_count,imageNews.getCommentCount()+"")
        .setText(R.id.txt_news_title,imageNews.getTitle())
                .setText(R.id.txt_time,imageNews.getSource()+" "+DateUtils.getShortTime(imageNews.getPublishTime()));

        baseViewHolder.setOnClickListener(R.id.img_item_share,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share dialog is opened with the base adapter's mContext, not the context
                // field. Only a Sina choice produces an event from this row.
                ShareUtil.shareNews(mContext,imageNews, null, new ShareDialog.OnSinaItemClickLisener() {
                    @Override
                    public void sinaItemClick() {
                        ShareEvent event = new ShareEvent();
                        event.setNews(imageNews);
                        EventBus.getDefault().post(event);
                    }
                });

            }
        });


        // A recycled row first drops the thumbnails of the news it showed before.
        for (int slot : new int[]{R.id.image_1, R.id.image_2, R.id.image_3}) {
            PicassoLoader.clear(baseViewHolder.getView(slot));
        }

        List<ImageMedia> imageMedias = imageNews.getPhotoMediaMetaList();
        // Thumbnails fill the slots in order, and binding stops at the first missing index. An
        // empty or null list leaves all three slots blank. A two-item list fills image_1 and
        // image_2, then returns before image_3. A null entry only leaves its own slot blank, and
        // later entries still load.
        if (imageMedias != null && imageMedias.size() >= 1) {
            if (imageMedias.get(0) != null) {
                PicassoLoader.displayImage(context, imageNews.getPhotoMediaMetaList().get(0).getPhoto(), baseViewHolder.getView(R.id.image_1));
            }
        }else {
            return;
        }

        if (imageMedias != null && imageMedias.size() >= 2) {
            if (imageMedias.get(1) != null) {
                PicassoLoader.displayImage(context, imageNews.getPhotoMediaMetaList().get(1).getPhoto(), baseViewHolder.getView(R.id.image_2));
            }
        }else {
            return;
        }

        if (imageMedias != null && imageMedias.size() >= 3) {
            if (imageMedias.get(2) != null) {
                PicassoLoader.displayImage(context, imageNews.getPhotoMediaMetaList().get(2).getPhoto(), baseViewHolder.getView(R.id.image_3));
            }
        }


    }
}
