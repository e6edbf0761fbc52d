/*
 * Builds a confirm-style dialog with an optional top image, title, message and up to two buttons.
 * Callers chain Builder setters and then call create(). create() inflates the default layout or
 * takes a supplied view, hides each part whose value was left unset, and wires button clicks to
 * the stored DialogInterface listeners. The Builder only records values: no view is touched until
 * create(), and the dialog it returns is not yet shown.
 */
package cn.cylemex.livegz.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylemex.livegz.R;

/**
 * 登出dialog
 */

public class LogoutDialog extends Dialog {

    public LogoutDialog(Context context) {
        super(context);
    }

    public LogoutDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds every option until create(). Each setter returns the builder so calls can be chained.
     */
    public static class Builder {

        private Context context;
        private int topImageId;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        private DialogInterface.OnClickListener positiveButtonClickListener,
                negativeButtonClickListener;

        private Drawable drawable = null;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A resource id of 0, which is also the default, hides the top image instead of loading
         * one.
         */
        public Builder setTopImage(int id) {
            this.topImageId = id;
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog message from String
         *
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Used only when a title is set. setCompoundDrawables draws nothing unless the drawable's
         * bounds were set before it is passed in.
         */
        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /**
         * Set a custom content view for the Dialog, used in place of the default layout.
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            // A custom view must still contain views with the ids top_image, title, updateContent,
            // sure_layout, ok, quit_layout and cancel. create() uses every lookup result without a
            // null check.
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(
                String positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(
                String negativeButtonText,
                DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public LogoutDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // instantiate the dialog with the custom Theme
            final LogoutDialog dialog = new LogoutDialog(context, R.style.DialogStyle);
            View layout;
            if (contentView != null) {
                // add the contentView to the dialog body
                layout = contentView;
            } else {
                layout = inflater.inflate(
                        R.layout.dialog_logout_reminder, null);
            }
            // The layout fills the dialog window in both directions. The same params are passed
            // again to setContentView at the end.
            layout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            ImageView topImage = (ImageView) layout.findViewById(R.id.top_image);
            if (topImageId == 0) {
                topImage.setVisibility(View.GONE);
            } else {
                topImage.setImageResource(topImageId);
            }

            TextView title_text = (TextView) layout.findViewById(R.id.title);
            // A null title hides the title text, and any drawable is then ignored.
            if (title == null) {
                title_text.setVisibility(View.GONE);

            } else {
                if (drawable != null) {
                    title_text.setCompoundDrawables(drawable, null, null, null);
                }
                title_text.setText(title);
            }

            TextView messageTv = (TextView) layout.findViewById(R.id.updateContent);
            // A null message hides the message text.
            if (message == null) {
                messageTv.setVisibility(View.GONE);
            } else {
                messageTv.setText(message);
            }

            RelativeLayout sureLayout = (RelativeLayout) layout.findViewById(R.id.sure_layout);
            final TextView sureText = (TextView) layout.findViewById(R.id.ok);
            // if positive button is set
            if ((!TextUtils.isEmpty(positiveButtonText)) && (positiveButtonClickListener != null)) {
                sureText.setText(positiveButtonText);
                sureLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else {
                // if no confirm button just set the visibility to GONE
                sureLayout.setVisibility(View.GONE);
            }

            RelativeLayout quitLayout = (RelativeLayout) layout.findViewById(R.id.quit_layout);
            TextView quitText = (TextView) layout.findViewById(R.id.cancel);

            // Unlike the positive button, the click target here is only the text view, not its
            // layout. The dialog is not dismissed, so the listener must dismiss it if that is
            // wanted.
            if ((!TextUtils.isEmpty(negativeButtonText)) && (negativeButtonClickListener != null)) {
                quitText.setText(negativeButtonText);
                quitText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });

            } else {
                quitLayout.setVisibility(View.GONE);
            }

            // positive text without a listener: the button only closes the dialog
            if ((positiveButtonText != null) && ((negativeButtonText == null) && (positiveButtonClickListener == null))) {
                sureLayout.setVisibility(View.VISIBLE);
                sureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            // The dialog is returned unshown; the caller must call show().
            dialog.setContentView(layout, params);
            return dialog;
        }
    }

}
