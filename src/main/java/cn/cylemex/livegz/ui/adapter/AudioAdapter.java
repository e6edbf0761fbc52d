/*
 * Binds AudioNews items into item_list_audio rows of a BaseQuickAdapter list. Each row shows the
 * title, a short creation time and a detail button that opens AudioDetailActivity with the item as
 * the "audioNews" extra. Each bind looks the item up in AudioNewsManager and lets the stored copy,
 * when there is one, set the listened colouring and the play-status icons. The playing row is
 * tracked by audioId and isPlaying, which setPlayId and setPlayStatus set. Neither setter
 * refreshes rows, so a change shows on the next bind.
 */
package cn.cylemex.livegz.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.cylemex.livegz.R;
import cn.cylemex.livegz.db.AudioNewsManager;
import cn.cylemex.livegz.model.AudioNews;
import cn.cylemex.livegz.ui.activity.AudioDetailActivity;
import cn.fenrator.dcb.common.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AudioAdapter extends BaseQuickAdapter<AudioNews> {
    protected Activity context;
    CircleImageView btnStatus;
    /**
     * Read only at bind time. setPlayId turns it on, and setPlayStatus switches the row matching
     * audioId between the playing icons and the pause icon.
     */
    private boolean isPlaying = false;

    public AudioAdapter(Activity context, List<AudioNews> data) {
        super(R.layout.item_list_audio, data);
        // The context serves both the colour lookups in BuildListenAudio and startActivity in the
        // detail-button listener.
        this.context = context;
    }

    public AudioAdapter(View contentView, List<AudioNews> data) {
        super(contentView, data);
    }

    public AudioAdapter(List<AudioNews> data) {
        super(data);
    }

    @Override
    public AudioNews getItem(int position) {
        // Shifts by one: position p reads data index p - 1, so position 1 returns the first
        // element of the data list.
        return super.getItem(position-1);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AudioNews news) {

        // Formatting with %s turns a null title into the text "null" instead of failing.
        baseViewHolder.setText(R.id.title_text, String.format("%s", news.getTitle()));
        String detail = DateUtils.getShortTime(news.getCreateTime());
        baseViewHolder.setText(R.id.detail_text, detail);
        // The listener captures the item bound in this call, and the next bind of the same row
        // replaces it with a listener for the new item.
        baseViewHolder.setOnClickListener(R.id.detail_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, AudioDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("audioNews", news);
                mIntent.putExtras(mBundle);
                context.startActivity(mIntent);
            }
        });

        // The stored copy, not the bound item, decides listened state and play status. When it is
        // null, the bound item does.
        AudioNews audio = AudioNewsManager.getInstance().getAudioNews(news.getId());
        BuildListenAudio(baseViewHolder, audio != null ? audio : news);
    }

    /**
     * Colours the row by listened state first, then applies the overrides for the row whose id
     * equals audioId. This order lets the playing row's colorPrimary title win over the gray or
     * common font. Only the title turns colorPrimary, and it does so whether or not isPlaying is
     * set; the detail keeps its listened colour. Example: with audioId "7" and isPlaying false, a
     * row with id "7" gets a colorPrimary title, a hidden disable icon, a shown pause icon and
     * both playing icons hidden.
     */
    private void BuildListenAudio(BaseViewHolder baseViewHolder, AudioNews audio) {
        if (audio != null) {
            boolean listened = audio.isListened();
            if (listened) {
                baseViewHolder.setTextColor(R.id.title_text, ContextCompat.getColor(context, R.color.gray_font))
                        .setTextColor(R.id.detail_text, ContextCompat.getColor(context, R.color.gray_font));
            } else {
                baseViewHolder.setTextColor(R.id.title_text, ContextCompat.getColor(context, R.color.common_font))
                        .setTextColor(R.id.detail_text, ContextCompat.getColor(context, R.color.common_font));
            }
            // A null audioId never matches, so before setPlayId is called every row shows the
            // disable and pause icons.
            if (audio.getId().equals(audioId)) {
                baseViewHolder.setTextColor(R.id.title_text, ContextCompat.getColor(context, R.color.colorPrimary));
                baseViewHolder.setVisible(R.id.img_status_disable, false)
                        .setVisible(R.id.img_status_pause, !isPlaying)
                        .setVisible(R.id.img_status_playing_in, isPlaying)
                        .setVisible(R.id.img_status_playing_out, isPlaying);

            } else {
                baseViewHolder.setVisible(R.id.img_status_disable, true)
                        .setVisible(R.id.img_status_pause, true)
                        .setVisible(R.id.img_status_playing_in, false)
                        .setVisible(R.id.img_status_playing_out, false);
            }
        }
    }

    private String audioId;
    /**
     * Marks the given id as current and assumes playback has started; a later setPlayStatus(false)
     * shows that row as paused.
     */
    public void setPlayId(String audioId) {
        this.audioId = audioId;
        isPlaying = true;
    }

    public void setPlayStatus(boolean playStatus){
        isPlaying = playStatus;
    }

}
