/*
 * Compiles the pattern on every call; the regex must define group 1, or group(1) throws.
 */
package org.schabi.newpipe.othervideos;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H_regex {
    /** The first group of the regex's first match in the text, or "" when none. */
    public static String getBack(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }
}
