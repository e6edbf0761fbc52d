/*
 * Feeds a ListView with a list of header and audio rows that the caller builds; each row's type()
 * picks its layout. The layouts are a "latest issue" header, a "recent review" header that opens
 * AudioHistoryAcivity, a month/week history header, and an audio row. Audio rows show a bracketed
 * title, a short time and a detail button that opens AudioDetailActivity. The AudioNewsManager
 * copy of each item then drives the listened colouring through BuildListenAudio and the play icons
 * through buildStatus, in that order. setPlayId and setPlayStatus set which row is current and
 * whether it plays; these values are read on the next getView.
 */
package cn.cylemex.livegz.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.db.AudioNewsManager;
import cn.cylemex.livegz.model.AudioNews;
import cn.cylemex.livegz.model.AudioTag;
import cn.cylemex.livegz.ui.activity.AudioDetailActivity;
import cn.cylemex.livegz.ui.activity.AudioHistoryAcivity;
import cn.fenrator.dcb.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdatper extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The constructor replaces this empty default with the caller's list, held by reference. A
     * null list makes getCount return 0.
     */
    private List<IConvertOject> converData = new ArrayList<>();
    private Context mContext;

    public AudioListAdatper(Context context, List<IConvertOject> listData) {
        mInflater = LayoutInflater.from(context);
        this.converData = listData;
        mContext = context;
    }

    @Override
    public int getCount() {
        return converData == null ? 0 : converData.size();
    }

    @Override
    public IConvertOject getItem(int position) {
        return converData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        IConvertOject convertOject = converData.get(position);
        // Only audio rows are enabled; all three header types report disabled.
        return (IConvertOject.TYPE_ITEM == convertOject.type());
    }

    private String audioId;
    private String playId;
    private boolean isPlaying = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IConvertOject convertOject = converData.get(position);
        // Dispatches on type(). Any value other than the three header constants falls through to
        // the audio branch, which casts item() to AudioNews.
        if (IConvertOject.TYPE_HEADER_HISTORY == convertOject.type()) {
            final AudioTag tag = (AudioTag) convertOject.item();
            View view = mInflater.inflate(R.layout.item_list_autio_header_history, null);
            TextView txtMonth = (TextView) view.findViewById(R.id.txt_month);
            TextView txtWeek = (TextView) view.findViewById(R.id.txt_week);
            txtMonth.setText(tag.getMonthIndex() + "月");
            txtWeek.setText("第" + tag.getWeekIndex() + "周");
            return view;
        } else if (IConvertOject.TYPE_HEADER_LAST_ONE == convertOject.type()) {
            final AudioTag tag = (AudioTag) convertOject.item();
            View view = mInflater.inflate(R.layout.item_list_autio_header_last_one, null);
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
            // The week index fills the issue number and the month index the trailing number.
            // Example: week 12 and month 5 give "最新·第12期 | 5".
            txtTitle.setText(String.format("最新·第%d期 | %d", tag.getWeekIndex(), tag.getMonthIndex()));
            return view;
        } else if (IConvertOject.TYPE_HEADER_LAST_WEEK == convertOject.type()) {
            final AudioTag tag = (AudioTag) convertOject.item();
            View view = mInflater.inflate(R.layout.item_list_autio_header_last_week, null);
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
            txtTitle.setText("近期回顾");
            View viwShowHostroy = view.findViewById(R.id.view_show_hostory);
            // Tapping the view_show_hostory area opens the history screen with no extras.
            viwShowHostroy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AudioHistoryAcivity.class);
                    mContext.startActivity(intent);
                }
            });
            return view;
        } else {
            final AudioNews news = (AudioNews) convertOject.item();
            View view = mInflater.inflate(R.layout.item_list_audio, null);

            TextView title_text = (TextView) view.findViewById(R.id.title_text);
            title_text.setText(String.format("【%s】", news.getTitle()));
            String detail = DateUtils.getShortTime(news.getCreateTime());
            TextView detail_text = (TextView) view.findViewById(R.id.detail_text);
            detail_text.setText(detail);
            ImageView detail_btn = (ImageView) view.findViewById(R.id.detail_btn);
            detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(mContext, AudioDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("audioNews", news);
                    mIntent.putExtras(mBundle);
                    mContext.startActivity(mIntent);
                }
            });

            // The stored copy, not the bound item, feeds both colour and status. When it is null,
            // both helpers return without touching the row, so it keeps the layout's defaults.
            AudioNews audio = AudioNewsManager.getInstance().getAudioNews(news.getId());
            BuildListenAudio(view, audio);

            // Must follow BuildListenAudio, because for the playing row buildStatus overwrites the
            // title colour set from listened state.
            buildStatus(view, audio);
            return view;
        }
    }


    /**
     * Sets only the title and detail colours; the text stays as getView set it.
     */
    private void BuildListenAudio(View rowView, AudioNews audio) {
        if (audio != null) {
            boolean listened = audio.isListened();
            TextView txtTitle = ((TextView) rowView.findViewById(R.id.title_text));
            TextView txtDetail = ((TextView) rowView.findViewById(R.id.detail_text));

            if (listened) {
                txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_font));
                txtDetail.setTextColor(ContextCompat.getColor(mContext, R.color.gray_font));
            } else {
                txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.common_font));
                txtDetail.setTextColor(ContextCompat.getColor(mContext, R.color.common_font));
            }
        }
    }

    void buildStatus(View rowView, AudioNews audioNews) {
        // news not yet stored locally has no play status to show
        if (audioNews == null) {
            return;
        }
        TextView txtTitle = ((TextView) rowView.findViewById(R.id.title_text));
        // Example: with audioId "7" and isPlaying true, row "7" gets a colorPrimary title, hidden
        // disable and pause icons, and both playing icons shown. With isPlaying false, the title
        // keeps its listened colour and only the pause icon shows.
        if (audioNews.getId().equals(audioId)) {
            if (isPlaying) {
                txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }

            rowView.findViewById(R.id.img_status_disable).setVisibility(View.GONE);
            rowView.findViewById(R.id.img_status_pause).setVisibility(isPlaying ? View.GONE : View.VISIBLE);
            rowView.findViewById(R.id.img_status_playing_in).setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            rowView.findViewById(R.id.img_status_playing_out).setVisibility(isPlaying ? View.VISIBLE : View.GONE);

        } else {
            rowView.findViewById(R.id.img_status_disable).setVisibility(View.VISIBLE);
            rowView.findViewById(R.id.img_status_pause).setVisibility(View.VISIBLE);

            rowView.findViewById(R.id.img_status_playing_in).setVisibility(View.GONE);
            rowView.findViewById(R.id.img_status_playing_out).setVisibility(View.GONE);
        }
    }

    /**
     * Marks the given id as current and assumes playback; setPlayStatus(false) afterwards shows
     * that row as paused.
     */
    public void setPlayId(String audioId) {
        this.audioId = audioId;
        isPlaying = true;
    }

    public void setPlayStatus(boolean playStatus) {
        isPlaying = playStatus;
    }

    public class ViewHolder {
        TextView tv;
    }

    /**
     * Row contract: item() returns an AudioTag for the header types and an AudioNews for
     * TYPE_ITEM, matching the casts in getView.
     */
    public interface IConvertOject {
        int TYPE_HEADER_LAST_ONE = 0x01;
        int TYPE_HEADER_LAST_WEEK = 0x02;
        int TYPE_HEADER_HISTORY = 0x03;
        int TYPE_ITEM = 0x04;

        Object item();

        int type();
    }

    /**
     * Public and static so callers can build the list themselves. type should be a header
     * constant, because TYPE_ITEM would send the AudioTag into the audio branch's AudioNews cast.
     */
    public static class TagObject implements IConvertOject {
        private AudioTag audioTag = new AudioTag();
        private int type;

        public TagObject(int monthIndex, int weekIndex, int type) {
            audioTag.setMonthIndex(monthIndex);
            audioTag.setWeekIndex(weekIndex);
            this.type = type;
        }

        public Object item() {
            return audioTag;
        }

        @Override
        public int type() {
            return type;
        }
    }

    /**
     * Always reports TYPE_ITEM, so it is both enabled and bound as an audio row.
     */
    public static class NewsObject implements IConvertOject {
        private AudioNews news;

        public NewsObject(AudioNews news) {
            this.news = news;
        }

        public Object item() {
            return news;
        }

        @Override
        public int type() {
            return TYPE_ITEM;
        }
    }
}
