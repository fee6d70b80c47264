/*
 * Static helpers that size and style an activity's status bar. They read its height from a system
 * dimension resource, set its color, choose dark or light icons through the decor view's system UI
 * flags, and let content draw underneath it. setWindowFlag sets or clears window flag bits; the
 * transparent-bar helpers use it to drop the translucent flag so that their color can show.
 */
package com.cylalor.thirtydaylib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import strings.StringDecoder;

public class WindowStatusBarUtil {

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // getIdentifier returns 0 for a missing resource, so the height then stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置状态栏颜色
     *
     * @param isLightColor 是否使用深色状态栏icon
     */
    public static void setStatusBarColor2(Activity activity, int colorId, boolean isLightColor) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Without this flag the window ignores setStatusBarColor. colorId is passed on as an ARGB
        // color int, not as a resource id.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(colorId);
        // setSystemUiVisibility replaces every flag, so false clears the dark-icon flag and keeps
        // only the stable layout flag.
        activity.getWindow().getDecorView().setSystemUiVisibility(isLightColor ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 白色背景，深色状态栏icon
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0xFFFFFFFF);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 设置状态栏透明
     * @param light 是否是亮色的设置
     */
    public static void setTransparentStatusBar(Activity activity, boolean light) {
        // There is no null check here, so activity must be non-null. LAYOUT_FULLSCREEN lets
        // content draw under the bar, and light picks dark icons.
        if(light){
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else{
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // setStatusBarColor takes effect only while FLAG_TRANSLUCENT_STATUS is cleared, so the
        // flag is cleared before the transparent color is set.
        WindowStatusBarUtil.setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏透明
     * 显示系统nav，显示系统statusbar
     */
    public static void setTranslucentStatusBar(Activity activity){
        // Always requests dark icons, which suits light content behind the bar.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );

        WindowStatusBarUtil.setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
    }

    public static void setWindowFlag(Activity activity, final int bits, boolean on) {

        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Flags 0b1010 with bits 0b0010 give 0b1010 when on and 0b1000 when off. setAttributes is
        // what applies the change.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
