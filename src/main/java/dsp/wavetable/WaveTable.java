package dsp.wavetable;

/**
 * Holds the work array built by initTable; loadTable requires data of exactly size samples.
 */
public class WaveTable extends WaveBase {

	private int size;
	public double doubleSize;
	private double[] table;
	
	public WaveTable(int size) {
		
		this.size = size;
		doubleSize = size;
		
		// In a constructor table is always null here, so a new array of size * 2 + 15 is always
		// allocated.
		if (table == null || table.length != this.size * 2 + 15) {
			
			table = new double[this.size * 2 + 15];
		}
		
		initTable(this.size, table);
	}
	
	
	
	public void loadTable(double[] data) {
		
		if (data.length != size)
			throw new IllegalArgumentException("The length of data can not match that of the wavetable");
		
		transform(size, data, table);
	}
}
