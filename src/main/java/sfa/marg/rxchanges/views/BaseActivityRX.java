package sfa.marg.rxchanges.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseActivityRX extends AppCompatActivity implements Observer {

    // each subclass provides the model it is interested in,
    // so that we can keep it generic and not use any specific model.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may return null to stay unsubscribed. getModel() runs before the subclass's
        // own onCreate body continues.
        Observable observable = getModel();
        if (observable != null) {
            observable.addObserver(this);
        }
    }

    public abstract Observable getModel();
}
