package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basefragment.AbstractBaseFragment;

abstract public class BaseLayoutFragment extends AbstractBaseFragment {

    @Override
    public void A0(Bundle bundle) {
        super.A0(bundle);
    }

    @Override
    public View E0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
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

    abstract public int getLayoutId();

    abstract public void initViews();

    abstract public void initData();

    @Override
    public void u0(Bundle bundle) {
        super.u0(bundle);
        initViews();
        initData();
    }

}
