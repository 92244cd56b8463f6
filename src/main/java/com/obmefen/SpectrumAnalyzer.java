package com.obmefen;

import ca.uol.aig.fftpack.RealDoubleFFT;

/**
 * Computes the FFT of a stream of amplitudes.  Users of this class construct an
 * instance, {@link #feedSamples(short[], int, int) feed} it a sequence of amplitudes,
 * {@link #transform() transform} the samples, then
 * {@link #computeMagnitudes(float[]) read} out the results.
 */
public final class SpectrumAnalyzer {

    private final double[] buffer;
    private final int size;
    private WindowFunction windowFunction = null;

    private RealDoubleFFT fft;

    /**
     * Constructs an FFT output buffer for the given sample buffer size and
     * a window function of the given type.
     *
     * @param size The size of the FFT sample buffer.
     *
     * @param windowType The type of window function to apply.
     */
    public SpectrumAnalyzer(int size, WindowFunction.WindowType windowType) {

        this(size, new WindowFunction(size, windowType));
    }

    /**
     * Constructs an FFT output buffer for the given sample buffer size and
     * the provided {@link WindowFunction WindowFunction}.
     *
     * @param size The size of the FFT sample buffer.
     *
     * @param windowFunction A function applied to the samples before the transform.
     */
    public SpectrumAnalyzer(int size, WindowFunction windowFunction) {

        // A null window function is allowed; transform then skips windowing.
        this.windowFunction = windowFunction;
        fft = new RealDoubleFFT(size);
        this.size = size;
        buffer = new double[this.size];
    }

    /**
     * Feeds a set of samples into the FFT input buffer.
     *
     * @param samples The array of samples.
     *
     * @param offset The location within samples of the first sample to copy.
     *
     * @param size The number of samples to be copied from samples;
     * must exactly equal the buffer size this instance was constructed with.
     *
     * @throws IllegalArgumentException If size is not the
     * same size as that with which this instance was constructed.
     */
    public final void feedSamples(short[] samples, int offset, int size)
            throws IllegalArgumentException {

        int i;

        if (size != this.size)
            throw (new IllegalArgumentException(
                "bad input count in FFT: constructed for "
                + this.size + "; given " + samples.length));

        // Shorts are scaled by 32768 into [-1, 1); for example -32768 becomes -1.0 and 16384
        // becomes 0.5.
        for (i = 0; i < this.size; i++)  {
            buffer[i] = samples[offset + i] / 32768.0;
        }
    }

    /**
     * Apply the {@link WindowFunction window} (if any), then compute the FFT
     * of the previously fed samples, leaving the result in the sample buffer.
     */
    public final void transform() {
        // The window is applied in place, so the raw samples are lost before the transform.
        if (null != windowFunction)  {
            windowFunction.apply(buffer);
        }
        fft.ft(buffer);
    }

    /**
     * Copy the magnitude of the analyzed signal into the given buffer.
     *
     * @param magnitude An array in which to place the magnitudes.
     *
     * @throws IllegalArgumentException If magnitude's size
     * is not exactly half that with which this instance was constructed.
     */
    public final float[] computeMagnitudes(float[] magnitude)
        throws IllegalArgumentException {

        // Only size/2 bins are produced, for example 512 for a 1024-sample buffer.
        if (magnitude.length != size / 2) {
            throw (new IllegalArgumentException(
                "bad output buffer size in FFT: must be "
                + (size / 2) + "; given " + magnitude.length));
        }

        // For size 1024, norm is 0.004096, so every magnitude is divided by it.
        float norm = 0.000004f * size;

        for (int i = 0; i < size / 2; i++) {
            double real = buffer[i * 2];
            // Bin i pairs buffer[2i] with buffer[2i-1]; bin 0 has no partner, so its imaginary
            // part is 0.
            double imag = i == 0 ? 0.0 : buffer[i * 2 - 1];
            magnitude[i] =
                (float)Math.sqrt(real * real + imag * imag) / norm;
        }
        return magnitude;
    }
}
