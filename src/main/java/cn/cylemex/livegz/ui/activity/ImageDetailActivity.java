/*
 * Shows an image news item as a swipeable gallery inside a header view. The header shows the
 * title, the current image's description, the current position, the total count and a count taken
 * from the comment page. processLogic reads the "imageNews" extra, inflates the header and binds
 * its views, sets up the pager, fills the texts and then calls the base processLogic. Page changes
 * update curIndex and re-run bindData. targetType, targetId and getNews give the base class the
 * item it works on.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.Comment;
import cn.cylemex.livegz.model.INewsModel;
import cn.cylemex.livegz.model.ImageMedia;
import cn.cylemex.livegz.model.ImageNews;
import cn.cylemex.livegz.presenter.ImageDetailPresent;
import cn.cylemex.livegz.ui.adapter.GalleryAdapter;
import cn.cylemex.livegz.view.IImageDetailView;
import cn.fenrator.dcb.common.vo.Page;

import com.thejoyrun.router.RouterActivity;

import java.util.List;

@RouterActivity("imageDetail")
public class ImageDetailActivity extends BaseNewsActivity<ImageDetailPresent> implements IImageDetailView {


    private ImageNews mImageNews;

    ViewPager viewPager;

    View headerView;

    /**
     * Zero-based index into the photo list, so the first bindData shows the first image.
     */
    private int curIndex = 0;
    TextView likeText;
    TextView curIndexText;
    TextView tountText;
    TextView contentText;
    TextView titleText;

    GalleryAdapter galleryAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_image_detail);
        // The layout is set before the base class's own loadViewLayout runs.
        super.loadViewLayout();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mImageNews = (ImageNews) getIntent().getSerializableExtra("imageNews");
        // initHeaderView must run first because setViewPager and bindData use the pager and text
        // views it assigns, which are null until then.
        initHeaderView();
        setViewPager();
        bindData();
        super.processLogic(savedInstanceState);
    }

    @Override
    protected String gogTitle() {
        // Dereferences mImageNews, so it needs the "imageNews" extra to have been read.
        return mImageNews.getTitle();
    }

    private void setViewPager() {
        if (mImageNews != null) {

            final List<ImageMedia> imageMediaList = mImageNews.getPhotoMediaMetaList();
            // The pager gets an adapter only when there is at least one image; with none, it stays
            // empty.
            if (imageMediaList != null && imageMediaList.size() >= 1) {
                galleryAdapter = new GalleryAdapter(ImageDetailActivity.this);
                galleryAdapter.setData(imageMediaList);
                viewPager.setAdapter(galleryAdapter);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    boolean selected = false;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Clamps the index to the last page. For example, with 5 images and
                        // position 7, curIndex becomes 4.
                        curIndex = Math.min(galleryAdapter.getCount() - 1, position);
                        bindData();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                initPoints(imageMediaList.size());
                startAutoScroll();
            }

        }
    }

    private void bindData() {
        if (mImageNews != null) {
            final List<ImageMedia> imageMediaList = mImageNews.getPhotoMediaMetaList();
            if (imageMediaList != null && imageMediaList.size() >= 1) {
                titleText.setText(mImageNews.getTitle());
                // The description comes from the image at curIndex, so this relies on curIndex
                // being within the list.
                contentText.setText(imageMediaList.get(curIndex).getDescription());
                // Shows a one-based position. Viewing the third of 5 images gives curIndex 2, so
                // the text reads "3" and the total reads "5".
                curIndexText.setText((curIndex + 1) + "");
                tountText.setText(imageMediaList.size() + "");
            }

        }

    }


    /**
     * 初始化指示点
     */
    private void initPoints(int count) {


    }

    /**
     * 开始自动滚动
     */
    private void startAutoScroll() {


    }

    /**
     * 执行轮播图切换任务
     */
    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // ViewPager must be changed on the UI thread, so the page advance is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int count = galleryAdapter.getCount();
                    // The next page is the current one plus one, compared against the adapter's
                    // count.
                    int tempIndex = curIndex + 1;
                    if (tempIndex <= count) {
                        viewPager.setCurrentItem(tempIndex);
                    }
                }
            });

        }
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @Override
    protected ImageDetailPresent createPresenter() {
        return new ImageDetailPresent(this);
    }


    @Override
    public void onGetCommentSuccess(Page<Comment> page) {
        super.onGetCommentSuccess(page);
        // The like text is filled with the total element count of the comment page returned.
        likeText.setText(page.getTotalElements() + "");
    }

    @Override
    protected View initHeaderView() {
        // The header is built once; later calls return the cached view and its already-bound
        // children.
        if (headerView != null) {
            return headerView;
        }
        headerView = View.inflate(this, R.layout.layout_gallery, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        titleText = (TextView) headerView.findViewById(R.id.image_title);
        viewPager = (ViewPager) headerView.findViewById(R.id.view_pager);
        likeText = (TextView) headerView.findViewById(R.id.like_text);
        curIndexText = (TextView) headerView.findViewById(R.id.cur_index_text);
        tountText = (TextView) headerView.findViewById(R.id.tount_text);
        contentText = (TextView) headerView.findViewById(R.id.content_text);
        return headerView;
    }

    @Override
    protected int targetType() {
        return 2;
    }

    @Override
    protected String targetId() {
        // Dereferences mImageNews, so the "imageNews" extra must be present.
        return mImageNews.getId();
    }

    @Override
    protected INewsModel getNews() {
        return mImageNews;
    }
}
