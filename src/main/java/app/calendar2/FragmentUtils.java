/*
 * Replaces the fragment in a container with the given one under a tag and commits the transaction,
 * which runs asynchronously. Any exception, such as one from a commit after the state is saved, is
 * printed and swallowed, so the caller gets no failure signal.
 */
package app.calendar2;

import androidx.fragment.app.Fragment;

public class FragmentUtils {
    public static void replaceFragment(androidx.fragment.app.FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        try {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, fragment, tag);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
