/*
 * Shows a list of FangAnBean items, each with its use count, name and picture, and opens
 * HotProgramActivity for the tapped item. The list passed to the constructor is kept by reference,
 * so changes the caller makes to it appear here after a notify call, and getItemCount reads its
 * size directly.
 */
package com.fendarel.wnsw.massager.program.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.hotprogram.HotProgramActivity;
import com.fendarel.wnsw.massager.model.ProgramBean;

import java.util.ArrayList;
import java.util.List;

public class DIYProgramAdapter  extends RecyclerView.Adapter<DIYProgramAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The constructor always overwrites this starting list with the caller's list.
     */
    private List<ProgramBean.DataBean.FangAnBean> datas = new ArrayList<>();

    public DIYProgramAdapter(Context context, List<ProgramBean.DataBean.FangAnBean> datas) {
        mContext = context;
        this.datas = datas;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rv_diy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProgramBean.DataBean.FangAnBean bean = datas.get(position);
        // The count is placed in front of the text_use_num string, so a count of 12 shows as 12
        // followed by that text.
        holder.mTvCategoryNum.setText(bean.getCount() + mContext.getResources().getString(R.string.text_use_num));
        holder.mTvCategory.setText(bean.getName());
        Glide.with(MyApplication.getmContext()).load(bean.getPicUrl()).into(holder.mIvCategory);
        //item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean's nameFlag, not the row index, under the key POSITION.
                Intent intent = new Intent(mContext, HotProgramActivity.class);
                intent.putExtra("POSITION",bean.getNameFlag());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the row's views once per inflated row, so later binds do not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCategory;
        TextView mTvCategory;
        TextView mTvCategoryNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvCategory = (ImageView) itemView.findViewById(R.id.iv_category);
            mIvCategory = (ImageView) itemView.findViewById(R.id.iv_category);
            mTvCategory = (TextView) itemView.findViewById(R.id.tv_category);
            mTvCategoryNum = (TextView) itemView.findViewById(R.id.tv_category_num);
        }
    }
}
