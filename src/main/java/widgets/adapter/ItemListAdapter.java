/*
 * Base adapter that shows a List of items using one row layout. getView gets a ViewHolder, which
 * inflates layoutId for a new row or reuses the holder stored on a recycled view. It passes that
 * holder to the subclass's bindView with the item at that position and returns the holder's root.
 * Item ids are the positions themselves.
 */
package widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected final int layoutId;

    public ItemListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.from(context, convertView, parent, layoutId, position);
    }

    /**
     * Runs for every row, reused ones included, so it must set every view it touches.
     */
    public abstract void bindView(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = obtainHolder(position, convertView, parent);
        bindView(holder, getItem(position), position);
        return holder.getRoot();
    }
}
