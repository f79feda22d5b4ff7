// Stands in for androidx.viewbinding:viewbinding (its AAR is not served here): the interface the
// checked-in binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
