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

    public void initListeners() {
    }

    @Override
    public void A0(Bundle bundle) {
        super.A0(bundle);
    }

    @Override
    public View E0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    @Override
    public void F0() {
        super.F0();
        try {
            if (adHelper != null) {
                adHelper.onDestroy(q());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void H0() {
        super.H0();
    }

    @Override
    public void Q0() {
        super.Q0();
    }

    @Override
    public void V0() {
        super.V0();
    }

    @Override
    public void u0(Bundle bundle) {
        super.u0(bundle);
        initViews();
        initData();
    }

    protected final View getViewById(int i) {
        return d0() != null ? d0().findViewById(i) : null;
    }
}
