/*
 * A compound row that shows one daily task: icon, title, progress count over total, description
 * and an action button. setData fills it from a TaskBean.ReturnListBean and picks the button
 * state, which is stored as the button's tag: 0 go, 1 claim, 2 completed. A click hands that tag
 * and the bean to the registered OnClickCallBack.
 */
package com.fendarel.wnsw.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.TaskBean;

public class DailyTaskView extends LinearLayout {
    private View mRootView;
    private Context mContext;
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvTitle2;
    private TextView mTvCount;
    private TextView mTvTotal;
    private TextView mTvDesc;
    private TextView mTvGo;
    /**
     * May be null; the listener set in setData checks before calling it.
     */
    private OnClickCallBack clickCallBack;

    public void setClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public DailyTaskView(Context context) {
        this(context, null);
    }

    public DailyTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's children to this view, so the
        // findViewById calls below search them.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_daily_task, this);
        mIvIcon = ((ImageView) findViewById(R.id.iv_icon));
        mTvTitle = ((TextView) findViewById(R.id.tv_title));
        mTvTitle2 = ((TextView) findViewById(R.id.tv_title2));
        mTvCount = ((TextView) findViewById(R.id.tv_count));
        mTvTotal = ((TextView) findViewById(R.id.tv_total));
        mTvDesc = ((TextView) findViewById(R.id.tv_desc));
        mTvGo = ((TextView) findViewById(R.id.tv_go));
        // Tag 0 is the initial state; the click handler casts the tag to Integer, so every state
        // must store one.
        mTvGo.setTag(0);
    }

    public void setmTvCount(String mTvCount) {
        this.mTvCount.setText(mTvCount);
    }

    public void setmTvTotal(String mTvTotal) {
        this.mTvTotal.setText(mTvTotal);
    }

    public void setmIvIcon(String url) {
        // The image loads asynchronously into mIvIcon, with the request tied to mContext.
        Glide.with(mContext).load(url).into(mIvIcon);
    }

    public void setmTvTitle(String mTvTitle) {
        this.mTvTitle.setText(mTvTitle);
    }

    public void setmTvTitle2(String mTvTitle2) {
        this.mTvTitle2.setText(mTvTitle2);
    }

    public void setmTvDesc(String mTvDesc) {
        this.mTvDesc.setText(mTvDesc);
    }

    public void setmTvGo(String mTvGo) {
        this.mTvGo.setText(mTvGo);
    }

    public void setComplete(){
        mTvGo.setTextColor(Color.parseColor("#FFFFFF"));
        mTvGo.setBackgroundResource(R.drawable.btn_red_task_complete_bg);
        mTvGo.setText("已完成");
        mTvGo.setTag(2);
    }
    /**
     * Unlike setComplete, the background is left unchanged, so any earlier background stays.
     */
    public void setHave(){
        mTvGo.setTextColor(Color.parseColor("#FFFFFF"));
        mTvGo.setText("领取");
        mTvGo.setTag(1);
    }


    /**
     * Any later setData call replaces this listener with its own, and a later call here replaces
     * that one in turn.
     */
    public void setOnClick(OnClickListener clickListener){
        mTvGo.setOnClickListener(clickListener);
    }
    public void setData(final TaskBean.ReturnListBean bean){
        setmIvIcon(bean.getImage());
        setmTvCount(bean.getTaskCount()+"");
        setmTvTotal("/"+bean.getCount());
        setmTvDesc(bean.getDescribe());
        setmTvTitle(bean.getTitle());
        // Cleared on every call; only the title match below fills it.
        setmTvTitle2("");
        // Completion is tested first; the claim state applies only when fewer rewards have been
        // claimed than tasks done. Otherwise the button goes back to its start state, so a reused
        // view carries nothing over from earlier data.
        if (bean.getCount()==bean.getLiqucount()){
            setComplete();
        }else if (bean.getLiqucount()<bean.getTaskCount()){
            setHave();
        }else {
            mTvGo.setText(R.string.daily_task_go);
            mTvGo.setTag(0);
        }
        // Matching titles hide the progress numbers and show the unlimited text, while the button
        // state chosen above is kept.
        if (bean.getTitle().contains("推荐新人")){
            mTvCount.setVisibility(GONE);
            mTvTotal.setVisibility(GONE);
            mTvTitle2.setText("不限次数");
        }
        mTvGo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack!=null){
                    clickCallBack.onClick((Integer) v.getTag(),bean);
                }
            }
        });
    }


    public interface OnClickCallBack{
        /**
         * type is the button's tag at click time: 0 go, 1 claim, 2 completed.
         */
        void onClick(int type,TaskBean.ReturnListBean bean);
    }
}
