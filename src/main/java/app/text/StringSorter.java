package app.text;

import java.util.Arrays;

/** Sorts the signature parts and joins them in that order. */
public class StringSorter {

    public static String sort(String[] parts) {
        String[] sorted = parts.clone();
        Arrays.sort(sorted);
        StringBuilder builder = new StringBuilder();
        for (String part : sorted) {
            builder.append(part);
        }
        return builder.toString();
    }
}
