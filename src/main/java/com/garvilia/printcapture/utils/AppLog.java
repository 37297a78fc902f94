/*
 * Logging methods with empty bodies: each call discards its tag and message, so nothing is logged.
 */
package com.garvilia.printcapture.utils;

public class AppLog {
    public static void d(String className, String message) {
    }

    public static void e(String className, String message) {
    }

    public static void i(String className, String message) {
    }

    public static void v(String className, String message) {
    }

    public static void w(String className, String message) {
    }
}
