/*
 * Shows each suggestion type as a grid cell holding only its name.
 */
package cn.cylemex.livegz.ui.adapter;

import android.app.Activity;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.SuggestionDialogModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SuggestionTypeAdapter extends BaseQuickAdapter<SuggestionDialogModel> {


    private final Activity mContent;
    public SuggestionTypeAdapter(Activity context, List<SuggestionDialogModel> data) {
        super(R.layout.item_grid_text, data);
        mContent = context;
        // Points the inherited data list at the same list already handed to super.
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SuggestionDialogModel type) {

        baseViewHolder.setText(R.id.item_text, type.getName());

    }
}
