/*
 * Runs a phone-number login that uses an SMS verification code. Requesting a code first checks for
 * an 11-character number and calls the presenter. Only after the presenter reports success does
 * refreshUI start a 60-second countdown: a Timer on a background thread posts to a main-thread
 * Handler once per second, and the code button stays unclickable until the count drops below zero.
 * Login requires the number plus a code of at least 4 characters and sends the invite-code field
 * as well. The Timer is created in processLogic, replaced after each finished countdown, and
 * cancelled in onDestroy.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.listener.EditTextEnableViewWatcher;
import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.model.UserData;
import cn.cylemex.livegz.presenter.UserPresenter;
import cn.cylemex.livegz.view.IUserView;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseMvpActivity<UserPresenter> implements IUserView, View.OnClickListener {
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.btn_vc)
    Button btnVc;
    @BindView(R.id.inviteCodeEt)
    EditText mInviteCodeEt;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Seconds left to display, set to 60 by refreshUI and lowered by one on each handler tick.
     */
    private int countDown;
    /**
     * A cancelled Timer cannot schedule new tasks, which is why a fresh one replaces it when a
     * countdown ends.
     */
    private Timer timer;
    /**
     * Created with the activity on the main thread, so handleMessage can touch views. Trace: 60 is
     * shown, then decremented; after showing 0 the value becomes -1, the button is reset and the
     * timer stops, so there are 61 ticks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            btnVc.setText("倒计时  " + countDown + " 秒");
            countDown--;
            if (countDown < 0) {
                btnVc.setText("再次发送");
                btnVc.setClickable(true);
                btnVc.setTextColor(getResources().getColor(R.color.gray_font));
                timer.cancel();
                // Without this replacement, the next refreshUI would fail to schedule on the
                // cancelled timer.
                timer = new Timer();
            }
        }
    };

    @Override
    protected UserPresenter createPresenter() {
        // Creates the presenter lazily and reuses it on later calls.
        if (this.mvpPresenter == null) {
            this.mvpPresenter = new UserPresenter(this);
        }
        return this.mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Touching outside the window does not close the activity.
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        this.timer = new Timer();
    }

    @Override
    protected void setListener() {
        edPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        edPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        this.edPwd.addTextChangedListener(new EditTextEnableViewWatcher(this.btnLogin));
    }

    @Override
    protected String gogTitle() {
        return "登录";
    }

    /**
     * The empty body makes the back key do nothing; the close button is the only way out besides a
     * successful login.
     */
    @Override
    public void onBackPressed() {
        // 监听后退键，以取消后退操作
    }

    @Override
    @OnClick({R.id.btn_login, R.id.btn_vc, R.id.btn_close})
    public void onClick(View view) {
        int vid = view.getId();

        if (R.id.btn_login == vid) {
            btnLoginAction();
        } else if (R.id.btn_vc == vid) {
            this.btnGetValidateCodeAction();
        } else if (R.id.btn_close == vid) {
            this.finish();
        }

    }

    public void btnGetValidateCodeAction() {

        String phoneNum = edPhone.getText().toString();
        // Only the length is checked, so an empty field fails but any 11 characters pass.
        if (phoneNum.length() != 11) {
            ToastUtils.showShort(this, "请输入电话号码");
            edPhone.requestFocus();
        } else {
            // The loading dialog is hidden again in onCompleted.
            showLoadingDialog();
            mvpPresenter.getVerificationCode(phoneNum);
        }

    }

    @Override
    public void onGetVerificationCodeSuccess(Object object) {
        this.edPwd.requestFocus();
        // The countdown starts only after the presenter confirms the code was sent.
        refreshUI();
    }

    @Override
    public void onLoginSuccess(User user) {
        ToastUtils.showShort(this, "登录成功");
        finish();
    }

    @Override
    public void onGetUserDataSuccess(UserData userData) {

    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        this.hideLoadingDialog();
    }

    private void refreshUI() {
        this.countDown = 60;
        this.btnVc.setClickable(false);
        this.btnVc.setTextColor(getResources().getColor(R.color.colorPrimary));
        // The first tick fires at once and then every 1000 ms; the task runs on the timer thread,
        // so it only posts a message. handleMessage ignores the message's what value.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(3);
            }
        }, 0, 1000);
    }

    public void btnLoginAction() {

        String phoneNum = this.edPhone.getText().toString();
        if (StringUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            ToastUtils.showShort(this, "请输入电话号码");
            edPhone.requestFocus();
        } else {

            String verificationCode = this.edPwd.getText().toString();

            // At least 4 characters are needed; longer codes are accepted as typed.
            if (verificationCode == null || verificationCode.length() < 4) {
                ToastUtils.showShort(this, "请输入验证码");
                this.edPwd.requestFocus();
            } else {
                // The invite code is optional and is sent even when empty.
                String inviteCode = mInviteCodeEt.getText().toString();

                showLoadingDialog();
                mvpPresenter.msgLogin(phoneNum, verificationCode, inviteCode);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any countdown still running so no further messages are posted after the activity
        // is destroyed.
        timer.cancel();
    }


}
