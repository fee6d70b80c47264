/*
 * Adds item click handling to a RecyclerView. One instance is stored per RecyclerView as the tag
 * R.id.item_click_support, and attachTo returns the instance already stored or builds a new one.
 * The constructor passes attachListener to recyclerView.o, and that listener's b callback gives
 * each view it receives the shared click handler. The handler turns the tapped view into an
 * adapter position and passes it to the registered OnItemClickListener.
 */
package loseweight.weightloss.buttlegsworkout.views.weightsetdialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private ItemClickSupport.OnItemClickListener itemClickListener;
    private ItemClickSupport.OnItemLongClickListener itemLongClickListener;
    /**
     * Finds the tapped view's holder through recyclerView.l0 and forwards its adapter position, so
     * the handler gets the item index rather than a child index.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.l0(v);
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    };
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void a(View view) {
        }

        @Override
        public void b(View view) {
            // A view only gets a handler if a listener is already registered when it reaches this
            // callback, so setOnItemClickListener belongs right after attachTo.
            if (itemClickListener != null) {
                view.setOnClickListener(onClickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(onLongClickListener);
            }
        }
    };

    private ItemClickSupport(RecyclerView view) {
        this.recyclerView = view;
        // attachTo reads this tag, so a second attachTo on the same RecyclerView returns this
        // instance instead of registering the listener again.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.o(attachListener);
    }

    public static ItemClickSupport attachTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public static interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position, View v);
    }

    public static interface OnItemLongClickListener {
    }


}
