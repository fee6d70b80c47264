/*
 * Click listener that hands each click, with its view, to the static finish handler of the step 2
 * complete fragment.
 */
package tts.notfound;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final TtsNotFoundStep2CompleteFragment fragment;

    public FinishClickListener(TtsNotFoundStep2CompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TtsNotFoundStep2CompleteFragment.onFinishClick(this.fragment, view);
    }
}
