/*
 * Supplies the ribble particle bitmaps by handing BitmapsFactory a fixed list of twenty-two
 * drawable ids; AloneAdActivity shares one instance between both of its particle systems.
 */
package com.obrobex.funnyad.effects;

import android.content.Context;

import com.obrobex.funnyad.R;

public class RibbleBitmapsFactory extends BitmapsFactory {

    public RibbleBitmapsFactory(Context context) {
        // bitmapIds is static, so it is filled when the class loads, before this constructor runs,
        // even though it is declared below.
        super(context, bitmapIds);
    }

    private static final int bitmapIds[] = {
            R.drawable.q4,
            R.drawable.q5,
            R.drawable.q6,
            R.drawable.q7,
            R.drawable.q8,
            R.drawable.q9,
            R.drawable.qa,
            R.drawable.qb,
            R.drawable.qc,
            R.drawable.qd,
            R.drawable.qe,
            R.drawable.qf,
            R.drawable.qg,
            R.drawable.qh,
            R.drawable.qi,
            R.drawable.qj,
            R.drawable.qk,
            R.drawable.ql,
            R.drawable.qm,
            R.drawable.qn,
            R.drawable.qo,
            R.drawable.qp,
    };
}
