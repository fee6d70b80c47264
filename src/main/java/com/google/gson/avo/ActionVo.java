/*
 * A plain serializable holder with public fields: name and unit start as "" and alternation as
 * false.
 */
package com.google.gson.avo;

import java.io.Serializable;

/**
 * The short form of an exercise the player works with: id, name, unit and whether it alternates sides.
 */
public class ActionVo implements Serializable {
    public int id;
    public String name = "";
    public String unit = "";
    public boolean alternation;
}
