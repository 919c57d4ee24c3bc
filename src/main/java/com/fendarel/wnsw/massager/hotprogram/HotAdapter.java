/*
 * Shows a ranked list of DIY programs in a RecyclerView, with one extra footer row after the last
 * program that reports whether more pages are loading. The adapter keeps its own list: the
 * constructor and updateData append to it, clearData empties it, and each change calls
 * notifyDataSetChanged. getItemCount, getItemViewType and onBindViewHolder all treat the final
 * position as the footer, so view type 0 is a program row and type 1 is the footer. The footer's
 * text comes from the isNoMoreData flag, which the caller sets before appending a page.
 */
package com.fendarel.wnsw.massager.hotprogram;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.diy.EditProgramActivity;
import com.fendarel.wnsw.massager.model.DIYProgramBean;

import java.util.ArrayList;
import java.util.List;

public class HotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The adapter's own list: the constructor copies the caller's elements into it, so later
     * appends and clears never change the list passed in.
     */
    List<DIYProgramBean> datas = new ArrayList<>();
    /**
     * Read only when the footer is bound. Setting it does not redraw, so the change shows after
     * the next notifyDataSetChanged.
     */
    private boolean isNoMoreData = false;

    public HotAdapter(Context mContext, List<DIYProgramBean> datas) {
        this.mContext = mContext;
        this.datas.addAll(datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 from getItemViewType gets the footer layout, and every other type gets a
        // program row.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.rv_hot_program,
                    parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.footer_view,
                    parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 5 programs getItemCount is 6, so positions 0 to 4
        // are type 0 and position 5 is type 1.
        if (position < getItemCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getItemCount() - 1) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final DIYProgramBean bean = datas.get(position);
            int index = bean.getIndex();
            // An index below 4 hides the number and shows a badge image, with a separate image for
            // 1, 2 and 3. Both branches set both visibilities because a recycled row may come from
            // the other case.
            if (index < 4) {
                viewHolder.tvIndex.setVisibility(View.GONE);
                viewHolder.ivIndex.setVisibility(View.VISIBLE);
                if (index == 1) {
                    viewHolder.ivIndex.setImageResource(R.mipmap.icon_no1);
                } else if (index == 2) {
                    viewHolder.ivIndex.setImageResource(R.mipmap.icon_no2);
                } else if (index == 3) {
                    viewHolder.ivIndex.setImageResource(R.mipmap.icon_no3);
                }
            } else {
                viewHolder.tvIndex.setVisibility(View.VISIBLE);
                viewHolder.ivIndex.setVisibility(View.GONE);
            }

            // Loads the avatar with the application context rather than mContext.
            Glide.with(MyApplication.getmContext()).load(bean.getHeadimgurl()).into(viewHolder.ivHeader);

            // The number text is set even when it is hidden, so a recycled row that switches to an
            // index of 4 or more shows its own value.
            viewHolder.tvIndex.setText(index + "");
            viewHolder.tvNickName.setText(bean.getNickname() + "");
            viewHolder.tvProgramName.setText(bean.getName() + "");
            viewHolder.tvHotNum.setText(mContext.getResources().getString(R.string.text_hot) + bean.getCount());

            // A tap opens EditProgramActivity with TYPE 4 and this row's bean as extras. The bean
            // is final so the listener can capture it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EditProgramActivity.class);
                    intent.putExtra("TYPE", 4);
                    intent.putExtra("DIY_BEAN", bean);
                    mContext.startActivity(intent);
                }
            });

        } else {
            FooterViewHolder footerHolder = (FooterViewHolder)holder;
            // At the end of the data the footer shows the no-more text without a spinner;
            // otherwise it shows the loading text with a spinner.
            if (isNoMoreData) {
                footerHolder.tvTips.setText(mContext.getResources().getString(R.string.no_more_data));
                footerHolder.progressBar.setVisibility(View.GONE);
            } else {
                footerHolder.tvTips.setText(mContext.getResources().getString(R.string.loding));
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends a page after the earlier ones, then redraws all rows, which also rebinds the footer
     * with the current isNoMoreData.
     */
    public void updateData(List<DIYProgramBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * After clearing, getItemCount is 0, so the footer disappears as well.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public boolean isNoMoreData() {
        return isNoMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        isNoMoreData = noMoreData;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; otherwise one extra slot is added for
        // the footer.
        return datas.size() == 0 ? 0 : datas.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvIndex;
        TextView tvNickName;
        TextView tvProgramName;
        TextView tvHotNum;
        ImageView ivIndex;
        ImageView ivHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            tvNickName = (TextView) itemView.findViewById(R.id.tv_nick_name);
            tvProgramName = (TextView) itemView.findViewById(R.id.tv_program_name);
            tvHotNum = (TextView) itemView.findViewById(R.id.tv_hot_num);
            ivIndex = (ImageView) itemView.findViewById(R.id.iv_index);
            ivHeader = (ImageView) itemView.findViewById(R.id.iv_category);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView tvTips;
        ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvTips = (TextView)itemView.findViewById(R.id.tv_tips);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar);
        }
    }
}
