package sfa.manager.activitymanager.com.manager;

public interface InterfaceItemCategory {
    /**
     * Called by StocklistProductAdapter with the position of the tapped row.
     */
    void onItemClickCategory(int position);
}
