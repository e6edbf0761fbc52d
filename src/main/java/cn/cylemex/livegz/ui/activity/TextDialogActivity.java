/*
 * A dialog-styled activity that shows a grid of SuggestionDialogModel choices passed in by the
 * caller and returns the tapped one as the activity result. processLogic reads the title and the
 * list from the intent, builds the adapter and lays it out as a three-column grid with fixed
 * spacing. setListener then attaches the item-click handler to that adapter, so it must run after
 * processLogic. Tapping an item returns RESULT_OK with the model under RESULT_KEY, and the cancel
 * button returns RESULT_CANCELED.
 */
package cn.cylemex.livegz.ui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.base.activity.BaseActivity;
import cn.cylemex.livegz.model.SuggestionDialogModel;
import cn.cylemex.livegz.ui.adapter.SuggestionTypeAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class TextDialogActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void loadViewLayout() {
        // Touches outside the dialog do not close it, so it closes only through a choice, the
        // cancel button or the back key.
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_dialog);
    }

    @Override
    protected void refreshData() {

    }

    /**
     * Intent keys the caller uses to pass the type, the data list and the title; RESULT_KEY is the
     * key the chosen model comes back under.
     */
    public static final String INTENT_PARAMS_TYPE="type";
    public  static  final  String INTENT_PARAMS_DATA="typeData";
    public  static  final  int REQUEST_CODE =1;
    public  static  final  String RESULT_KEY="result";
    public  static  final  String INTENT_PARAMS_TITLE="title";
    private  int type;
    private String title;
    @BindView(R.id.dialog_title)
    TextView txtTitle;
    @BindView(R.id.grid)
    RecyclerView gridView;
    public List<SuggestionDialogModel> mDatas;
    private SuggestionTypeAdapter mAdapter;
    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
            // Falls back to 0 when the caller passes no type.
            type=getIntent().getIntExtra(INTENT_PARAMS_TYPE,0);
            title=getIntent().getStringExtra(INTENT_PARAMS_TITLE);
            txtTitle.setText(title);
            // The caller must put the list in as a Serializable under INTENT_PARAMS_DATA; the cast
            // is unchecked.
            mDatas=(List<SuggestionDialogModel>) getIntent().getSerializableExtra(INTENT_PARAMS_DATA);
            mAdapter=new SuggestionTypeAdapter(this,mDatas);
            RecyclerView.ItemDecoration spacesItemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Offsets are in pixels. Each cell gets 15 on every side, so two neighbouring
                    // cells end up 30 apart and the outer cells sit 15 from the edge.
                    int space = 15;
                    outRect.left = space;
                    outRect.right = space;
                    outRect.bottom = space;
                    outRect.top = space;
                }
            };
           // Three columns.
           initGridRecyclerView(gridView,mAdapter,spacesItemDecoration,3);

    }

    @Override
    protected void setListener() {
            mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                // The position indexes mDatas directly. This holds because the adapter was built
                // from this same list.
                SuggestionDialogModel model=  mDatas.get(i);
                     Intent intent=new Intent();
                     Bundle bundle=new Bundle();
                     bundle.putSerializable(RESULT_KEY,model);
                     intent.putExtras(bundle);
                     setResult(RESULT_OK,intent); //设置返回数据
                     finish();
                }
            });
    }

    @Override
    protected String gogTitle() {
        // No title text for this screen; the dialog shows its own title in txtTitle instead.
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @OnClick({R.id.btn_cancel})
    public void onClick(View view) {
        int vid=  view.getId();
        // Only the cancel button is bound to this handler, so any other id is ignored.
        if(R.id.btn_cancel==vid){
            setResult(RESULT_CANCELED);
            finish();
        }
    }


}
