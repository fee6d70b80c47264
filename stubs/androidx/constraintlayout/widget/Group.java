// Stand-in for androidx.constraintlayout (not served by Maven Central): Group, an invisible helper whose visibility is copied to the sibling views listed in app:constraint_referenced_ids.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class Group extends View {
    private String[] referencedNames = new String[0];
    private int[] referencedIds;

    public Group(Context context) {
        this(context, null);
    }

    public Group(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Group(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String ids = attrs == null ? null : attrs.getAttributeValue(ConstraintLayout.APP_NS, "constraint_referenced_ids");
        if (ids != null && !ids.trim().isEmpty()) {
            referencedNames = ids.trim().split("\\s*,\\s*");
        }
    }

    private int[] referencedIds() {
        if (referencedIds == null) {
            referencedIds = new int[referencedNames.length];
            for (int i = 0; i < referencedNames.length; i++) {
                referencedIds[i] = getResources().getIdentifier(referencedNames[i], "id", getContext().getPackageName());
            }
        }
        return referencedIds;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyToParent(getParent());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyToParent(getParent());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Only visibility is passed on here. ConstraintLayout's Group also adds its elevation to the
     * referenced views' translationZ on API 21 and later, and it offers setReferencedIds, which is
     * missing here, so the list is fixed by the XML attribute.
     */
    void applyToParent(ViewParent parent) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        int visibility = getVisibility();
        for (int id : referencedIds()) {
            if (id == 0 || id == View.NO_ID) {
                continue;
            }
            View view = ((ViewGroup) parent).findViewById(id);
            if (view != null && view != this && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }
}
