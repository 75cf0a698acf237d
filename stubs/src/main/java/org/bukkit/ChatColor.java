// Stand-in for the Bukkit API: chat colour codes.
package org.bukkit;

public final class ChatColor {
    private ChatColor() {
    }

    /** altChar becomes the section sign wherever it stands before a colour or format code. */
    public static String translateAlternateColorCodes(char altChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00a7';
            }
        }
        return new String(chars);
    }
}
