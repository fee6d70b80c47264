package widgets.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Caches child views of one inflated row. The holder stores itself in the root's tag so a recycled
 * row can find it again.
 */
public class ViewHolder {
    private Context context;
    private View root;
    private int position;
    private final SparseArray<View> views;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        views = new SparseArray<>();
        // Passing parent with attachToRoot false gives correct layout params without adding the
        // row; the list attaches the returned root.
        root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // from() relies on this tag. A convertView not built here has no holder in its tag.
        root.setTag(this);
    }

    // Reuses the holder stored in the tag of a recycled view, or inflates a new one.
    public static ViewHolder from(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }

    public View getRoot() {
        return root;
    }

    // Looks up a child view once and caches it by id.
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = root.findViewById(id);
            // A missing id caches null, so later lookups for it search the tree again.
            views.put(id, view);
        }
        return (T) view;
    }
}
