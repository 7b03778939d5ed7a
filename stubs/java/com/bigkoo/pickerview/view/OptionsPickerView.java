/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves:
 * a one-column options picker shown as a dialog with a single-choice list and cancel / confirm
 * buttons. Confirming hands the chosen index to the listener as options1 (the other two are 0); with no
 * options confirming still hands 0.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final Integer mCancelColor;
    private final Integer mSubmitColor;
    private List<T> mItems = new ArrayList<>();
    private int mSelected;

    /** Made by OptionsPickerBuilder.build(); a null colour keeps the dialog's own. */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, Integer cancelColor, Integer submitColor) {
        mContext = context;
        mListener = listener;
        mCancelColor = cancelColor;
        mSubmitColor = submitColor;
    }

    /** The list is read each time the picker is shown. */
    public void setPicker(List<T> optionsItems) {
        mItems = optionsItems == null ? new ArrayList<T>() : optionsItems;
    }

    public void show() {
        final CharSequence[] names = new CharSequence[mItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(mItems.get(i));
        }
        if (mSelected >= names.length) {
            mSelected = 0;
        }
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setSingleChoiceItems(names, mSelected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSelected = which;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onOptionsSelect(mSelected, 0, 0,
                                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                        }
                    }
                })
                .show();
        if (mCancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
        }
        if (mSubmitColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
        }
    }
}
