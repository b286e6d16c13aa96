/*
 * Extracts the value that follows a key in a notification string. The match is the key, one or
 * more characters from the allowed set, then the terminator, and the key and terminator are then
 * stripped from it. For "v!:1.2!;n!:42!;" and key "n!:" the result is "42"; with no match it
 * returns null.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LeonApplicationsRegex {

    public String find(final String key, final String information) {
        if (information == null) return null;
        String pattern = key + "[a-zA-Z0-9\\@\\.\\s\\/ /_  , \\(\\)\\-= # \\[\\] + \\{\\:}" +
                "//\\/ - ; $ \" '  '# ? + * & % $ @  ~ {}  : , \\[ \\] > < ]{1,}"
                + LeonApplicationsStrings.terminate;

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(information);
        String information_needed = null;
        if (m.find()) {
            information_needed = m.group();
            //clean up
            information_needed = information_needed.replace(LeonApplicationsStrings.terminate, "");
            information_needed = information_needed.replace(key, "");
        }
        return information_needed;
    }

}
