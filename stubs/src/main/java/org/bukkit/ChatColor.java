// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package org.bukkit;

public enum ChatColor {
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    /** The text without its colour codes, each a section sign and the character after it. */
    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("\u00A7.", "");
    }
}
