/*
 * Pages a ViewPager through ImageViews that setData builds up front, either from drawable resource
 * ids or from media URLs loaded by PicassoLoader. instantiateItem attaches the prebuilt view for a
 * position and returns that same view as the page key. That is why isViewFromObject compares by
 * identity, and why destroyItem only detaches the view and keeps it in the list for later reuse.
 * Each setData call appends to the list, so views from an earlier call stay at the front.
 */
package cn.cylemex.livegz.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylemex.livegz.model.ImageMedia;
import cn.fenrator.dcb.common.utils.PicassoLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends PagerAdapter {

    private Context mContent;
    /**
     * One view per page, in page order; positions index straight into this list.
     */
    private List<ImageView> views = new ArrayList<>();

    public GalleryAdapter(Context context) {
        this.mContent = context;
    }

    public int getCount() {
        return views == null ? 0 : views.size();
    }

    /**
     * Resource images are scaled to fit whole inside the page, while the URL overload crops to
     * fill it.
     */
    public void setData(int[] imgResIds) {

        for (int i = 0; i < imgResIds.length; i++) {
            ImageView iv = new ImageView(mContent);
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setImageResource(imgResIds[i]);
            views.add(iv);
        }
    }

    public Object getItem(int position) {
        // A position at or past the end gives null rather than throwing.
        return position < getCount() ? views.get(position) : null;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (position < views.size())
            ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {

        // A view in the list keeps its own index as its page. A view not in the list gives -1,
        // which ViewPager reads as POSITION_UNCHANGED.
        return views.indexOf(object);

    }

    @Override
    public Object instantiateItem(View container, int position) {

        if (position < views.size()) {

            ImageView imageView = views.get(position);
            ((ViewPager) container).addView(imageView);
            return views.get(position);

        }

        return null;
    }

    public void setData(List<ImageMedia> imageMediaList) {
        for (int i = 0; i < imageMediaList.size(); i++) {
            ImageView iv = new ImageView(mContent);
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PicassoLoader.displayImage(mContent, imageMediaList.get(i).getPhoto(), iv);
            views.add(iv);
        }
    }
}
