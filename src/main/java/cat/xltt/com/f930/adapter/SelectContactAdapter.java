package cat.xltt.com.f930.adapter;

import android.content.Context;

/**
 * The stored contacts on the recipient picker: the same rows with a check mark as the import list.
 */
public class SelectContactAdapter extends ContactImportAdapter {

    public SelectContactAdapter(Context context) {
        super(context);
    }
}
