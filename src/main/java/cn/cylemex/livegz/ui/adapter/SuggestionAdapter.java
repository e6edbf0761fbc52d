/*
 * Binds a complaint row with its title, processing status, service type and short-form update
 * time. The status and type are the display texts the model provides.
 */
package cn.cylemex.livegz.ui.adapter;

import android.app.Activity;
import android.view.View;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.Suggestion;
import cn.fenrator.dcb.common.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SuggestionAdapter extends BaseQuickAdapter<Suggestion> {
    protected Activity context;

    /**
     * The layout id argument is ignored and context stays null; only the Activity constructor sets
     * it.
     */
    public SuggestionAdapter(int layoutResId, List<Suggestion> data) {
        super(R.layout.item_complain_list, data);
    }

    public SuggestionAdapter(Activity context, List<Suggestion> data) {
        super(R.layout.item_complain_list, data);
        this.context = context;
    }

    /**
     * Uses the given view as the row layout instead of item_complain_list.
     */
    public SuggestionAdapter(View contentView, List<Suggestion> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Suggestion suggestion) {

        baseViewHolder
                .setText(R.id.complain_title, suggestion.getTitle())
                .setText(R.id.process_status, suggestion.getProcessStatusShow())
                .setText(R.id.complain_type, suggestion.getServiceTypeShow())
                .setText(R.id.update_time, DateUtils.getShortTime(suggestion.getUpdateTime()));

    }
}
