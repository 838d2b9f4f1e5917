/*
 * Feeds the TAN screen's RecyclerView by registering six item delegates with the inherited
 * delegate manager. The edit delegate gets the TanSubmitListener, so a submitted TAN reaches the
 * activity and then the presenter.
 */
package de.belbenia.smartphone.android.module.telranor.ui.inputtan;

import android.app.Activity;

import adapter.EditTanAdapterDelegate;
import adapter.LabelAdapterDelegate;
import adapter.PhotoAdapterDelegate;
import adapter.TelraNorAdapterDelegate;
import adapter.TextAdapterDelegate;
import adapter.TwoLineAdapterDelegate;

import app.delegate.ListDelegateAdapter;

import item.ListItem;

import java.util.List;

public class TanItemAdapter extends ListDelegateAdapter<List<ListItem>> {

    public interface TanSubmitListener {
        void onTanSubmit(String tan);
    }

    public TanItemAdapter(Activity activity, TanSubmitListener listener) {
        delegatesManager.addDelegate(new TwoLineAdapterDelegate(activity));
        delegatesManager.addDelegate(new LabelAdapterDelegate(activity));
        delegatesManager.addDelegate(new EditTanAdapterDelegate(activity, listener));
        delegatesManager.addDelegate(new TelraNorAdapterDelegate(activity));
        delegatesManager.addDelegate(new PhotoAdapterDelegate(activity));
        delegatesManager.addDelegate(new TextAdapterDelegate(activity));
    }
}
