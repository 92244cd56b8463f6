package ca.uol.aig.fftpack;

/**
 * Holds the work array built by rffti; ft requires data of exactly size samples.
 */
public class RealDoubleFFT extends RealDoubleFFT_Mixed {

	private int size;
	public double norm_factor;
	private double[] table;
	
	public RealDoubleFFT(int size) {
		
		this.size = size;
		norm_factor = size;
		
		// In a constructor table is always null here, so a new array of size * 2 + 15 is always
		// allocated.
		if (table == null || table.length != this.size * 2 + 15) {
			
			table = new double[this.size * 2 + 15];
		}
		
		rffti(this.size, table);
	}
	
	
	
	public void ft(double[] data) {
		
		if (data.length != size)
			throw new IllegalArgumentException("The length of data can not match that of the wavetable");
		
		rfftf(size, data, table);
	}
}
