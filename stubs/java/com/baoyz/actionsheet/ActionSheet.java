// Stand-in for the unserved ActionSheet library: a bottom sheet of option buttons plus a cancel
// button.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen with one button per title and a cancel button below them.
 * A title tap reports its 0-based index and closes the sheet ({@code isCancel} false); the cancel
 * button, back or (if allowed) a tap outside close it with {@code isCancel} true.
 */
public class ActionSheet extends Dialog {
    private final ActionSheetListener mListener;
    private boolean mCancel = true;

    private ActionSheet(Builder builder) {
        super(builder.mContext);
        mListener = builder.mListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(8);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < builder.mOtherTitles.length; i++) {
            final int index = i;
            panel.addView(button(builder.mOtherTitles[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCancel = false;
                    if (mListener != null) {
                        mListener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dismiss();
                }
            }));
        }
        View cancel = button(builder.mCancelTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = pad;
        panel.addView(cancel);
        setContentView(panel);
        setCanceledOnTouchOutside(builder.mCancelableOnTouchOutside);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDismiss(ActionSheet.this, mCancel);
                }
            }
        });
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Starts building a sheet. The fragment manager is not needed: the sheet is a plain dialog.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    private TextView button(String title, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(title);
        button.setTextSize(16);
        button.setTextColor(Color.rgb(0x00, 0x7a, 0xff));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(14), 0, dp(14));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        button.setBackground(background);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(1);
        button.setLayoutParams(lp);
        return button;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    /** Collects the sheet's titles and listener. */
    public static class Builder {
        private final Context mContext;
        private String mCancelTitle;
        private String[] mOtherTitles = new String[0];
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelTitle = title;
            return this;
        }

        /** Button titles, top to bottom; their indices are reported by onOtherButtonClick. */
        public Builder setOtherButtonTitles(String... titles) {
            mOtherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /** Creates and shows the sheet. */
        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(this);
            sheet.show();
            return sheet;
        }
    }

    /** Sheet callbacks. */
    public interface ActionSheetListener {
        /** The sheet closed; {@code isCancel} is false only after a title button was tapped. */
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        /** The title at {@code index} (0-based, in setOtherButtonTitles order) was tapped. */
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
