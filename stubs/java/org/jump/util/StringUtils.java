// Stand-in for the JUMP IM client library (org.jump): splitting of ids "name@server/resource".
package org.jump.util;

public class StringUtils {

    /** "name" of "name@server/res"; "" when there is no '@'. */
    public static String parseName(String id) {
        if (id == null) {
            return null;
        }
        int at = id.lastIndexOf('@');
        return at <= 0 ? "" : id.substring(0, at);
    }

    /** "server" of "name@server/res" (or of "server/res"). */
    public static String parseServer(String id) {
        if (id == null) {
            return null;
        }
        int at = id.lastIndexOf('@');
        if (at + 1 > id.length()) {
            return "";
        }
        int slash = id.indexOf('/', at + 1);
        return slash > 0 ? id.substring(at + 1, slash) : id.substring(at + 1);
    }

    /** "res" of "name@server/res"; "" when there is none. */
    public static String parseResource(String id) {
        if (id == null) {
            return null;
        }
        int slash = id.indexOf('/');
        return (slash + 1 > id.length() || slash < 0) ? "" : id.substring(slash + 1);
    }

    /** "name@server" of "name@server/res". */
    public static String parseBareAddress(String id) {
        if (id == null) {
            return null;
        }
        int slash = id.indexOf('/');
        return slash < 0 ? id : slash == 0 ? "" : id.substring(0, slash);
    }

    /** The id up to its '@' or '/', whichever comes first: "name" of "name@server/res". */
    public static String parseBareName(String id) {
        if (id == null) {
            return null;
        }
        String bare = parseBareAddress(id);
        int at = bare.indexOf('@');
        return at < 0 ? bare : bare.substring(0, at);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
