package com.dorvolin.release;

/**
 * Process-wide static slots. Each stays null until something assigns it.
 */
public class ConfigHolder {
    public static String configValueO;
    public static String configValueP;
    public static String configValueQ;
    public static String configValueR;
}
