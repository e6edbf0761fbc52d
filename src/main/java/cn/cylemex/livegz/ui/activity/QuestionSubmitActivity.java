/*
 * Runs the second step of the suggestion form. It receives the service type, suggestion type, area
 * code and area name as router parameters and shows them in a header. It then collects a title and
 * content and sends everything through SuggestionSubmitPresenter. On success it shows a toast and
 * closes; onCompleted hides the loading dialog in every case.
 */
package cn.cylemex.livegz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseMvpActivity;
import cn.cylemex.livegz.listener.EditTextEnableViewWatcher;
import cn.cylemex.livegz.presenter.SuggestionSubmitPresenter;
import cn.cylemex.livegz.view.ISuggestionSubmitView;
import cn.fenrator.dcb.common.utils.ConstanceValue;
import cn.fenrator.dcb.common.utils.StringUtils;
import cn.fenrator.dcb.common.utils.ToastUtils;

import com.thejoyrun.router.RouterActivity;
import com.thejoyrun.router.RouterField;

@RouterActivity(QuestionSubmitActivity.ROUTER_URL)
public class QuestionSubmitActivity extends BaseMvpActivity<SuggestionSubmitPresenter>
        implements ISuggestionSubmitView, View.OnClickListener {
    public static final String ROUTER_URL = "questionSubmit";
    public static final String ROUTER_PARAMS_SERVICE_TYPE = "serviceType";
    public static final String ROUTER_PARAMS_SUGGESTION_TYPE = "suggestionType";
    public static final String ROUTER_PARAMS_AREA_CODE = "areaCode";
    public static final String ROUTER_PARAMS_AREA_NAME = "areaName";

    /**
     * Filled by the router from the parameters that QuestionStep1Activity.next() puts into the
     * route.
     */
    @RouterField(ROUTER_PARAMS_SERVICE_TYPE)
    private String serviceType;
    @RouterField(ROUTER_PARAMS_SUGGESTION_TYPE)
    private String suggestionType;
    @RouterField(ROUTER_PARAMS_AREA_CODE)
    private String areaCode;
    @RouterField(ROUTER_PARAMS_AREA_NAME)
    private String areaName;

    @BindView(R.id.txt_header)
    TextView txtTitle;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_question_submit);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The codes are parsed to integers that index ConstanceValue arrays. For example, service
        // "02" and suggestion "01" give the header
        // "<area>-ServiceTypArray[2]-SuggestionTypeArray[1]". A code that is not a number throws
        // NumberFormatException, and an index out of range throws as well.
        int serviteTypeValue = Integer.parseInt(serviceType);
        int suggesionTypeValue = Integer.parseInt(suggestionType);

        String serviceString = ConstanceValue.ServiceTypArray[serviteTypeValue];
        String suggesString = ConstanceValue.SuggestionTypeArray[suggesionTypeValue];

        txtTitle.setText(areaName + "-" + serviceString + "-" + suggesString);
    }

    @Override
    protected void setListener() {
        // The submit button is handed to a text watcher attached to the content field.
        edContent.addTextChangedListener(
                new EditTextEnableViewWatcher(btnSubmit));
    }

    @Override
    protected String gogTitle() {
        return "提交";
    }

    @Override
    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.btn_submit:
                submitQuestion();
                break;
            default:

        }
    }

    private void submitQuestion() {
        String title = edTitle.getText().toString();
        String content = edContent.getText().toString();

        // The title is checked before the content, and focus moves to the first empty field.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入标题");
            edTitle.requestFocus();
        } else if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            edContent.requestFocus();
        } else {
            showLoadingDialog();
            // createPresenter returns the cached presenter, so repeated taps reuse one instance.
            createPresenter().submitSuggestion(title, content,
                    serviceType, suggestionType, areaCode, areaName);
        }
    }

    @Override
    protected SuggestionSubmitPresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new SuggestionSubmitPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    public void onDataSuccess(Object data) {
        // Closing here returns the user to the previous screen once the submission is accepted.
        ToastUtils.showShort("提交成功");
        finish();
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }
}
