package cat.xltt.com.f930;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the main screen's tabs. The view is inflated from setView(), then init finds the views
 * and initData fills them.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * MainActivity lets back leave the app only when this is true. A tab clears it while it is in
     * multi-select mode, where back ends that mode instead.
     */
    public boolean mAllowExitApp = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setView(), container, false);
        init(view);
        initData(savedInstanceState);
        return view;
    }

    protected abstract int setView();

    protected abstract void init(View view);

    protected abstract void initData(Bundle savedInstanceState);
}
