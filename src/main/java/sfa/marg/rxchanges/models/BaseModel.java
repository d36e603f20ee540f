package sfa.marg.rxchanges.models;

import java.util.Observable;

/**
 * Every notifyObservers(arg) call reaches the observers, even when the argument is unchanged.
 */
public class BaseModel extends Observable {
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
    // Make sure to call setChanged() before notifyObservers() so that
    // you don't miss any Observer updates.
}
