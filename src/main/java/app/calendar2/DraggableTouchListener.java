package app.calendar2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import strings.StringDecoder;

/**
 * @brief 可拖拽 View 的触摸监听器（支持边缘吸附）
 *
 * @param view 被拖拽的 View
 * @param snapEnabled 抬起时吸附到左右边缘
 * @param margin 相对边缘的边距（像素）
 *
 * @sa [DraggableTouchListener] 拖拽触摸监听
 * @sa [view] 被拖拽视图
 * @sa [snapEnabled] 是否吸附边缘
 * @sa [margin] 吸附边距
 * @sa [startViewX] 手势起始 View X
 * @sa [startViewY] 手势起始 View Y
 * @sa [startRawX] 手势起始 RawX
 * @sa [startRawY] 手势起始 RawY
 * @sa [maxX] 容器可拖拽最大 X
 * @sa [maxY] 容器可拖拽最大 Y
 * @sa [moved] 是否发生过拖动
 */
public final class DraggableTouchListener implements View.OnTouchListener {
    public static final Installer INSTANCE = new Installer();

    private float startViewX, startViewY;
    private float startRawX, startRawY;
    private boolean moved;
    private int maxX, maxY;
    private View view;
    private boolean snapEnabled;
    private final float margin;

    /**
     * @brief 构造可拖拽监听器
     *
     * @param view 被拖拽的 View
     * @param snapEnabled 抬起时吸附到左右边缘
     * @param margin 相对边缘的边距（像素）
     */
    public DraggableTouchListener(View view, boolean snapEnabled, float margin) {
        this.view = view;
        this.snapEnabled = snapEnabled;
        this.margin = margin;
    }

    /**
     * @brief 吸附到左右边缘
     */
    private void snapToEdge() {
        // 与整数的一半比较（整数除法）
        view.setX(view.getX() < maxX / 2 ? margin : maxX - margin);
    }

    /**
     * @brief 根据手势增量移动视图并记录是否移动
     *
     * @param e 触摸事件
     */
    private void dragTo(MotionEvent e) {
        float x = startViewX + (e.getRawX() - startRawX);
        if (x <= margin) x = margin;
        if (x > maxX - margin) x = maxX - margin;

        float y = startViewY + (e.getRawY() - startRawY);
        if (y <= margin) y = margin;
        if (y >= maxY - margin) y = maxY - margin;

        if (x != startViewX || y != startViewY) moved = true;

        view.setX(x);
        view.setY(y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        int action = e != null ? e.getAction() : -1;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startViewX = view.getX();
                startViewY = view.getY();
                startRawX = e.getRawX();
                startRawY = e.getRawY();
                maxX = ((ViewGroup) view.getParent()).getWidth() - view.getWidth();
                maxY = ((ViewGroup) view.getParent()).getHeight() - view.getHeight();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (snapEnabled) {
                    snapToEdge();
                }
                break;
        }
        return moved;
    }

    public static final class Installer {

        private Installer(){
        }

        /**
         * @brief 为指定 View 安装拖拽触摸监听器
         *
         * @param v 被拖拽的 View，其父视图必须是 ViewGroup
         * @param margin 相对边缘的边距（像素）
         * @param snapEnabled 抬起时吸附到左右边缘
         *
         * @sa [DraggableTouchListener] 拖拽触摸监听
         * @sa [v] 被拖拽视图
         * @sa [snapEnabled] 是否吸附边缘
         * @sa [margin] 吸附边距
         */
        @SuppressLint("ClickableViewAccessibility")
        public final void attach(View v, float margin, boolean snapEnabled) {
            ViewParent parent = v.getParent();
            ViewGroup parentView = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentView == null) {
                throw new RuntimeException(StringDecoder.decode("", ""));
            }
            DraggableTouchListener listener = new DraggableTouchListener(v, snapEnabled, margin);
            v.setOnTouchListener((view1, event) -> listener.onTouch(view1, event));
        }
    }
}
