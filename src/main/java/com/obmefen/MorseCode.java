package com.obmefen;

/**
 * A utility class for generating Morse Code.
 */
class MorseCode {
    /**
     * Each pattern alternates on and off times: 150 is a dot, 450 a dash, 151 the gap inside a
     * letter.
     */
    private static final long[][] letterPatterns = {
        { 150, 151, 450 },                      // A
        { 450, 151, 150, 151, 150, 151, 150 },  // B
        { 450, 151, 150, 151, 450, 151, 150 },  // C
        { 450, 151, 150, 151, 150 },            // D
        { 150 },                                // E
        { 150, 151, 150, 151, 450, 151, 150 },  // F
        { 450, 151, 450, 151, 150 },            // G
        { 150, 151, 150, 151, 150, 151, 150 },  // H
        { 150, 151, 150 },                      // I
        { 150, 151, 450, 151, 450, 151, 450 },  // J
        { 450, 151, 150, 151, 450 },            // K
        { 150, 151, 450, 151, 150, 151, 150 },  // L
        { 450, 151, 450 },                      // M
        { 450, 151, 150 },                      // N
        { 450, 151, 450, 151, 450 },            // O
        { 150, 151, 450, 151, 450, 151, 150 },  // P
        { 450, 151, 450, 151, 150, 151, 450 },  // Q
        { 150, 151, 450, 151, 150 },            // R
        { 150, 151, 150, 151, 150 },            // S
        { 450 },                                // T
        { 150, 151, 150, 151, 450 },            // U
        { 150, 151, 150, 151, 150, 151, 450 },  // V
        { 150, 151, 450, 151, 450 },            // W
        { 450, 151, 150, 151, 150, 151, 450 },  // X
        { 450, 151, 150, 151, 450, 151, 450 },  // Y
        { 450, 151, 450, 151, 150, 151, 150 },  // Z

    };

    private static final long[][] digitPatterns = {
        { 450, 151, 450, 151, 450, 151, 450, 151, 450 },  // 0
        { 150, 151, 450, 151, 450, 151, 450, 151, 450 },  // 1
        { 150, 151, 150, 151, 450, 151, 450, 151, 450 },  // 2
        { 150, 151, 150, 151, 150, 151, 450, 151, 450 },  // 3
        { 150, 151, 150, 151, 150, 151, 150, 151, 450 },  // 4
        { 150, 151, 150, 151, 150, 151, 150, 151, 150 },  // 5
        { 450, 151, 150, 151, 150, 151, 150, 151, 150 },  // 6
        { 450, 151, 450, 151, 150, 151, 150, 151, 150 },  // 7
        { 450, 151, 450, 151, 450, 151, 150, 151, 150 },  // 8
        { 450, 151, 450, 151, 450, 151, 450, 151, 150 },  // 9
    };

    private static final long[] gapPattern = { 151 };

    /**
     * Letter case is ignored; any other character becomes a single 151 gap element.
     */
    static long[] patternFor(char ch) {
        if (ch >= 'A' && ch <= 'Z')  return letterPatterns[ch - 'A'];
        if (ch >= 'a' && ch <= 'z')  return letterPatterns[ch - 'a'];
        if (ch >= '0' && ch <= '9')  return digitPatterns[ch - '0'];
        if (ch == '\u00e5'|| ch == '\u00c5')  return new long[] { 150, 151, 450, 151, 450, 151, 150, 151, 450 }; // \u00c5
        if (ch == '\u00e4'|| ch == '\u00c4')  return new long[] { 150, 151, 450, 151, 150, 151, 450 }; // | \u00c4
        if (ch == '\u00f6'|| ch == '\u00d6')  return new long[] { 450, 151, 450, 151, 450, 151, 150 }; // | \u00d6
        if (ch == '?')  return new long[] { 150, 151, 150, 151, 450, 151, 450, 151, 150, 151, 150 };
        if (ch == '!')  return new long[] { 150, 151, 150, 151, 450, 151, 450, 151, 150 };
        if (ch == '/')  return new long[] { 450, 151, 150, 151, 150, 151, 450, 151, 150 };
        return gapPattern;
    }

    /**
     * Generates a Morse Code on/off time interval pattern for a {@link
     * String}.  The first pattern element is always zero and the final
     * pattern element is an extra zero-valued pad.  The intermediate pattern
     * elements are the durations of the on/off events represented by the
     * string, with 451 between characters and 1050 between words.
     *
     * @param text The text to encode.
     *
     * @return The on/off time interval pattern for text.
     */
    static long[] encode(String text) {
        int len = text.length();
        int patlen = 1;
        // gap starts true, so leading spaces add nothing and repeated spaces count once.
        boolean gap = true;
        for (int i = 0; i < len; i++)  {
            char ch = text.charAt(i);
            if (Character.isWhitespace(ch)) {
                if (!gap)  {
                    patlen++;
                    gap = true;
                }
            }
            else {
                if (!gap)  patlen++;
                gap = false;
                patlen += patternFor(ch).length;
            }
        }
        // Create an extra gap for pad on the end of the loop.
        patlen++;
        // The first pass counts exactly what the second writes, so both loops must stay in step.
        long[] pattern = new long[patlen];
        pattern[0] = 0;
        int patpos = 1;
        gap = true;
        for (int i = 0; i < len; i++)  {
            char ch = text.charAt(i);
            if (Character.isWhitespace(ch)) {
                if (!gap)  {
                    // A word gap of 1050 replaces the 451 letter gap; for example "E T" gives [0,
                    // 150, 1050, 450, 0].
                    pattern[patpos++] = 1050;
                    gap = true;
                }
            }
            else {
                if (!gap)  pattern[patpos++] = 451;
                gap = false;
                long[] sub = patternFor(ch);
                System.arraycopy(sub, 0, pattern, patpos, sub.length);
                patpos += sub.length;
            }
        }
        // The last element stays 0 as padding; an empty string gives [0, 0].
        return pattern;
    }
}
