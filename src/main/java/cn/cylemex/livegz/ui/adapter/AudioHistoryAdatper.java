/*
 * Shows a listening history in a ListView, grouped by month and week. The constructor flattens the
 * AudioNewsItem groups once into converData: a TagObject header, then that group's NewsObject
 * entries. getView inflates either a month/week header or an audio row, depending on isTag. Audio
 * rows take their title, time, listened colour and play-status icons from the copy held by
 * AudioNewsManager. setPlayId and setPlayStatus choose which row shows as playing. Later changes
 * to the passed list are not reflected, because converData is filled only in initData.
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
import cn.cylemex.livegz.model.AudioNewsItem;
import cn.cylemex.livegz.model.AudioTag;
import cn.cylemex.livegz.ui.activity.AudioDetailActivity;
import cn.fenrator.dcb.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioHistoryAdatper extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<AudioNewsItem> listData;
    /**
     * Flattened rows in display order. The positions used by getCount, getItem, isEnabled and
     * getView all index this list.
     */
    private List<IConvertOject> converData = new ArrayList<IConvertOject>();
    private Context mContext;

    public AudioHistoryAdatper(Context context, List<AudioNewsItem> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.mContext = context;
        // Must run after listData is assigned, because initData reads that field.
        initData();
    }

    /**
     * Each group adds its header even when its news list is null or empty. Example: groups with 2
     * news and 0 news give [tag, news, news, tag], so getCount returns 4.
     */
    private void initData() {
        if (listData != null) {
            for (AudioNewsItem item : listData) {
                //add header
                converData.add(new TagObject(item.getMonthIndex(), item.getWeekIndex()));
                List<AudioNews> audios = item.getNewsList();
                if (audios != null && audios.size() > 0) {
                    for (AudioNews audio : audios) {
                        converData.add(new NewsObject(audio));
                    }
                }
            }
        }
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

    /**
     * Header rows report disabled, so the ListView does not treat them as clickable or selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        IConvertOject convertOject = converData.get(position);
        return !convertOject.isTag();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IConvertOject convertOject = converData.get(position);
        if (convertOject.isTag()) {
            // The cast to AudioTag holds because only TagObject reports isTag true.
            final AudioTag tag = (AudioTag) convertOject.item();
            // A new view is inflated on every call and convertView is not reused, so no state from
            // an earlier row carries over.
            View view = mInflater.inflate(R.layout.item_list_autio_header_history, null);
            TextView txtMonth = (TextView) view.findViewById(R.id.txt_month);
            TextView txtWeek = (TextView) view.findViewById(R.id.txt_week);
            // Example: month index 3 and week index 2 display as "3月" and "第2周".
            txtMonth.setText(tag.getMonthIndex() + "月");
            txtWeek.setText("第" + tag.getWeekIndex() + "周");
            return view;
        } else {
            final AudioNews news = (AudioNews) convertOject.item();
            View view = mInflater.inflate(R.layout.item_list_audio, null);

            TextView title_text = (TextView) view.findViewById(R.id.title_text);
            // The title is wrapped in 【】 here, but BuildListenAudio replaces it with the plain
            // stored title when the manager has a copy.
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

            // A null result leaves the row with the bound item's text and the layout's default
            // colours and icons.
            AudioNews audio = AudioNewsManager.getInstance().getAudioNews(news.getId());
            BuildListenAudio(view, audio);
            return view;
        }
    }


    /**
     * Rewrites the title and detail from the stored copy before colouring, then applies the
     * playing rules. The title turns colorPrimary only while isPlaying. A paused current row keeps
     * its listened colour and shows only the pause icon.
     */
    private void BuildListenAudio(View rowView, AudioNews audio) {
        if (audio != null) {
            boolean listened = audio.isListened();
            String detail = DateUtils.getShortTime(audio.getCreateTime());
            TextView txtTitle = ((TextView) rowView.findViewById(R.id.title_text));
            TextView txtDetail = ((TextView) rowView.findViewById(R.id.detail_text));
            txtTitle.setText(audio.getTitle());
            txtDetail.setText(detail);

            if (listened) {
                txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_font));
                txtDetail.setTextColor(ContextCompat.getColor(mContext, R.color.gray_font));
            } else {
                txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.common_font));
                txtDetail.setTextColor(ContextCompat.getColor(mContext, R.color.common_font));
            }
            // A null audioId matches no row, so every row then shows the disable and pause icons.
            if (audio.getId().equals(audioId)) {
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
    }

    private String audioId;
    private String playId;
    private boolean isPlaying = false;

    /**
     * Marks the given id as current and sets isPlaying; rows pick this up on their next getView.
     */
    public void setPlayId(String audioId) {
        this.audioId = audioId;
        isPlaying = true;
    }

    public void setPlayStatus(boolean playStatus){
        isPlaying = playStatus;
    }

    public class ViewHolder {
        TextView tv;
    }

    public interface IConvertOject {
        Object item();

        boolean isTag();
    }

    /**
     * Header row holding month and week in its own AudioTag, which item() returns for getView's
     * header branch.
     */
    class TagObject implements IConvertOject {
        private AudioTag audioTag = new AudioTag();

        public TagObject(int monthIndex, int weekIndex) {
            audioTag.setMonthIndex(monthIndex);
            audioTag.setWeekIndex(weekIndex);
        }

        public Object item() {
            return audioTag;
        }

        public boolean isTag() {
            return true;
        }
    }

    /**
     * Wraps one AudioNews; isTag returning false routes it to the audio-row branch.
     */
    class NewsObject implements IConvertOject {
        private AudioNews news;

        public NewsObject(AudioNews news) {
            this.news = news;
        }

        public Object item() {
            return news;
        }

        public boolean isTag() {
            return false;
        }
    }
}
