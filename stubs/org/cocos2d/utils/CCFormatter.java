/* Stand-in for the cocos2d-android engine: string formatting helper. */
package org.cocos2d.utils;

import java.util.Locale;

public class CCFormatter {
    public static String format(String fmt, Object... args) {
        return String.format(Locale.US, fmt, args);
    }
}
