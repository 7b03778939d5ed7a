/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves:
 * collects the settings of an options picker.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.support.annotation.ColorInt;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private Integer cancelColor;
    private Integer submitColor;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setCancelColor(@ColorInt int textColorCancel) {
        cancelColor = textColorCancel;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(@ColorInt int textColorConfirm) {
        submitColor = textColorConfirm;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        // The library builds a picker of scrolling wheels, but here the picker is an alert dialog
        // list.
        return new OptionsPickerView<>(context, listener, cancelColor, submitColor);
    }
}
