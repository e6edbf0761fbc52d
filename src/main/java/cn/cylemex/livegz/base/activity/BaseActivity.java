/*
 * Abstract base screen that fixes the order in which subclasses build their UI and supplies shared
 * helpers for lists, routing, login checks, load/empty/failure views and background RxJava work.
 * onCreate registers the activity with the app stack and injects router fields. It then runs
 * initView, which calls the abstract hooks in a fixed order, and finally starts the screenshot
 * service and registers a receiver for the share broadcast. The isshowWindow flag is true only
 * between onResume and onPause, so the receiver shows its share panel only on the resumed screen.
 * Subscriptions added through addSubscription collect in one CompositeSubscription that onDestroy
 * unsubscribes, and onDestroy also unregisters the receiver.
 */
package cn.cylemex.livegz.base.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.db.UserManager;
import cn.cylemex.livegz.service.ScreenShootService;
import cn.cylemex.livegz.ui.activity.LoginActivity;
import cn.cylemex.livegz.ui.view.LogoutDialog;
import cn.cylemex.livegz.utils.SharedPreferencesUtils;
import cn.cylemex.livegz.utils.StatusBarUtils;
import cn.fenrator.dcb.common.manager.AppStackManager;
import cn.fenrator.dcb.common.model.Notice;
import cn.fenrator.dcb.common.utils.RxBus;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.common.utils.URLUtils;
import cn.fenrator.dcb.common.widget.LoadingDialog;
import cn.fenrator.dcb.share.ShareContent;
import cn.fenrator.dcb.share.ShareDelegate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.thejoyrun.router.Router;
import com.thejoyrun.router.RouterField;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * activity基类
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set false in initScreenshot and onPause and true in onResume; the receiver unboxes it, so
     * initScreenshot must run before any broadcast can arrive, which registering the receiver
     * there guarantees.
     */
    private Boolean isshowWindow;
    /**
     * Filled by Router.inject from the "formActivity" extra, which startActivityForResult writes
     * with the launching activity's class name.
     */
    @RouterField("formActivity")
    protected String formActivity;
    protected Context mContext;
    protected Subscription mSubscription;
    private LoadingDialog loadingDialog;
    /**
     * Inflated once by loadView and reused, so the load, empty and failure helpers all toggle
     * children of the same view instance.
     */
    private View mLoadView = null;
    private ShareActionBroadCoast broadCoast ;

    /**
     * Replaced on every share broadcast; imageStr keeps the last screenshot path, which the share
     * buttons read when tapped, not when built.
     */
    private PopupWindow popwindow;
    private String imageStr ;

    /**
     * Called from initView after setStatusBarColor; it must set the content view, because
     * ButterKnife.bind, bindViews and the title and back-button lookups all search that view.
     */
    protected abstract void loadViewLayout();
    protected abstract void processLogic(Bundle savedInstanceState);
    /**
     * The returned text goes into the view with id txt_title, and only if the layout has one.
     */
    protected abstract String gogTitle();
    protected abstract void bindViews();

    protected abstract void setListener();
    /**
     * Invoked when the user taps the network-failure view built by loadView.
     */
    protected abstract void refreshData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("BaseActivity.onCreate()...");
        // 加入Activity栈管理
        AppStackManager.addActivity(this);
        // Created before initView so subclasses can call showLoadingDialog from processLogic.
        loadingDialog = new LoadingDialog(this);
        // Injected before initView so formActivity and other router fields are already set when
        // processLogic runs.
        Router.inject(this);
        // Set before initView because intent2Activity builds its Intent from mContext.
        mContext = this;
        setLayoutInflaterFactory();
        initView(savedInstanceState);
        // Runs after the layout is built; it also resets isshowWindow to false until onResume.
        initScreenshot();

    }

    protected void initScreenshot() {
        isshowWindow = false;
         /*
         * 开启截屏服务并且监听
         */
        ScreenShootService.currentActivity = this;
        // Called on every activity creation; for a service that is already running, Android
        // delivers another start command rather than creating a second instance.
        startService(new Intent(this, ScreenShootService.class));
         /*
         * 注册广播接收器，监听分享按钮
         */
        broadCoast = new ShareActionBroadCoast();
        IntentFilter fiter = new IntentFilter();
        fiter.addAction("SHare_ACTION");

        registerReceiver(broadCoast, fiter);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("BaseActivity.onResume()...");
        MobclickAgent.onResume(this);
        isshowWindow = true;
        // Re-pointed on resume so that, after returning from another screen, the service targets
        // this instance again.
        ScreenShootService.currentActivity = this;
    }

    /**
     * 在启动其他Activity时在意图中传入当前类名
     *
     * @param intent
     * @param requestCode
     * @param options
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity also routes through this overload, so every launch carries the
        // caller's class name; the caller's intent is changed in place.
        intent.putExtra("formActivity", getClass().getName());
        super.startActivityForResult(intent, requestCode, options);
    }
    /******************************************************
     * @说明 显示对话框
     ******************************************************/
    public void showLoadingDialog() {
        // The isShowing check makes repeated calls harmless; the dialog is never shown twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
    }

    /******************************************************
     * @说明 隐藏对话框
     ******************************************************/
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Cleared so that a screenshot broadcast arriving while this screen is paused shows no
        // popup here.
        isshowWindow = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void setLayoutInflaterFactory() {
        getLayoutInflater();
    }

    /**
     * 初始化一般列表
     *
     * @param recyclerView
     * @param adapter
     * @param decoration
     * @return
     */
    public RecyclerView initCommonRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration) {
        // The decoration is optional; the same RecyclerView is returned so calls can be chained.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (decoration != null)
            recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * 初始化水平滑动列表
     *
     * @param decoration
     * @param adapter
     * @return
     */
    public RecyclerView initHorizontalRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (decoration != null)
            recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * 初始化网格列表
     *
     * @param decoration
     * @param adapter
     * @param spanCount
     * @return
     */
    public RecyclerView initGridRecyclerView(int rvId, BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration, int spanCount) {
        // The id must exist in the content view already set; otherwise findViewById returns null
        // and the next line throws.
        RecyclerView recyclerView = (RecyclerView) findViewById(rvId);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        if (decoration != null)
            recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
    /**
     * 初始化网格列表
     *
     * @param decoration
     * @param adapter
     * @param spanCount
     * @return
     */
    public RecyclerView initGridRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter, RecyclerView.ItemDecoration decoration, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        if (decoration != null)
            recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every subscription added through addSubscription so that callbacks cannot reach a
        // destroyed activity.
        onUnsubscribe();
        // 注销广播接收器
        unregisterReceiver(broadCoast);
        // Cleared only if it still points here; for example, A opens B, B's creation sets it to B,
        // and A's later destruction leaves B in place.
        if (ScreenShootService.currentActivity == this) {
            ScreenShootService.currentActivity = null;
        }
    }

    /**
     * Fixed build order: status bar, layout, view binding, bindViews, processLogic, title, back
     * button, then the subclass listeners.
     */
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor();
        loadViewLayout();
        ButterKnife.bind(this);
        bindViews();
        processLogic(savedInstanceState);
        setMyTitle();
        setMyListener();
        setListener();
    }
    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor(){
            StatusBarUtils.setWindowStatusBarColor(this ,
                    ContextCompat.getColor(this,R.color.black));
    }
    private void setMyTitle(){
        // Layouts without txt_title skip the title, and gogTitle is not called.
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        if( txtTitle != null ){
            String title = gogTitle();
                txtTitle.setText(title);
        }
    }
    private void setMyListener(){
        // Any layout with a btn_back view gets a finish-on-click handler for free.
        ImageView imgBack = (ImageView) findViewById(R.id.btn_back);
        if(imgBack != null){
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
    protected void showLog(String message){
        Logger.i(message);
    }
    /**
     * The cast is unchecked; a wrong target type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    protected <E extends View> E get(int id) {
        return (E) findViewById(id);
    }
    protected void intent2Activity(Class<? extends Activity> tarActivity) {
        Intent intent = new Intent(mContext, tarActivity);
        startActivity(intent);
    }
    protected void showToast(String content){
        Toast.makeText(this ,content ,Toast.LENGTH_SHORT).show();
    }

    /********************************RxBus使用方式*****************************/
    /**
     * 订阅接收消息
     */
    public Observable<Notice> toObservable() {
        // Each call returns the shared bus stream filtered to Notice events; post sends to every
        // such subscriber.
        return RxBus.getDefault().toObservable(Notice.class);
    }
    /**
     * 发送消息
     */
    public void post(Notice msg) {
        RxBus.getDefault().post(msg);
    }
    /**
     * 解除订阅，防止内存泄漏
     */
    private CompositeSubscription mCompositeSubscription;
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            // In RxJava 1, a CompositeSubscription that has been unsubscribed immediately
            // unsubscribes anything added later, so addSubscription has no effect after this call.
            mCompositeSubscription.unsubscribe();
        }
    }
    /**
     * 设置订阅
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription  = new CompositeSubscription();
        }
        // Work runs on the io scheduler and results arrive on the main thread, so the subscriber
        // may update views directly.
        mCompositeSubscription .add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
    /********************************Router使用方式*****************************/

    /**
     * 访问App内的Activity
     * @param activityName
     * @return
     */
    protected boolean startActivityWithScheme(String activityName){
        return Router.startActivity(this ,"livegz://" + activityName);
    }
    /**
     * 访问外部的Url
     * @param url
     * @return
     */
    protected boolean startctivityWithUrl(String url){
        String aUrl = url ;
        if( !aUrl.contains("livegz") ){
        }
        // Passes the url to Router unchanged.
        return Router.startActivity(this ,url);
    }
    /**
     * 访问App内的Activity
     * @param activityName
     * @param params
     * @return
     */
    protected boolean startActivityWithParams(String activityName, Map<String ,String>params){
        // Each map entry is appended through URLUtils.appendParam in the map's iteration order; a
        // null or empty map leaves the bare scheme URL.
        String aUrl = "livegz://" + activityName;
        if( params != null && params.size() > 0){
            for(String key :params.keySet()){
                aUrl = URLUtils.appendParam(aUrl ,key ,params.get(key));
            }
        }
        return Router.startActivity(this ,aUrl);
    }

    /******************************************************
     * @说明 判断用户是否登录
     ******************************************************/
    protected boolean isLogin(){
        return isLogin(false);
    }
    /**
     * Returns true at once when a user is logged in; otherwise it optionally toasts, always opens
     * LoginActivity and returns false so the caller can stop.
     */
    protected boolean isLogin(boolean showMsg){
        if(UserManager.getInstance().userIsLogin()){
            return true;
        }
        if(showMsg){
            ToastUtils.showShort("请先登录");
        }
        Intent mIntent = new Intent(this, LoginActivity.class);
        startActivity(mIntent);
        return false;
    }
    /******************************************************
     * @说明 登出、退出
     ******************************************************/
    protected void logout(final boolean successFinish){
        LogoutDialog.Builder builder = new LogoutDialog.Builder(this);
        builder.setTitle("温馨提示")
                .setMessage("确定要退出账户吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored invite code before the user session is logged out.
                        SharedPreferencesUtils.setInvideCode("");
                        UserManager.getInstance().logout();
                        dialog.dismiss();
                        // The dialog only finishes the screen when the caller asked for it;
                        // cancelling changes nothing.
                        if(successFinish){
                            finish();
                        }
                    }
                });
        LogoutDialog mDialog = builder.create();
        mDialog.show();
        // With this set, the dialog closes only through one of its two buttons.
        mDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the loading dialog after the default back handling, so a dialog left showing is
        // dismissed.
        hideLoadingDialog();
    }
    /******************************************************
     * @说明 数据加载效果
     ******************************************************/
    protected View loadView(){
        // Built once; the subclass must add the returned view to its own layout, because the show
        // helpers below only switch visibility among its children.
        if( mLoadView == null){
            mLoadView = View.inflate(this ,R.layout.load_data_view ,null);
            mLoadView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT ,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View netFailView = mLoadView.findViewById(R.id.net_fail_view);
            netFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshData();
                }
            });
        }
        return mLoadView;
    }
    protected void showEmptyDataView(){
        final View ldView = loadView().findViewById(R.id.view_load);
        final View edView = loadView().findViewById(R.id.view_empty_data);
        final View netFailView = loadView().findViewById(R.id.net_fail_view);
        // The load view fades out over 1000 ms, then the empty view is made visible at alpha 0 and
        // fades in over 1000 ms, about two seconds in all.
        netFailView.setVisibility(View.GONE);

        ldView.animate()
                .alpha(0.0f)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        edView.setVisibility(View.VISIBLE);
                        ldView.setVisibility(View.GONE);
                        edView.setAlpha(0.0f);
                        edView.animate()
                                .alpha(1.0f)
                                .setDuration(1000)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Restores ldView to full alpha while it is gone, so a
                                        // later showLoadView makes it visible and opaque rather
                                        // than transparent.
                                        edView.setAlpha(1.0f);
                                        ldView.setAlpha(1.0f);
                                    }
                                });
                    }
                });
    }
    protected void showLoadView(){
        final View ldView = loadView().findViewById(R.id.view_load);
        final View edView = loadView().findViewById(R.id.view_empty_data);
        final View netFailView = loadView().findViewById(R.id.net_fail_view);

        // Switches instantly with no animation, leaving only the loading child visible.
        netFailView.setVisibility(View.GONE);
        edView.setVisibility(View.GONE);
        ldView.setVisibility(View.VISIBLE);
    }
    protected void showRefreshView(){
        final View ldView = loadView().findViewById(R.id.view_load);
        final View edView = loadView().findViewById(R.id.view_empty_data);
        final View netFailView = loadView().findViewById(R.id.net_fail_view);

        // Shows only the failure view; tapping it calls refreshData through the listener set in
        // loadView.
        netFailView.setVisibility(View.VISIBLE);
        edView.setVisibility(View.GONE);
        ldView.setVisibility(View.GONE);
    }

    /**
     * 截屏后的分享action触发的广播
     ***/
    class ShareActionBroadCoast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isshowWindow) {


               // Stored in the outer field so that all three share buttons use this path.
               imageStr=intent.getStringExtra("imagePath");
                View popupwindowView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.shareview_layout, null);
                // A new popup is built per broadcast; the field then points at the newest one, and
                // the listeners below dismiss through that field.
                popwindow = new PopupWindow(popupwindowView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                RelativeLayout relativeLayout = (RelativeLayout) popupwindowView
                        .findViewById(R.id.cancel_view);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        popwindow.dismiss();
                    }
                });

                ImageView wechat = (ImageView) popupwindowView.findViewById(R.id.wechart);
                ImageView friend = (ImageView) popupwindowView.findViewById(R.id.friend);
                ImageView sina = (ImageView) popupwindowView.findViewById(R.id.sina);
                wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        popwindow.dismiss();
                        ShareContent shareContent = new ShareContent();
                        shareContent.setImagePath(imageStr);
                        shareContent.setImageUrl("");
                        // All three share buttons dismiss first, then pass the screenshot path and
                        // an empty image URL to ShareDelegate; only the platform label differs.
                        ShareDelegate.shareScreenshot(BaseActivity.this, shareContent,
                                "微信");
                    }
                });

                friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        popwindow.dismiss();
                        ShareContent shareContent = new ShareContent();
                        shareContent.setImagePath(imageStr);
                        shareContent.setImageUrl("");
                        ShareDelegate.shareScreenshot(BaseActivity.this, shareContent,
                                "朋友圈");

                    }
                });

                sina.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popwindow.dismiss();
                        ShareContent shareContent = new ShareContent();
                        shareContent.setImagePath(imageStr);
                        shareContent.setImageUrl("");
                        ShareDelegate.shareScreenshot(BaseActivity.this, shareContent,
                                "新浪微博");
                    }
                });


                // On dismiss, "isshow" is written as false to the private "config" preferences;
                // commit writes synchronously.
                final SharedPreferences share = getSharedPreferences(
                        "config", Activity.MODE_PRIVATE);

                popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        share.edit().putBoolean("isshow", false).commit();
                    }
                });
                // An outside touch is reported as ACTION_OUTSIDE because outside touches are
                // enabled below; returning true consumes it after dismissing.
                popwindow.setTouchInterceptor(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            popwindow.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                popwindow.setOutsideTouchable(true);
                popwindow.setTouchable(true);
                // With no focus, the activity window keeps key input, so the back key still
                // reaches the activity while the panel is open.
                popwindow.setFocusable(false);
                // The panel is anchored to the content root, spanning the full width at the bottom
                // edge.
                popwindow.showAtLocation((View) findViewById(android.R.id.content),
                        Gravity.BOTTOM, 0, 0);
            }

        }
    }
}
