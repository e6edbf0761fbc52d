package cn.cylemex.livegz.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the target view while the watched text is not empty and disables it otherwise.
 */
public class EditTextEnableViewWatcher implements TextWatcher {

    private final View target;

    public EditTextEnableViewWatcher(View target) {
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        target.setEnabled(s.length() > 0);
    }
}
