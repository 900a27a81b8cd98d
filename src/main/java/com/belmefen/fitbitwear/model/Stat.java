/*
 * Holds one stat's title and value, plus the keys naming them in stored data.
 */
package com.belmefen.fitbitwear.model;

public class Stat {

    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_INFO = "INFO";

    public String title;
    public String value;

}
