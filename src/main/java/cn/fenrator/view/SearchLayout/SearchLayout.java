/*
 * A compound LinearLayout that inflates a search screen: an input with a clear icon, a button that
 * is either cancel or search, history and hot keyword grids, two recommendation holders and a
 * RecyclerView for results. Typing switches the button label; submitting from the keyboard or the
 * button goes through executeSearch_and_NotifyDataSetChanged, which records history, hides the
 * keyboard and calls the callback. Searches do nothing until initData supplies the callback and
 * builds the grid adapters. The history list is shared with its adapter and changed in place, each
 * change followed by notifyDataSetChanged; showResult and showSearch switch between the keyword
 * scroll view and the result list.
 */
package cn.fenrator.view.SearchLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import n.fenrator.view.SearchLayout.R;

/**
 * 搜索界面
 * 使用者需要调用 initData如果需要调用showResult需要调用showSearch方法
 * RecyclerView用来显示搜索结果
 *
 */

public class SearchLayout extends LinearLayout {
    /**
     * Filled only by the XML constructor; the other constructors leave it null, so the input shows
     * no hint.
     */
    private String msearch_hint;
    private int msearch_baground;
    private View msearchTopView;

    /**
     * Newest search first, capped at countHistoryDataSize; the same list instance backs
     * historyDataAdapter and is passed to SaveOldData.
     */
    private ArrayList<String> historyDataList = new ArrayList<>();
    private ArrayList<String> hotDataList = new ArrayList<>();
    boolean isShowData = false;

    private LinearLayout searchview;
    private SearchGridView historyGrid;
    private SearchGridView hotGrid;
    private ImageView clearHistory;
    private TextView bt_text_search_back;

    private EditText et_searchtext_search;
    private ImageView ib_searchtext_delete;private ScrollView scrollView;
    private RecyclerView resultList;
    //搜索成功后显示的控件
    private LinearLayout searchLayout;
    /**
     * Both titles are replaced from string resources in InitView; the button's current text is
     * compared with searchtitle to decide between search and back.
     */
    private String backtitle = "取消";
    private String searchtitle = "搜索";
    private setSearchCallBackListener sCBlistener;
    private LinearLayout recommedHolder;
    private LinearLayout unrecommedHolder;
    private ImageView findSeeImageview;
    /**
     * History cap, enforced by dropping the oldest entry when a new one is added to a full list.
     */
    private int countHistoryDataSize = 15;
    private SearchHistoryDataAdapter historyDataAdapter;
    private SearchHistoryDataAdapter hotDataAdapter;

    Context context;

    public SearchLayout(Context context) {
        super(context);
        this.context = context;
        InitView();
    }


