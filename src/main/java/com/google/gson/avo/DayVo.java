/*
 * A serializable plan day whose name and step list start as non-null empty values.
 */
package com.google.gson.avo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day of a plan: its name and its steps (an empty list is a rest day).
 */
public class DayVo implements Serializable {
    public String name = "";
    public ArrayList<ActionListVo> dayList = new ArrayList<>();
}
