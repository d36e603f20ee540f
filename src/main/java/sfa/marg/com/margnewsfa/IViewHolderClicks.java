/*
 * Callback that reports which list position, pos, was clicked.
 */
package sfa.marg.com.margnewsfa;

public interface IViewHolderClicks {
    void onItemCLick(int pos);
}
