package app.calendar2;

import androidx.fragment.app.Fragment;

public class FragmentUtils {
    public static void replaceFragment(androidx.fragment.app.m_2 fragmentManager, int containerId, Fragment fragment, String str) {
        try {
            androidx.fragment.app.v_2 transaction = fragmentManager.l();
            transaction.r(containerId, fragment, str);
            transaction.i();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
