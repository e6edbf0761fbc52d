/*
 * Builds a fresh popup in code on each showPopup call: a title, one tag per fixed reason and a
 * commit button. Tag clicks move a single selection stored in selectedTag. The commit button
 * dismisses the window and passes the selected tag's text to the listener. Sizes are given in dp
 * and turned into pixels through dp().
 */
package cn.cylemex.livegz.ui.view.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * "Not interested" popup shown under (or, without room, above) a news row's button. The user
 * picks one reason tag and commits; the listener gets the tag ("" when none was picked).
 */
public class FitPopupUtil {

    /**
     * Told the chosen reason when the user commits.
     */
    public interface OnCommitClickListener {
        void onClick(String reason);
    }

    /**
     * Reasons are shown in this order, and the listener receives the tag text exactly as written
     * here.
     */
    private static final String[] REASONS = {"看过了", "内容太水", "不喜欢这类内容", "来源不可信"};
    /**
     * An opaque ARGB red, used for the selected tag's text and border and for the commit button's
     * fill.
     */
    private static final int COLOR_ACCENT = 0xFFE53935;

    private final Activity activity;
    private OnCommitClickListener listener;
    /**
     * At most one tag is highlighted at a time; this is null until the user's first pick.
     */
    private TextView selectedTag;

    public FitPopupUtil(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickListener(OnCommitClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the popup and shows it next to anchor; touching outside closes it without a commit.
     */
    public void showPopup(View anchor) {
        int pad = dp(12);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(activity);
        title.setText("选择不感兴趣的理由");
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.addView(title);

        for (String reason : REASONS) {
            final TextView tag = new TextView(activity);
            tag.setText(reason);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setPadding(pad, dp(6), pad, dp(6));
            // Every tag starts out unselected, with grey text and a light grey border.
            markSelected(tag, false);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous tag is reset before the new one is marked, which keeps a single
                    // highlight. Tapping the selected tag again leaves it selected.
                    if (selectedTag != null) {
                        markSelected(selectedTag, false);
                    }
                    selectedTag = tag;
                    markSelected(tag, true);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(8);
            content.addView(tag, lp);
        }

        // The popup is created before the commit button because the button's click listener
        // captures it. It has a fixed width of 220 dp and is focusable, so it receives key input
        // while open.
        final PopupWindow popup = new PopupWindow(content, dp(220), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView commit = new TextView(activity);
        commit.setText("不感兴趣");
        commit.setGravity(Gravity.CENTER);
        commit.setTextColor(Color.WHITE);
        commit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        commit.setPadding(pad, dp(8), pad, dp(8));
        commit.setBackground(roundRect(COLOR_ACCENT, 0));
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, so the listener always sees it
                // closed.
                popup.dismiss();
                if (listener != null) {
                    listener.onClick(selectedTag == null ? "" : selectedTag.getText().toString());
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(12);
        content.addView(commit, lp);

        // A background drawable is what lets older platforms close the popup on outside touches.
        popup.setBackgroundDrawable(roundRect(Color.WHITE, Color.LTGRAY));
        // Together with the background set above, this makes outside touches dismiss the popup
        // without calling the listener.
        popup.setOutsideTouchable(true);
        // Right-aligned under the anchor; the window moves above it when there is no room below.
        PopupWindowCompat.showAsDropDown(popup, anchor, 0, 0, Gravity.END);
    }

    private void markSelected(TextView tag, boolean selected) {
        tag.setTextColor(selected ? COLOR_ACCENT : Color.DKGRAY);
        tag.setBackground(roundRect(Color.TRANSPARENT, selected ? COLOR_ACCENT : Color.LTGRAY));
    }

    /**
     * A strokeColor of 0 means no border. Color.TRANSPARENT is also 0, so passing it draws no
     * border either.
     */
    private GradientDrawable roundRect(int fillColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(dp(4));
        if (strokeColor != 0) {
            drawable.setStroke(dp(1), strokeColor);
        }
        return drawable;
    }

    private int dp(int value) {
        // For example, dp(220) at density 2 gives 440 px. The density is read again on every call.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
