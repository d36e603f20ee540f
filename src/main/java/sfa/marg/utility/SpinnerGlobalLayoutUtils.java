package sfa.marg.utility;

import android.view.ViewTreeObserver;
import android.widget.Spinner;

/**
 * Once a spinner has been laid out, drops its dropdown below it instead of over it.
 */
public class SpinnerGlobalLayoutUtils {

    public void setOnGlobalLayoutListener(final Spinner spinner) {
        spinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                spinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                spinner.setDropDownVerticalOffset(spinner.getHeight());
            }
        });
    }
}
