/*
 * Adapts a list of strings to rows of the search_olddata_item layout, one row per entry, with the
 * row's text view showing that entry.
 */
package cn.fenrator.view.SearchLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import n.fenrator.view.SearchLayout.R;

/**
 * Shows each search term as one search_olddata_item row. The list is shared with the caller,
 * who calls notifyDataSetChanged after changing it.
 */
public class SearchHistoryDataAdapter extends BaseAdapter {

    private final Context context;

    private final ArrayList<String> dataList;

    public SearchHistoryDataAdapter(Context context, ArrayList<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids move whenever an entry is inserted or removed
        // earlier in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is, and only its text is reset. Inflating with the parent
        // but with attachToRoot set to false gives the row its layout params without adding it to
        // the parent, which the list does itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_olddata_item, parent, false);
        }
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(dataList.get(position));
        return view;
    }
}
