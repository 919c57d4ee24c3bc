/*
 * ViewHolder that can inflate its own row from a layout id and look up views inside that row.
 */
package fenrolix.com.taxilibrary.view;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView的ViewHolder基类，可直接由布局id创建
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public BaseHolder(ViewGroup parent, @LayoutRes int resId) {
        // attachToRoot is false: the parent supplies the layout params, but RecyclerView adds the
        // row itself later.
        this(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
