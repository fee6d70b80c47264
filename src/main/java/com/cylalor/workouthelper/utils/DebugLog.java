/*
 * Writes debug messages to the Android error log, prefixed with the calling method, file and line,
 * and only while ExerciseFramesLoader reports debug mode. log() takes a stack trace,
 * captureCaller() stores the caller's position in the static fields, and formatMessage() reads
 * them back, so the three must run in that order.
 */
package com.cylalor.workouthelper.utils;

import android.util.Log;

import frames.ExerciseFramesLoader;

/*
把日志输出的代码块单独写在一个类
 */
public class DebugLog {
    private static String fileName;//文件名
    private static String methodName;//方法名
    private static int lineNumber;//代码行数

    private static String formatMessage(String msg) {
        // Example: run(Foo.java:42)done, with no space between the position and msg.
        String text = methodName + "(" + fileName + ":" + lineNumber + ")" + msg;
        return text;
    }

    public static void log(String msg) {
        if (!ExerciseFramesLoader.getInstance().isDebugMode()) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        DebugLog.captureCaller(stackTrace);
        Log.e("workoutHelper:", DebugLog.formatMessage(msg));
    }

    /**
     * @param callStack 在DebugLog.log()中创建的堆栈信息
     *                  callStack[0]为DebugLog.log()方法
     *                  callStack[1]为调用DebugLog.log()的方法
     */
    private static void captureCaller(StackTraceElement[] callStack) {//栈轨迹
        fileName = callStack[1].getFileName();
        methodName = callStack[1].getMethodName();
        lineNumber = callStack[1].getLineNumber();
    }
}
