/*
 * A Dialog whose three constructors pass straight through to Dialog's own. It adds a title string
 * and a list of SuggestionDialogModel entries as private fields.
 */
package cn.cylemex.livegz.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import cn.cylemex.livegz.model.SuggestionDialogModel;

import java.util.List;

/**
 * 建议或投诉选择弹出框
 **/
public class SuggestionDialog  extends Dialog {

    private String title;
    private List<SuggestionDialogModel> items;

    public SuggestionDialog(@NonNull Context context) {
        super(context);
    }

    public SuggestionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The protected form also sets whether the dialog can be cancelled and which listener runs
     * when it is.
     */
    protected SuggestionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
