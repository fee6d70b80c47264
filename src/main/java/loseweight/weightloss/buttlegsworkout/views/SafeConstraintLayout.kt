package loseweight.weightloss.buttlegsworkout.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class SafeConstraintLayout : ConstraintLayout, SafeLayoutHost {

    constructor(context: Context) : super(context) { applyDelegate(this, null) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { applyDelegate(this, attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { applyDelegate(this, attrs) }
}
