/*
 * Gives subclasses of AbstractBaseFragment a layout-and-init flow. onCreateView inflates
 * getLayoutId without attaching it, and onActivityCreated then calls initViews before initData, so
 * both run with the view already in place.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basefragment.AbstractBaseFragment;

abstract public class BaseLayoutFragment extends AbstractBaseFragment {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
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

    abstract public int getLayoutId();

    abstract public void initViews();

    abstract public void initData();

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initViews();
        initData();
    }

}
