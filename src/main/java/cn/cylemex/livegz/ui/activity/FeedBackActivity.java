/*
 * Collects feedback text and submits it through FeedBackPresenter. setListener attaches an
 * EditTextEnableViewWatcher on the text field to the submit button. Pressing submit runs feedBack,
 * which rejects empty text with a toast; otherwise it shows the loading dialog and calls the
 * presenter. On success a toast is shown and the screen closes, and onCompleted hides the dialog.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.listener.EditTextEnableViewWatcher;
import cn.cylemex.livegz.presenter.FeedBackPresenter;
import cn.cylemex.livegz.view.IFeedBackView;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.utils.ToastUtils;

import com.thejoyrun.router.RouterActivity;

@RouterActivity(FeedBackActivity.ROUTER_URL)
public class FeedBackActivity extends BaseMvpActivity<FeedBackPresenter> implements IFeedBackView, View.OnClickListener {

    public static final String ROUTER_URL = "feedBack";

    @BindView(R.id.ed_feed)
    EditText edFeedBack;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        btnSubmit.setFocusable(true);
    }

    @Override
    protected void setListener() {
        edFeedBack.addTextChangedListener(new EditTextEnableViewWatcher(btnSubmit));
    }

    @Override
    protected String gogTitle() {
        return "意见反馈";
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        // The presenter is created on first use and reused by every later submission.
        if (null == mvpPresenter) {
            mvpPresenter = new FeedBackPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    public void onDataSuccess(Object data) {
        ToastUtils.showShort("提交成功");
        // Closing the screen after a successful submit prevents the same text from being sent
        // twice.
        finish();

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View view) {
        // Only btn_submit is bound through @OnClick, so other ids fall through with no action.
        switch (view.getId()) {
            case R.id.btn_submit:
                feedBack();
                break;
        }
    }

    private void feedBack() {
        final String content = edFeedBack.getText().toString();
        // Empty content is caught here, before the loading dialog appears or any request is made.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("反馈内容不能为空");
        } else {
            showLoadingDialog();
            createPresenter().feedBack(content);
        }
    }
}
