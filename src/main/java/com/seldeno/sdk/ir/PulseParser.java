package com.seldeno.sdk.ir;

/**
 * Turns the text form of an IR pattern ("9000,4500,560,...": on/off durations in microseconds,
 * comma separated) into the array ConsumerIrManager.transmit takes.
 */
public class PulseParser {

    /**
     * Null or empty text gives an empty array; blanks around the numbers are ignored.
     */
    public static int[] parse(String pulse) {
        if (pulse == null || pulse.trim().isEmpty()) {
            return new int[0];
        }
        String[] parts = pulse.trim().split(",");
        int[] pattern = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pattern[i] = Integer.parseInt(parts[i].trim());
        }
        return pattern;
    }
}
