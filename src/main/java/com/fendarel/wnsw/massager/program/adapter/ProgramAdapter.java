/*
 * Lists ProgramBean entries with a title, a description and a check mark, and hands taps back to
 * the registered OnItemClickLisetener. The owning screen therefore decides what a selection means.
 * refreshData replaces the contents in place and redraws every row.
 */
package com.fendarel.wnsw.massager.program.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.ProgramBean;

import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder> {

    private Context context;
    private List<ProgramBean> datas;


    public ProgramAdapter(Context context, List<ProgramBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_item_program, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ProgramBean programBean = datas.get(position);
        holder.tvTitle.setText(programBean.getTitle());
        holder.tvDesc.setText(programBean.getDesc());
        holder.tvPos.setText(programBean.getTitle());
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when an item is checked or unchecked.
        holder.ivSelect.setVisibility(programBean.isCheck() ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks are ignored while no listener is set. The listener receives the position
                // this row was bound at.
                if (onItemClickLisetener != null) {
                    onItemClickLisetener.onItermClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDesc, tvPos;
        ImageView img,ivSelect;

        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            img = (ImageView) view.findViewById(R.id.iv_program);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            tvPos = (TextView) view.findViewById(R.id.tv_program_pos);
        }
    }

    /**
     * Empties and refills the list given to the constructor, so the caller's own list object
     * changes too. That list must not be null, and notifyDataSetChanged then rebinds every row.
     */
    public void refreshData(List<ProgramBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Callback for a tapped row; the int is the row's index in the adapter's list.
     */
    public interface OnItemClickLisetener {
        void onItermClick(int position);
    }

    private OnItemClickLisetener onItemClickLisetener;

    public void setOnItemClickLisetener(OnItemClickLisetener onItemClickLisetener) {
        this.onItemClickLisetener = onItemClickLisetener;
    }
}
