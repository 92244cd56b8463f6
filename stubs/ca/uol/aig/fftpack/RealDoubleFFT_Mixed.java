// Stand-in for jfftpack's RealDoubleFFT_Mixed, the base of RealDoubleFFT.
package ca.uol.aig.fftpack;

/**
 * Forward transform of real data, in place, in FFTPACK's order: data[0] is the sum of the samples;
 * for k of 1 and up, data[2k-1] and data[2k] are the real and imaginary parts of term k; for an
 * even n, data[n-1] is the term at half the sample rate. A plain discrete Fourier transform over
 * a table of n cosines and n sines.
 */
public class RealDoubleFFT_Mixed {

	protected void rffti(int n, double[] table) {

		for (int k = 0; k < n; k++) {
			table[k] = Math.cos(2 * Math.PI * k / n);
			table[n + k] = Math.sin(2 * Math.PI * k / n);
		}
	}


	/**
	 * A direct n-squared sum, unlike jfftpack's mixed-radix FFT, with the same output order.
	 */
	protected void rfftf(int n, double[] data, double[] table) {

		double[] out = new double[n];
		for (int k = 0; 2 * k <= n; k++) {
			double re = 0, im = 0;
			for (int j = 0; j < n; j++) {
				int i = (int) ((long) j * k % n);
				re += data[j] * table[i];
				im -= data[j] * table[n + i];
			}
			if (k == 0) {
				out[0] = re;
			} else {
				out[2 * k - 1] = re;
				if (2 * k < n)
					out[2 * k] = im;
			}
		}
		System.arraycopy(out, 0, data, 0, n);
	}
}
