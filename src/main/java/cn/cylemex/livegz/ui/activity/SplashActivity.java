/*
 * Runs a full-screen splash that shows a stored ad image with a visible countdown and then opens
 * MainActivity. processLogic reads the saved AdInfo, takes its show time as the countdown length,
 * and subscribes to an RxCountDown. The subscription shows the ad views when it starts, updates
 * the skip label on each tick and calls goMain when it ends. Skip, ad click and onDestroy all
 * cancel the same mSubscription, so the countdown cannot launch MainActivity a second time after
 * the user has already left.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.model.AdInfo;
import cn.cylemex.livegz.presenter.SplashPresenter;
import cn.cylemex.livegz.utils.SharedPreferencesUtils;
import cn.cylemex.livegz.view.ISplashView;
import cn.fenrator.dcb.common.utils.PicassoLoader;
import cn.fenrator.dcb.common.utils.RxCountDown;
import cn.fenrator.dcb.common.utils.StringUtils;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Callback;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class SplashActivity extends BaseMvpActivity<SplashPresenter>implements ISplashView{

    @BindView(R.id.splash_view)
    ImageView mSplashView;
    @BindView(R.id.splash_video_layout)
    RelativeLayout mSplashVideoLayout;
    @BindView(R.id.banner_view)
    ImageView mBannerView;
    @BindView(R.id.skip_real)
    TextView mSkipReal;
    @BindView(R.id.ad_ignore)
    FrameLayout mAdIgnore;
    @BindView(R.id.ad_click)
    LinearLayout mAdClick;
    @BindView(R.id.ad_click_small)
    ImageView mAdClickSmall;
    @BindView(R.id.guide_fragment)
    FrameLayout mGuideFragment;
    @BindView(R.id.splash_video_frame)
    FrameLayout mSplashVideoFrame;

    /**
     * The countdown subscription shared by goMain, showDetail and onDestroy.
     */
    private Subscription mSubscription;
    /**
     * Default length of the countdown when no AdInfo has been saved.
     */
    int coutDownTime = 3;
    @Override
    protected void loadViewLayout() {
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires requestWindowFeature before setContentView, so these calls must stay in
        // this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void setStatusBarColor() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        AdInfo adInfo = SharedPreferencesUtils.readAdInfo();
        // With no saved ad the placeholder string is used; the empty check below falls back to it
        // as well.
        final String imageUrl = null==adInfo?"info":adInfo.getImageUrl();
        if(adInfo!=null){
        	coutDownTime = adInfo.getShowTimes();
        }
        // doOnSubscribe makes the image load and the view reveal happen as soon as subscribe runs.
        mSubscription = RxCountDown.countDown(coutDownTime).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                PicassoLoader.displayImage(mContext, StringUtils.isEmpty(imageUrl)?"info":imageUrl, mSplashView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });
                mAdClickSmall.setVisibility(View.VISIBLE);
                mSplashView.setVisibility(View.VISIBLE);
                mAdIgnore.setVisibility(View.VISIBLE);
                mAdClick.setVisibility(View.VISIBLE);
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                Logger.i("结束倒计时");
                goMain();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                Logger.i("正在倒计时：" + integer);
                // Each tick shows the remaining value followed by the skip text, for example "2s"
                // plus the resource string.
                mSkipReal.setText(TextUtils.concat(integer + "s",
                        getResources().getString(R.string.splash_ad_ignore)));

            }
        });
        // The reply goes to onDataSuccess, which does nothing here, so this run uses only the
        // AdInfo read at the start.
        createPresenter().geAdInfo();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String gogTitle() {
        return "";
    }

    @Override
    protected SplashPresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new SplashPresenter(this);
        }
        return mvpPresenter;
    }


    @Override
    public void onDataSuccess(AdInfo data) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onCompleted cannot call goMain on a destroyed activity.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.ad_click, R.id.skip_real})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_click:
                showDetail();
                break;
            case R.id.skip_real:
                goMain();
                break;
        }
    }

    /**
     * 展示详细
     */
    private void showDetail() {
        AdInfo adInfo = SharedPreferencesUtils.readAdInfo();
        if(adInfo!=null){
        	// Cancels the countdown before leaving so it does not also finish and navigate.
        	mSubscription.unsubscribe();
        	goMain();
        	Map<String, String> map = new HashMap<>();
            map.put("uri", adInfo.getDetailUrl());
            map.put("title", "详情");
            // Opens the ad's detail URL in the web route after MainActivity has been started.
            startActivityWithParams("web_activity",map);
        }
    }

    private void goMain() {
        // Unsubscribing here keeps onCompleted from calling goMain again after a skip or ad click.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        intent2Activity(MainActivity.class);
        finish();
    }

}
