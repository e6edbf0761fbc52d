package cn.cylemex.livegz.base.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.db.UserManager;
import cn.cylemex.livegz.ui.activity.LoginActivity;
import cn.cylemex.livegz.ui.view.LogoutDialog;
import cn.cylemex.livegz.utils.SharedPreferencesUtils;
import cn.fenrator.dcb.common.model.Notice;
import cn.fenrator.dcb.common.utils.RxBus;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.utils.ToastUtils;
import cn.fenrator.dcb.common.utils.URLUtils;
import cn.fenrator.dcb.common.widget.LoadingDialog;

import com.orhanobut.logger.Logger;
import com.thejoyrun.router.Router;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import rx.Observable;
import rx.Subscription;

public abstract class BaseFragment extends Fragment implements IBackHandled {

    /**
     * Cleared after the first lazyLoad. A subclass can set it back to true so that the next
     * onVisible loads again.
     */
    protected boolean isFirst = true;

    /**
     * Null until onViewCreated assigns it, so intent2Activity must not be called before the view
     * exists.
     */
    protected Activity mContext;

    /**
     * Assigned in onViewCreated. get(id) searches only inside this view.
     */
    protected View rootView;

    /**
     * Created again on each onCreateView. The show and hide methods check for null because it does
     * not exist before the first view is created.
     */
    private LoadingDialog loadingDialog;

    /**
     * A subclass assigns this subscription. It is released in onDestroy, not when the view is
     * destroyed.
     */
    protected Subscription mSubscription;

