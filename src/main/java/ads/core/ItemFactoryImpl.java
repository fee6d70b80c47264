/*
 * Item factory that returns a new ItemImpl on each create() call.
 */
package ads.core;

import ads.items.Item;
import ads.items.ItemFactory;

public final class ItemFactoryImpl implements ItemFactory {
    @Override
    public Item create() {
        return new ItemImpl();
    }
}
