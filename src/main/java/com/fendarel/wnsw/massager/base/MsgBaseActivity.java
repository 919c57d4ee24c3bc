/*
 * Base screen that subclasses fill in through the abstract methods. onCreate sets the layout,
 * registers the activity with ActivityManager, colours the status bar and builds one
 * ProgressDialog. It then wires the optional back button, title and right-hand text view, and
 * calls initView and initData, in that order. The progress dialog helpers refuse to act once the
 * activity is finishing or destroyed. onDestroy unregisters the activity and closes a dialog that
 * is still showing.
 */
package com.fendarel.wnsw.massager.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.ActivityManager;
import com.fendarel.wnsw.util.StatusBarUtil;

public abstract class MsgBaseActivity extends AppCompatActivity {
    /**
     * Always this activity; it is set in onCreate before the dialog is built from it.
     */
    protected Context mContext;
    protected ProgressDialog mProgressDialog;
    protected TextView tvTitle;
    protected ImageView ivBack;
    /**
     * Holds the tv_help view, and stays null in layouts that lack that id.
     */
    protected TextView mTvRight;

    public abstract int getLayoutId();

    protected abstract String setTitle();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Called twice in onCreate, so it should return the same text both times; null hides the right
     * view and leaves onRightClick unwired.
     */
    protected abstract String setRightTitle();

    protected abstract void onRightClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise all
        // return null.
        setContentView(getLayoutId());
        mContext=this;
        ActivityManager.getInstance().addActivity(this);
        setStatusBar();
        // Built once per activity from mContext, which must already be assigned at this point.
        mProgressDialog=new ProgressDialog(mContext);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        ivBack=(ImageView)findViewById(R.id.iv_title_back);
        // Each title view is optional and is wired only when the layout contains its id.
        if(ivBack!=null){
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if(tvTitle!=null){
            tvTitle.setText(setTitle());
        }
        mTvRight=(TextView)findViewById(R.id.tv_help);
        if(mTvRight!=null){
            if(setRightTitle()!=null){
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText(setRightTitle());
                mTvRight.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onRightClick();
                    }
                });
            }else{
                mTvRight.setVisibility(View.GONE);
            }
        }
        // Subclass hooks run last, after every base field is filled, so initView can use tvTitle,
        // mTvRight and mProgressDialog.
        initView();
        initData();
    }

    /**
     * Protected so a subclass can override it to use another colour or skip the status bar tint.
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_massage_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        // A dialog left open by a finishing screen closes with it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * If the string lookup throws, str stays empty and the overload below then shows nothing.
     */
    public void showProgressDialog() {
        String str = "";
        try {
            str = getResources().getString(R.string.loding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog(str);
    }

    public void showProgressDialog(String message) {
        // An empty message is ignored, and a dialog already showing is not shown again. A
        // finishing or destroyed activity no longer has a window for it, and Android throws when a
        // dialog is shown on such a window.
        if ((!TextUtils.isEmpty(message)) && (this.mProgressDialog != null) && (!this.mProgressDialog.isShowing()) && (this.mContext != null) && (!isFinishing()) && (!isDestroyed())) {
            this.mProgressDialog.setMessage(message);
            this.mProgressDialog.setCanceledOnTouchOutside(false);
            // The back key can cancel the dialog; a tap outside it cannot.
            this.mProgressDialog.setCancelable(true);
            try {
                this.mProgressDialog.show();
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same liveness guards as the show path, plus isShowing so a hidden dialog is left
     * alone.
     */
    public void dismissProgressDialog() {
        // This is also skipped once the activity is finishing; onDestroy then closes a dialog still
        // showing.
        if ((this.mProgressDialog != null) && (this.mProgressDialog.isShowing()) && (this.mContext != null) && (!isFinishing()) && (!isDestroyed())){
            this.mProgressDialog.dismiss();
        }
    }
}