    /**
     * Inflated on the first loadView call and reused after that. The show* state methods do
     * nothing while it is null.
     */
    private View mLoadView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created here so the dialog already exists when the subclass hooks run in onViewCreated.
        loadingDialog = new LoadingDialog(getActivity());
        // Injection is applied to the host activity, not to this fragment.
        Router.inject(getActivity());
        View view = loadViewLayout(inflater, container);
        // Binds this fragment's annotated fields against the returned view, so loadViewLayout must
        // return the inflated root and not null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics page is keyed by the fragment tag. A fragment added without a tag throws
        // here, so every instance needs a tag when it is added.
        if (StringUtils.isEmpty(getTag())) {
            throw new RuntimeException("Fragment tag不能为空!");
        }
        MobclickAgent.onPageEnd(getTag());

    }

    @Override
    public void onResume() {
        super.onResume();
        // This check matches the one in onPause, so each page start and end uses the same tag.
        if (StringUtils.isEmpty(getTag())) {
            throw new RuntimeException("Fragment tag不能为空!");
        }
        MobclickAgent.onPageStart(getTag());
    }

    /**
     * Repeated calls while the dialog is showing are ignored. Before onCreateView this does
     * nothing.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses the dialog only if it is showing. Called from onBackPressed.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both fields are set before initView so that the subclass hooks and get() can use them.
        this.mContext = this.getActivity();
        this.rootView = view;
        initView(view);
    }

    @Override
    public void onDestroy() {
        // Only mSubscription is released here. Any other subscription a subclass creates must be
        // unsubscribed by that subclass.
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Unchecked cast to whatever type the caller expects, so a wrong type fails with
     * ClassCastException at the call site. Works only after onViewCreated has set rootView.
     */
    protected <E extends View> E get(int id) {
        return (E) rootView.findViewById(id);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager adapter can call this before the view is created. In that case lazyLoad runs
        // while rootView and mContext are still null.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    protected void onVisible() {
        // Example: on first visibility lazyLoad runs and isFirst becomes false. Hiding and showing
        // again calls nothing. If lazyLoad throws, the flag stays true and the next onVisible
        // retries.
        if (isFirst) {
            lazyLoad();
            isFirst = false;
        }
    }

    protected void lazyLoad() {
    }

    protected void onInVisible() {
    }

    /**
     * bindViews runs first so that processLogic and setListener can use the views it found.
     */
    private void initView(View view) {
        bindViews(view);
        processLogic();
        setListener();
    }

    /**
     * Uses mContext, so this works only after onViewCreated.
     */
    protected void intent2Activity(Class<? extends Activity> tarActivity) {
        Intent intent = new Intent(mContext, tarActivity);
        startActivity(intent);
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLog(String msg) {
        Logger.i(msg);
    }

    /**
     * Subscribes to the app-wide RxBus Notice stream. Store the result in mSubscription so that
     * onDestroy releases it.
     */
    public Observable<Notice> toObservable() {
        return RxBus.getDefault().toObservable(Notice.class);
    }

    /**
     * Every Notice subscriber receives the message, including UserManager, which logs out on type
     * 104.
     */
    public void post(Notice msg) {
        RxBus.getDefault().post(msg);
    }

    protected abstract void bindViews(View view);

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void setListener();

    protected abstract void processLogic();

    /**
     * Also called by the network-failure view's retry click, after showLoadView.
     */
    protected abstract void refreshData();

    protected boolean startActivityWithScheme(String activityName) {
        return Router.startActivity(getActivity(), "livegz://" + activityName);
    }

    protected boolean startctivityWithUrl(String url) {
        String aUrl = url;
        if (!aUrl.contains("livegz")) {
        }
        return Router.startActivity(getActivity(), url);
    }

    protected boolean startActivityWithParams(String activityName, Map<String, String> params) {
        String url = "livegz://" + activityName;
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                url = URLUtils.appendParam(url, key, params.get(key));
            }
        }
        return Router.startActivity(getActivity(), url);
    }

    /**
     * Use as a guard, e.g. if (!isLogin()) return;. When no user is logged in it shows a toast,
     * opens LoginActivity and returns false.
     */
    protected boolean isLogin() {
        if (UserManager.getInstance().userIsLogin()) {
            return true;
        } else {
            ToastUtils.showShort("请先登录");
            login();
            return false;
        }
    }

    /**
     * Only the confirm button logs out. Cancel just dismisses the dialog.
     */
    protected void logout() {
        LogoutDialog.Builder builder = new LogoutDialog.Builder(getActivity());
        builder.setTitle("温馨提示").setMessage("确定要退出账户吗？")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the invite code before UserManager.logout, which deletes the
                        // stored user and posts a type 103 Notice.
                        SharedPreferencesUtils.setInvideCode("");
                        UserManager.getInstance().logout();
                        dialog.dismiss();
                    }
                });
        LogoutDialog mDialog = builder.create();
        mDialog.show();
        // Touching outside does not close the dialog, but the back key still can, because the
        // dialog stays cancelable.
        mDialog.setCanceledOnTouchOutside(false);
    }

    protected void login() {
        Intent mIntent = new Intent(getActivity(), LoginActivity.class);
        startActivity(mIntent);
    }

    /**
     * Returns true, meaning the back press was handled, after hiding the loading dialog. A
     * subclass overrides this to return false when the host should handle back.
     */
    public boolean onBackPressed() {
        hideLoadingDialog();
        return true;
    }

    /**
     * The view is detached from any previous parent on every call so it can be added to a new
     * container. Adding a view that still has a parent throws.
     */
    protected View loadView() {
        if (mLoadView == null) {
            mLoadView = View.inflate(getActivity(), R.layout.load_data_view, null);
            // Match-parent params make the placeholder fill the container it is added to.
            mLoadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View netFailView = mLoadView.findViewById(R.id.net_fail_view);
            // Retry switches back to the loading state and then asks the subclass to refreshData.
            netFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoadView();
                    refreshData();
                }
            });
        }

        ViewGroup parent = (ViewGroup) mLoadView.getParent();
        if (parent != null) {
            parent.removeView(mLoadView);
        }
        return mLoadView;
    }

    /**
     * Cross-fade: the loading view fades out over 1000 ms, then the empty view appears and fades
     * in over another 1000 ms. Does nothing before loadView has been called.
     */
    protected void showEmptyDataView() {
        if (mLoadView != null) {
            final View ldView = mLoadView.findViewById(R.id.view_load);
            final View edView = mLoadView.findViewById(R.id.view_empty_data);
            View netFailView = mLoadView.findViewById(R.id.net_fail_view);
            netFailView.setVisibility(View.GONE);
            ldView.animate().alpha(0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    edView.setVisibility(View.VISIBLE);
                    ldView.setVisibility(View.GONE);
                    // Starts from transparent so the fade-in is visible.
                    edView.setAlpha(0);
                    edView.animate().alpha(1).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            edView.setAlpha(1);
                            // The loading view is already GONE. Its alpha is restored so that a
                            // later showLoadView shows it fully opaque.
                            ldView.setAlpha(1);
                        }
                    });
                }
            });
        }
    }

    /**
     * Switches to the loading state at once, without animation.
     */
    protected void showLoadView() {
        if (mLoadView != null) {
            View ldView = mLoadView.findViewById(R.id.view_load);
            View edView = mLoadView.findViewById(R.id.view_empty_data);
            View netFailView = mLoadView.findViewById(R.id.net_fail_view);
            netFailView.setVisibility(View.GONE);
            edView.setVisibility(View.GONE);
            ldView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the network-failure state, whose click retries through refreshData.
     */
    protected void showRefreshView() {
        if (mLoadView != null) {
            View ldView = mLoadView.findViewById(R.id.view_load);
            View edView = mLoadView.findViewById(R.id.view_empty_data);
            View netFailView = mLoadView.findViewById(R.id.net_fail_view);
            netFailView.setVisibility(View.VISIBLE);
            edView.setVisibility(View.GONE);
            ldView.setVisibility(View.GONE);
        }
    }
}
