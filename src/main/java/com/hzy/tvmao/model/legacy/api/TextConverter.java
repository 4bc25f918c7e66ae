package com.hzy.tvmao.model.legacy.api;

/**
 * Makes the server's description texts fit for a TextView: HTML line breaks and paragraphs become
 * new lines, other tags and common entities are removed or decoded, and blank lines collapse.
 * Null stays null.
 */
public class TextConverter {

    public static String convert(CharSequence text) {
        if (text == null) {
            return null;
        }
        String s = text.toString();
        s = s.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</p>", "\n").replaceAll("<[^>]+>", "");
        s = s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&amp;", "&");
        s = s.replace("\r", "").replaceAll("\n{3,}", "\n\n");
        return s.trim();
    }
}
