package cn.cylemex.livegz.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseActivity;
import cn.cylemex.livegz.base.fragment.BaseFragment;
import cn.cylemex.livegz.db.CheckUpdateManager;
import cn.cylemex.livegz.model.INewsModel;
import cn.cylemex.livegz.model.ShareEvent;
import cn.cylemex.livegz.ui.adapter.TitlePagerAdapter;
import cn.cylemex.livegz.ui.fragment.AudioListFragment;
import cn.cylemex.livegz.ui.fragment.BianMinFragment;
import cn.cylemex.livegz.ui.fragment.ComplainFragment;
import cn.cylemex.livegz.ui.fragment.HomeFragment;
import cn.cylemex.livegz.ui.fragment.ImageListFragment;
import cn.cylemex.livegz.ui.fragment.MeFragment;
import cn.cylemex.livegz.ui.fragment.VideoListFragment;
import cn.cylemex.livegz.utils.MyWbShareCallback;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the top-level screens in a pager, with their tab strip below it.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.stl_main)
    SmartTabLayout stlMain;

    /**
     * Parallel to titles: fragments.get(i) is the page titled titles[i].
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"新闻", "视频", "图片", "咕播", "问政", "便民", "我的"};
    private WbShareHandler shareHandler;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void bindViews() {
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        // The video and photo rows post their Weibo shares here; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        fragments.add(new HomeFragment());
        fragments.add(withData(new VideoListFragment(), "video"));
        fragments.add(withData(new ImageListFragment(), "image"));
        fragments.add(new AudioListFragment());
        fragments.add(new ComplainFragment());
        fragments.add(new BianMinFragment());
        fragments.add(new MeFragment());
        // The pager adapter tags each page, which BaseFragment requires.
        vpMain.setAdapter(new TitlePagerAdapter(getSupportFragmentManager(), fragments, titles));
        stlMain.setViewPager(vpMain);
        CheckUpdateManager.checkUpdate(this, false);
    }

    /**
     * The video and photo lists read a "data" argument.
     */
    private static BaseFragment withData(BaseFragment fragment, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String gogTitle() {
        return "";
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.doResultIntent(intent, new MyWbShareCallback(this));
    }

    /**
     * Shares a list row to Weibo as BaseNewsActivity.sinaItemClick does: without a share image the
     * app icon and the link in the text, with one the loaded image, also as the card's thumbnail.
     */
    @Subscribe
    public void onShareEvent(ShareEvent event) {
        final INewsModel news = event.getNews();
        final String text = TextUtils.isEmpty(news.getBrief()) ? news.getTitle() : news.getBrief();
        final String tmpUrl = String.format("%s?type=%s&id=%s", "http://app.news.example/news/h5/page/", news.getNewsType(), news.getId());
        if (TextUtils.isEmpty(news.getShareImage())) {
            shareToWeibo(news, text + tmpUrl, tmpUrl, BitmapFactory.decodeResource(getResources(), R.drawable.icon), null);
            return;
        }
        Picasso.with(this).load(news.getShareImage()).placeholder(R.drawable.icon).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                shareToWeibo(news, text, tmpUrl, bitmap, bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    private void shareToWeibo(INewsModel news, String text, String tmpUrl, Bitmap image, Bitmap thumb) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.title = news.getTitle();
        textObject.text = text;
        if (thumb == null) {
            textObject.actionUrl = tmpUrl;
        }
        weiboMessage.textObject = textObject;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(image);
        weiboMessage.imageObject = imageObject;
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = news.getTitle();
        mediaObject.setThumbImage(thumb);
        mediaObject.actionUrl = tmpUrl;
        weiboMessage.mediaObject = mediaObject;
        shareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public void onBackPressed() {
        // A page returns false when it used the key itself, e.g. a video leaving full screen.
        if (fragments.get(vpMain.getCurrentItem()).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
