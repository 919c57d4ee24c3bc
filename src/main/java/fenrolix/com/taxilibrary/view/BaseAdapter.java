/*
 * Abstract RecyclerView adapter over one held list. The framework's view-type, create and bind
 * callbacks pass straight to the subclass's three abstract methods, while item count and item
 * lookups come from the list. Each mutator changes the list and then refreshes the whole view with
 * notifyDataSetChanged.
 */
package fenrolix.com.taxilibrary.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类，持有数据列表
 */
public abstract class BaseAdapter<T, H extends BaseHolder> extends RecyclerView.Adapter<H> {

    protected Context context;
    private List<T> dataList;

    public BaseAdapter(Context context) {
        this(context, null);
    }

    public BaseAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes a fresh empty ArrayList; any other list is held as it is, so changes
        // made here also show in the caller's list, and the other way round.
        dataList = list == null ? new ArrayList<T>() : list;
    }

    public abstract int getCustomViewType(int position);

    public abstract H createCustomViewHolder(ViewGroup parent, int viewType);

    public abstract void bindCustomViewHolder(H holder, int position);

    @Override
    public int getItemViewType(int position) {
        return getCustomViewType(position);
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCustomViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        bindCustomViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * 用新数据替换列表内容
     */
    public void fillList(List<T> list) {
        // Clearing comes first, so passing getDataList() itself ends with an empty list.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        dataList.remove(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException, and no refresh follows.
        dataList.remove(position);
        notifyDataSetChanged();
    }
}
