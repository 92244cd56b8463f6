package com.obmefen;

import static org.junit.Assert.*;

import com.obmefen.WindowFunction.WindowType;
import ca.uol.aig.fftpack.RealDoubleFFT;
import org.junit.Test;

public class SignalRulesTest {

    /** MorseCode: letters, digits and case give dots, dashes, 151 inside and 451 between letters. */
    @Test
    public void morseLettersAndDigits() {
        // One dot is 150 and the pattern starts with a zero delay. The trailing 0 closes the last
        // gap.
        assertArrayEquals(new long[] {0, 150, 0}, MorseCode.encode("E"));
        assertArrayEquals(new long[] {0, 150, 151, 150, 151, 150, 451, 450, 151, 450, 151, 450, 451, 150, 151, 150, 151, 150, 0},
            MorseCode.encode("SOS"));
        assertArrayEquals(MorseCode.encode("SOS"), MorseCode.encode("sOs"));
        assertArrayEquals(new long[] {0, 150, 151, 150, 151, 150, 151, 150, 151, 150, 0}, MorseCode.encode("5"));
    }

    /** MorseCode: word gaps count once, unknown characters are one gap, empty text is [0,0]. */
    @Test
    public void morseGapsUnknownAndEmpty() {
        long[] et = {0, 150, 1050, 450, 0};
        assertArrayEquals(et, MorseCode.encode("E T"));
        assertArrayEquals(et, MorseCode.encode("  E   T"));
        assertArrayEquals(new long[] {0, 150, 451, 151, 0}, MorseCode.encode("E#"));
        assertArrayEquals(new long[] {0, 0}, MorseCode.encode(""));
    }

    /** RealDoubleFFT: data of another length than the table is refused. */
    @Test
    public void realDoubleFftRefusesWrongLength() {
        assertThrows(IllegalArgumentException.class, () -> new RealDoubleFFT(16).ft(new double[15]));
    }

    /** SpectrumAnalyzer: a sine at bin 8 peaks at bin 8 only; wrong input or output sizes refused. */
    @Test
    public void spectrumPeak() {
        short[] s = new short[266];
        // Ten leading zeros check that feedSamples starts at the offset. Eight whole cycles fit
        // the 256 samples.
        for (int j = 0; j < 256; j++) s[10 + j] = (short) Math.round(32767 * Math.sin(2 * Math.PI * 8 * j / 256));
        SpectrumAnalyzer a = new SpectrumAnalyzer(256, WindowType.RECTANGULAR);
        a.feedSamples(s, 10, 256);
        a.transform();
        float[] m = a.computeMagnitudes(new float[128]);
        // A sine of amplitude A over n real points gives n/2·A in its bin, here 128·A.
        assertEquals(128 * 32767 / 32768.0 / 0.001024, m[8], 500);
        // Whole cycles under a rectangular window leak nothing, and the 1e-3 margin absorbs
        // rounding to short.
        for (int i = 0; i < 128; i++)
            if (i != 8) assertTrue("bin " + i, m[i] < m[8] * 1e-3);
        // A count other than the 256 given to the constructor is refused.
        assertThrows(IllegalArgumentException.class, () -> a.feedSamples(s, 0, 255));
        assertThrows(IllegalArgumentException.class, () -> a.computeMagnitudes(new float[256]));
    }

    /** WindowFunction: Blackman-Harris ends and middle, rectangular unchanged, wrong count refused. */
    @Test
    public void windowFunctions() {
        double[] d = {1, 1, 1, 1, 1, 1, 1, 1, 1};
        new WindowFunction(9, WindowType.BLACKMAN_HARRIS).apply(d);
        // Four-term Blackman-Harris gives 0.35875 − 0.48829 + 0.14128 − 0.01168 = 0.00006 at both
        // ends, and the coefficient sum, 1, at the centre of nine points.
        assertEquals(0.00006, d[0], 1e-9);
        assertEquals(0.00006, d[8], 1e-9);
        assertEquals(1.0, d[4], 1e-9);
        double[] r = {3, -2, 5};
        new WindowFunction(3, WindowType.RECTANGULAR).apply(r);
        assertArrayEquals(new double[] {3, -2, 5}, r, 0);
        assertThrows(IllegalArgumentException.class, () -> new WindowFunction(9, WindowType.BLACKMAN_HARRIS).apply(new double[8]));
    }
}
