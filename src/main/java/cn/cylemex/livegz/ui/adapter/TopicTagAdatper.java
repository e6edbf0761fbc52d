/*
 * Shows topic tags as a list in which at most one tag is highlighted. The selection is stored two
 * ways: as a position, and as a tag id. Drawing compares each tag's id with the stored id,
 * case-insensitively, so the highlight follows the id rather than the position. A selected tag
 * shows the selected state with white text; every other tag shows the primary colour.
 */
package cn.cylemex.livegz.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.model.TopicTag;
import cn.fenrator.dcb.common.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicTagAdatper extends BaseQuickAdapter<TopicTag> {

    private List<TopicTag> mData = null;

    /**
     * An empty string means nothing is selected. A tag whose id is null never matches it.
     */
    private String selectedTagId ="";

    private Context mContent = null;

    private int selectIndex = -1;

    public TopicTagAdatper(Activity context, List<TopicTag> data) {

        super(R.layout.item_topic_tag, data);
        mContent = context;
        mData = data;
    }

    public int getSelectIndex(){
       return selectIndex;
    }

    public void setSelectIndex(int selectIndex){
        this.selectIndex = selectIndex;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicTag toipcInfo) {

        baseViewHolder.setText(R.id.tag_text, toipcInfo.getTagName());

        TextView textView = baseViewHolder.getView(R.id.tag_text);
        if (selectedTagId.equalsIgnoreCase(toipcInfo.getTagId())){
            textView.setSelected(true);
            textView.setTextColor(mContent.getResources().getColor(R.color.white));
        }else {
            textView.setSelected(false);
            textView.setTextColor(mContent.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * The index is always stored. The highlight and redraw happen only when the tag at pos has a
     * non-empty id, so a tag with an empty id leaves the old highlight in place.
     */
    public void setSelectPosition(int pos){

        setSelectIndex(pos);

        TopicTag tag = getItem(pos);
        String tagId = tag.getTagId();
        if (!StringUtils.isEmpty(tagId)){
            selectedTagId = tagId;
            notifyDataSetChanged();
        }
    }

    public void clearSelect(){
        setSelectIndex(-1);
        selectedTagId = "";
        notifyDataSetChanged();
    }
}
