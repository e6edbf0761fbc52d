package cn.cylemex.livegz.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import cn.fenrator.dcb.common.utils.DateUtils;

/**
 * Seek bar whose progress is a time in seconds. It draws that time above the thumb and reports it
 * through OnViewDrawLisener whenever the shown text changes.
 */
public class TextSeekBar extends SeekBar {

    /**
     * Told the formatted current time while the bar draws.
     */
    public interface OnViewDrawLisener {
        void refreshCurrentTime(String currentTime);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnViewDrawLisener onViewDrawLisener;
    private String lastReportedTime;

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        // Room above the track for the time text.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.bottom - fm.top);
        setPadding(getPaddingLeft(), getPaddingTop() + textHeight, getPaddingRight(), getPaddingBottom());
    }

    /**
     * The listener may be null. It is called again on the next draw even if the time is unchanged.
     */
    public void setOnViewDrawLisener(OnViewDrawLisener lisener) {
        this.onViewDrawLisener = lisener;
        this.lastReportedTime = null;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String time = DateUtils.generateTimeBySeconds(getProgress());

        // Centred over the thumb, kept inside the view.
        float x = getWidth() / 2f;
        Drawable thumb = getThumb();
        if (thumb != null) {
            x = getPaddingLeft() - getThumbOffset() + thumb.getBounds().exactCenterX();
        }
        float half = textPaint.measureText(time) / 2f;
        x = Math.max(half, Math.min(getWidth() - half, x));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(time, x, -fm.top, textPaint);

        // Only a changed text is reported, so a listener that updates another view does not
        // cause a redraw loop.
        if (onViewDrawLisener != null && !time.equals(lastReportedTime)) {
            lastReportedTime = time;
            onViewDrawLisener.refreshCurrentTime(time);
        }
    }
}
