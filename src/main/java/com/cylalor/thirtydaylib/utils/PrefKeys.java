package com.cylalor.thirtydaylib.utils;

import strings.StringDecoder;

public class PrefKeys {
    public static String prefKeyA = StringDecoder.decode("", "");
    public static String prefKeyB = StringDecoder.decode("", "");
    public static String prefKeyC = StringDecoder.decode("", "");
    public static String prefKeyD = StringDecoder.decode("", "");
    public static String prefKeyE = StringDecoder.decode("", "");
    public static String prefKeyF = StringDecoder.decode("", "");
    public static String prefKeyG = StringDecoder.decode("", "");
    public static String prefKeyH = StringDecoder.decode("", "");
    public static String prefKeyI = StringDecoder.decode("", "");

    public static String buildKey(String base){
        return base + StringDecoder.decode("", "");
    }
}
