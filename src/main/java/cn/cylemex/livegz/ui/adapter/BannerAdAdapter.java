/*
 * Supplies pages for a rollviewpager banner. Each page inflates roll_page_view_item and loads the
 * PayBannerAd's image into ivAdImg with PicassoLoader. getCount sets the number of pages from the
 * same list, and getItem lets a caller map a page position back to its ad.
 */
package cn.cylemex.livegz.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.PayBannerAd;
import cn.fenrator.dcb.common.utils.PicassoLoader;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class BannerAdAdapter extends StaticPagerAdapter {
    private Context mContext;
    private List<PayBannerAd> bannerAds;

    public BannerAdAdapter(Context context, List<PayBannerAd> bannerAds) {
        this.mContext = context;
        this.bannerAds = bannerAds;
    }


    @Override
    public View getView(ViewGroup container, int position) {
        // Every page gets a freshly inflated view; position indexes bannerAds directly.
        View view = View.inflate(container.getContext(), R.layout.roll_page_view_item,null);
        ImageView ivAdImg = (ImageView)view.findViewById(R.id.ivAdImg);
        PayBannerAd bannerAd = bannerAds.get(position);
        PicassoLoader.displayImage(mContext,bannerAd.getImg(),ivAdImg);
        return view;
    }

    public PayBannerAd getItem(int position){
        return bannerAds.get(position);
    }


    @Override
    public int getCount() {
        return bannerAds.size();
    }
}