    /**
     * Attributes are read before InitView because InitView applies the hint to the input.
     */
    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.searchmlist);
        msearch_hint = ta.getString(R.styleable.searchmlist_search_hint);
        // With no background attribute the search_baground_shap drawable id is used.
        msearch_baground = ta.getResourceId(R.styleable.searchmlist_search_baground, R.drawable.search_baground_shap);
        // TypedArray must be recycled once its values are read.
        ta.recycle();
        InitView();
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        InitView();
    }

    /**
     * 显示搜索结果
     *
     * @param adapter
     */
    public void showResult(RecyclerView.Adapter adapter) {
        // A new LinearLayoutManager is set on every call, and the keyword area is hidden while
        // results show.
        scrollView.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        resultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示搜索界面
     */
    public void showSearch() {
        scrollView.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
    }

    private void InitView() {
        backtitle = getResources().getString(R.string.search_cancel);
        searchtitle = getResources().getString(R.string.search_verify);
        // Inflated without a parent, so the root's layout attributes are dropped and addView gives
        // it default parameters.
        searchview = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.msearchlayout, null);
        msearchTopView = searchview.findViewById(R.id.msearch_top);
        scrollView = (ScrollView) searchview.findViewById(R.id.scrollView);
        addView(searchview);
        ib_searchtext_delete = (ImageView) searchview.findViewById(R.id.ib_searchtext_delete);

        et_searchtext_search = (EditText) searchview.findViewById(R.id.et_searchtext_search);
        et_searchtext_search.setHint(msearch_hint);
        et_searchtext_search.setCompoundDrawablePadding(15);
        bt_text_search_back = (TextView) searchview.findViewById(R.id.buttonback);
        clearHistory = (ImageView) searchview.findViewById(R.id.clear_history);
        historyGrid = (SearchGridView) searchview.findViewById(R.id.history_grid);
        historyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        hotGrid = (SearchGridView) searchview.findViewById(R.id.hotGrid);
        hotGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        recommedHolder = (LinearLayout) searchview.findViewById(R.id.recommed_holder);
        unrecommedHolder = (LinearLayout) searchview.findViewById(R.id.unrecommed_holder);
        findSeeImageview = (ImageView) searchview.findViewById(R.id.find_see);
        resultList = (RecyclerView) searchview.findViewById(R.id.resultList);
        // Results stay hidden until showResult is called.
        resultList.setVisibility(GONE);
        // Listeners are wired only after every view reference above is found.
        setLinstener();
    }


    /**
     * 初始化监听器
     */
    private void setLinstener() {
        ib_searchtext_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                et_searchtext_search.setText("");
            }
        });
        et_searchtext_search.addTextChangedListener(new MyTextWatcher());
        et_searchtext_search
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean handled = false;
                        // IME search actions usually arrive with a null event, hence the null
                        // check; Enter from a hardware key also submits. Returning true consumes
                        // the action.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            String searchtext = et_searchtext_search.getText()
                                    .toString().trim();
                            executeSearch_and_NotifyDataSetChanged(searchtext);
                            handled = true;
                        }
                        return handled;
                    }
                });

        bt_text_search_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String searchtext = et_searchtext_search.getText()
                        .toString().trim();
                // The label equals searchtitle only while the input has text, so a non-empty input
                // searches and an empty one calls Back.
                if (bt_text_search_back.getText().toString().equals(searchtitle)) {
                    executeSearch_and_NotifyDataSetChanged(searchtext);
                } else {
                    if (sCBlistener != null) {
                        sCBlistener.Back();
                    }

                }
            }
        });

        clearHistory.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no callback set, nothing is cleared; otherwise memory and the grid are
                // emptied before storage is told to clear.
                if (sCBlistener != null) {
                    historyDataList.clear();
                    historyDataAdapter.notifyDataSetChanged();
                    sCBlistener.ClearOldData();
                }

            }
        });
        TextViewItemListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                String string = ((TextView) v).getText().toString();
                executeSearch_and_NotifyDataSetChanged(string);

            }
        };
        // Grid taps call Search directly, so the tapped keyword is not added to history and the
        // keyboard is not hidden.
        historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (sCBlistener != null) {
                    sCBlistener.Search(historyDataList.get(position).trim());
                }
            }
        });
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (sCBlistener != null) {
                    sCBlistener.Search(hotDataList.get(position).trim());
                }
            }
        });
        // The two holders swap visibility, so exactly one of them shows after either tap.
        findSeeImageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                recommedHolder.setVisibility(GONE);
                unrecommedHolder.setVisibility(VISIBLE);
            }
        });
        unrecommedHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                unrecommedHolder.setVisibility(GONE);
                recommedHolder.setVisibility(VISIBLE);
            }
        });

    }

    private OnClickListener TextViewItemListener;

    /**
     * 初始化list和回调
     */
    public void initData(List<String> historyData, List<String> hotData, setSearchCallBackListener sCb) {
        SetCallBackListener(sCb);
        historyDataList.clear();
        if (historyData != null) {
            historyDataList.addAll(historyData);
        }

        historyDataAdapter = new SearchHistoryDataAdapter(context, historyDataList);
        historyGrid.setAdapter(historyDataAdapter);
        hotDataList.clear();
        if (hotData != null) {
            hotDataList.addAll(hotData);
        }
        hotDataAdapter = new SearchHistoryDataAdapter(context, hotDataList);
        hotGrid.setAdapter(hotDataAdapter);
    }

    /**
     * 执行下收搜索并发出更新通知
     *
     * @param searchText
     */
    private void executeSearch_and_NotifyDataSetChanged(String searchText) {
        // Empty text never searches; the keyboard and button callers trim it first, so
        // whitespace-only input also stops here.
        if (sCBlistener == null || searchText.equals("")) {
            return;
        }
        // 与最近一条历史相同时不重复记录
        if (historyDataList.size() <= 0 || !historyDataList.get(0).equals(searchText)) {
            // Only the newest entry is checked for duplicates: history ["a","b"] plus search "b"
            // gives ["b","a","b"]. At 15 entries the last one is removed before inserting, keeping
            // the size at 15.
            if (historyDataList.size() == countHistoryDataSize && historyDataList.size() > 0) {
                historyDataList.remove(historyDataList.size() - 1);
            }
            historyDataList.add(0, searchText);
            historyDataAdapter.notifyDataSetChanged();
            if (sCBlistener != null) {
                // The live list is handed over, so later changes to it are visible to whoever
                // keeps the reference.
                sCBlistener.SaveOldData(historyDataList);
            }
        }
        // Finds the same input as et_searchtext_search; focus is cleared and the keyboard hidden
        // before the callback runs.
        EditText edit = (EditText) findViewById(R.id.et_searchtext_search);
        edit.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏键盘
        if (sCBlistener != null) {
            sCBlistener.Search(searchText);
        }

    }


    /**
     * 获取[min~max]之间的随机数
     *
     * @param min
     * @param max
     * @return
     */
    public int MyRandom(int min, int max) {
        // max must not be negative or nextInt throws. For min 5 and max 10, nextInt gives 0..10,
        // then %6 gives 0..5, and +5 gives 5..10.
        Random random = new Random();
        return random.nextInt(max + 1) % (max - min + 1) + min;
    }

    private void SetCallBackListener(setSearchCallBackListener sCb) {
        this.sCBlistener = sCb;
    }

    /**
     * Keeps the clear icon and button label in step with the input: any text shows the icon and a
     * search label, and an empty input hides results and restores the cancel label.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {


            if (s.length() > 0) {
                ib_searchtext_delete.setVisibility(View.VISIBLE);
                bt_text_search_back.setText(searchtitle);

            } else {
                showSearch();
                ib_searchtext_delete.setVisibility(View.GONE);
                bt_text_search_back.setText(backtitle);


            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * 回调,实现关键字搜索、清除历史数据、保存历史数据和返回事件,可根据需要在回调里写具体的搜索细节
     */
    public interface setSearchCallBackListener {
        /**
         * 根据关键字进行搜索
         *
         * @param keyWord
         */
        void Search(String keyWord);

        /**
         * 清除历史数据
         */
        void ClearOldData();

        /**
         * 保存更新后的搜索历史数据
         */
        void SaveOldData(ArrayList<String> historyData);

        /**
         * 返回事件
         */
        void Back();


    }

}
