package com.renterix.xdkd.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renterix.xdkd.R;

/**
 * A dialog with an optional title, a tip and one confirm button. Confirming calls the listener
 * and then closes the dialog; back or a tap outside only closes it.
 */
public class DialogSimpleFragment extends DialogFragment {

    private String mTitle;
    private String mTip;
    private String mConfirmText;
    private float mTipTextSize;
    private FDialogOnConfirmClickListener mListener;

    public DialogSimpleFragment(String title, String tip, String confirmText) {
        mTitle = title;
        mTip = tip;
        mConfirmText = confirmText;
    }

    public void setOnConfirmClickListener(FDialogOnConfirmClickListener listener) {
        mListener = listener;
    }

    /**
     * The size is in sp; 0 keeps the layout's size.
     */
    public void setSimpleTipTextSize(float size) {
        mTipTextSize = size;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with the activity's own inflater, so the view the listener gets has the
        // activity as its context.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_simple, container, false);
        TextView title = (TextView) view.findViewById(R.id.dialog_simple_title);
        title.setText(mTitle);
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        TextView tip = (TextView) view.findViewById(R.id.dialog_simple_tip);
        tip.setText(mTip);
        if (mTipTextSize > 0) {
            tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTipTextSize);
        }
        Button confirm = (Button) view.findViewById(R.id.dialog_simple_confirm);
        confirm.setText(mConfirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirmClick(v);
                }
                dismiss();
            }
        });
        return view;
    }

    public interface FDialogOnConfirmClickListener {
        void onConfirmClick(View view);
    }
}
