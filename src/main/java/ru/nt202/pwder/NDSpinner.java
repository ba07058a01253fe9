package ru.nt202.pwder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that also notifies its listener when the already-selected item is chosen again, so
 * reselecting a site still fills the site field.
 */
public class NDSpinner extends AppCompatSpinner {
    public NDSpinner(Context context) {
        super(context);
    }

    public NDSpinner(Context context, @Nullable AttributeSet atts) {
        super(context, atts);
    }

    public NDSpinner(Context context, @Nullable AttributeSet atts, int defStyleAttr) {
        super(context, atts, defStyleAttr);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Compared before the super call, which changes the selected position.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null)
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null)
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
    }
}
