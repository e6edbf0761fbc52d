/*
 * Runs the first step of a complaint or suggestion form, where the user picks a service type, a
 * suggestion type and an area. Each choice opens TextDialogActivity for a result. onActivityResult
 * then stores the chosen code and name, using the request code to tell the fields apart. The two
 * type lists are built in processLogic from parallel name and code arrays. Area choices come from
 * a region list that RegionPresenter fetches once and keeps in a static field. next() checks that
 * every field holds a code other than "00", then routes to QuestionSubmitActivity with the codes
 * and the area name.
 */
package cn.cylemex.livegz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseActivity;
import cn.cylemex.livegz.model.Region;
import cn.cylemex.livegz.model.SuggestionDialogModel;
import cn.cylemex.livegz.presenter.RegionPresenter;
import cn.cylemex.livegz.view.ICityListView;
import cn.fenrator.dcb.common.utils.ToastUtils;

import com.thejoyrun.router.RouterActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RouterActivity(value = QuestionStep1Activity.ROUTER_URL)
public class QuestionStep1Activity extends BaseActivity implements View.OnClickListener, ICityListView {
    public static final String ROUTER_URL = "questionStep1";
    /**
     * Static, so regions fetched once stay available to later instances of this screen;
     * getCityList skips the request while this is non-null.
     */
    private static List<Region> regionList;
    @BindView(R.id.txt_service_type)
    TextView txtServiceType;
    @BindView(R.id.txt_suggestion_type)
    TextView txtSuggestionType;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.txt_suggestion_area)
    TextView txtSuggesArea;

    /**
     * Display names are paired by index with serviceTypArrayCode. processLogic loops over the
     * names and reads the code at the same index, so both arrays must keep the same length and
     * order.
     */
    private String[] serviceTypArrayString = {" 环境卫生", "交通秩序", "政务服务", "行业窗口", "公共服务", "其他"};
    /**
     * Paired by index with suggestionTypeArrayCode, in the same way as the service names.
     */
    private String[] suggestionTypeArrayString = {"投诉举报", "寻求帮助", "建言献策"};

    /**
     * QuestionSubmitActivity parses these codes as integers and uses them to index ConstanceValue
     * arrays; for example "03" becomes index 3.
     */
    private String[] serviceTypArrayCode = {"01", "02", "03", "04", "05", "06"};
    private String[] suggestionTypeArrayCode = {"01", "02", "03"};
    private List<SuggestionDialogModel> sercieTypeList = null;
    private List<SuggestionDialogModel> suggestionTypeList = null;
    /**
     * "00" marks a selection not yet made; next() and changeNextBtnState check for it.
     */
    private String serviceType = "00";
    private String suggestionType = "00";
    /**
     * After a choice this holds the selected Region's id, which is passed on as the area code.
     */
    private String areaCode = "00";
    /**
     * Records which picker was opened last (0 service, 1 suggestion, 2 area). It is also the
     * picker's request code, so onActivityResult fills the right field after a recreation.
     */
    int type = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_question_step1);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        sercieTypeList = new ArrayList<>();
        // Builds one dialog model per entry; index 2, for example, gives name "政务服务" with type
        // "03".
        for (int i = 0; i < serviceTypArrayString.length; i++) {
            SuggestionDialogModel model = new SuggestionDialogModel();
            model.setName(serviceTypArrayString[i]);
            model.setType(serviceTypArrayCode[i]);
            sercieTypeList.add(model);
        }
        suggestionTypeList = new ArrayList<>();
        for (int i = 0; i < suggestionTypeArrayString.length; i++) {
            SuggestionDialogModel model = new SuggestionDialogModel();
            model.setName(suggestionTypeArrayString[i]);
            model.setType(suggestionTypeArrayCode[i]);
            suggestionTypeList.add(model);
        }

        getCityList();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String gogTitle() {
        return "投诉建议";
    }

    @Override
    @OnClick({R.id.view_service_type, R.id.view_suggestion_type, R.id.view_suggestion_area
            , R.id.btn_next})
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.view_service_type:
                showServiceTypeSheet();
                break;
            case R.id.view_suggestion_type:
                showSuggestionTypeSheet();
                break;
            case R.id.view_suggestion_area:
                showSuggestionArea();
                break;
            case R.id.btn_next:
                next();
                break;
            default:
                break;
        }
    }

    /**
     * 获取城市列表
     */
    private void getCityList() {
        // Only the first instance makes the request; if no list arrives, regionList stays null and
        // the next visit tries again. The dialog shown here is hidden in onCompleted.
        if (regionList == null) {
            RegionPresenter regionPresenter = new RegionPresenter(this);
            showLoadingDialog();
            regionPresenter.getCityList();
        }
    }

    /**
     * 保存选择，进入下一步
     */
    private void next() {
        // Checks run in the order service, suggestion, area, and only the first unset field is
        // reported.
        if ("00".equals(serviceType)) {
            ToastUtils.showShort("请选择服务类型");
        } else if ("00".equals(suggestionType)) {
            ToastUtils.showShort("请选择投诉类型");
        } else if ("00".equals(areaCode)) {
            ToastUtils.showShort("请选地区");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put(QuestionSubmitActivity.ROUTER_PARAMS_SERVICE_TYPE, serviceType);
            params.put(QuestionSubmitActivity.ROUTER_PARAMS_SUGGESTION_TYPE, suggestionType);
            params.put(QuestionSubmitActivity.ROUTER_PARAMS_AREA_CODE, areaCode);
            // The area name is read from the label, which onActivityResult sets to the chosen
            // region's name.
            params.put(QuestionSubmitActivity.ROUTER_PARAMS_AREA_NAME, txtSuggesArea.getText().toString());
            startActivityWithParams(QuestionSubmitActivity.ROUTER_URL, params);
        }
    }

    /**
     * 显示服务类型选择
     */
    private void showServiceTypeSheet() {
        // type is set first because it is both the "type" extra and the request code that
        // onActivityResult matches on.
        type = 0;
        Intent intent = new Intent(this, TextDialogActivity.class);
        Bundle bundle = new Bundle();
        // The cast succeeds because the list is an ArrayList, which is Serializable.
        bundle.putSerializable("typeData", (Serializable) sercieTypeList);
        bundle.putString("title", "请选择服务类型");
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivityForResult(intent, type);
    }

    /**
     * 显示投诉建议类型选择
     */
    private void showSuggestionTypeSheet() {
        type = 1;
        Intent intent = new Intent(this, TextDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeData", (Serializable) suggestionTypeList);
        bundle.putString("title", "请选择建议类型");
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivityForResult(intent, type);
    }

    /**
     * 显示投诉建议地区
     */
    private void showSuggestionArea() {
        // The area picker cannot open until the region fetch has produced a non-empty list.
        if (regionList == null || regionList.isEmpty()) {
            ToastUtils.showShort("暂无地址");
            return;
        }
        type = 2;
        // Each region becomes a dialog model, with its id as the code and its name as the label.
        List<SuggestionDialogModel> modelList = new ArrayList<SuggestionDialogModel>();
        for (Region region : regionList) {
            SuggestionDialogModel model = new SuggestionDialogModel();
            model.setType(region.getId());
            model.setName(region.getName());
            modelList.add(model);
        }
        Intent intent = new Intent(this, TextDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeData", (Serializable) modelList);
        bundle.putString("title", "请选地区");
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivityForResult(intent, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes a selection; any other result keeps the previous values but still
        // recomputes the button state below.
        switch (resultCode) {
            case RESULT_OK:
                type = requestCode;
                // Reads the chosen model from the "result" extra of the returned intent.
                SuggestionDialogModel model = (SuggestionDialogModel) data.getExtras()
                        .getSerializable("result");
                if (type == 0) {
                    serviceType = model.getType();
                    txtServiceType.setText(model.getName());
                } else if (1 == type) {
                    suggestionType = model.getType();
                    txtSuggestionType.setText(model.getName());
                } else if (2 == type) {
                    areaCode = model.getType();
                    txtSuggesArea.setText(model.getName());
                }
                break;
            default:
                break;
        }
        changeNextBtnState();
    }

    private void changeNextBtnState() {
        // Enabled once both type codes are set; the area is not part of this check, so with only
        // the area unset the button is enabled and next() shows the area toast.
        boolean state = !("00".equals(serviceType) || "00".equals(suggestionType));
        btnNext.setEnabled(state);
    }

    @Override
    public void onDataSuccess(List<Region> data) {
        // Stored in the static field, so every later instance skips the fetch.
        regionList = data;
    }

    @Override
    public void onCompleted() {
        // Hides the loading dialog opened by getCityList.
        hideLoadingDialog();
    }

    @Override
    public void onGetByNameSuccess(Region data) {

    }
}
