/*
 * Shows a full-width popup for choosing male, female or cancel; each choice closes the popup and
 * then calls the optional OnItemClickListener.
 */
package com.fendarel.wnsw.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fendarel.wnsw.R;

public class SelectSexPopup extends PopupWindow {

    private Context mContext;
    private View mRootView;

    public SelectSexPopup(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Focus and outside touch let the back key or an outside tap close the popup, and the empty
     * background drawable lets outside taps reach it on older platform versions.
     */
    private void init() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_sex, null);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(mRootView);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        // A tap on the root area that no button handles just closes the popup, and the listener
        // isn't told.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mRootView.findViewById(R.id.btn_me_gender_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the listener always sees the popup
                // closed.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onCancelClick();
                }
            }
        });
        mRootView.findViewById(R.id.rb_me_gender_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onMaleClick();
                }
            }
        });
        mRootView.findViewById(R.id.rb_me_gender_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onFemaleClick();
                }
            }
        });
    }

    /**
     * One method per button; a root-area tap calls none of them.
     */
    public interface OnItemClickListener {
        void onCancelClick();
        void onMaleClick();
        void onFemaleClick();
    }

    /**
     * Null until setOnItemClickListener is called; the handlers check it on each click, so choices
     * made before then only close the popup.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
