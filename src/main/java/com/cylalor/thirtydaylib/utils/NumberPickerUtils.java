/*
 * Walks a view tree depth-first, and for each NumberPicker it finds, uses reflection to set one
 * declared field, chosen by name, to a drawable resource.
 */
package com.cylalor.thirtydaylib.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

import app.actionflow.DrawableRes;
import strings.StringDecoder;

public class NumberPickerUtils {
    @TargetApi(11)
    public static void tintNumberPickers(Context context, ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = viewGroup.getChildAt(i2);
            // The NumberPicker test comes first, so the walk does not descend into a picker even
            // though it is a ViewGroup; other ViewGroups are searched recursively.
            if (childAt instanceof NumberPicker) {
                NumberPicker numberPicker = (NumberPicker) childAt;
                // replaces a private NumberPicker drawable field via reflection
                for (Field field : NumberPicker.class.getDeclaredFields()) {
                    if (field.getName().equals(StringDecoder.decode("", ""))) {
                        field.setAccessible(true);
                        try {
                            // A failed lookup or set is printed and skipped, so the loops still
                            // reach the remaining fields and child views.
                            field.set(numberPicker, context.getResources().getDrawable(DrawableRes.numberPickerDrawable));
                        } catch (IllegalAccessException | IllegalArgumentException | Resources.NotFoundException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else if (childAt instanceof ViewGroup) {
                tintNumberPickers(context, (ViewGroup) childAt);
            }
        }
    }
}
