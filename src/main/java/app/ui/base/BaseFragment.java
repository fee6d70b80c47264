/*
 * Base for fragments that inflate getLayoutId without attaching it to the parent, call initViews
 * and then initData once the host activity is created, and release an optional ad holder on
 * destroy.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import adholder.AdHolder;

public abstract class BaseFragment extends Fragment {

    protected AdHolder adHelper;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void initListeners() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An exception while releasing the ad holder is printed and swallowed, so destruction
        // completes.
        try {
            if (adHelper != null) {
                adHelper.onDestroy(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initViews();
        initData();
    }

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    protected final View getViewById(int id) {
        return getView() != null ? getView().findViewById(id) : null;
    }
}
