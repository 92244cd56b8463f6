/*
 * Precomputes window coefficients for a fixed size and multiplies them into sample buffers. The
 * constructor fills the table for Blackman-Harris, Gauss or Weedon-Gauss. RECTANGULAR keeps no
 * table, so apply leaves its data unchanged. apply needs exactly size values starting at the given
 * offset.
 */
package com.obmefen;

public final class WindowFunction 
{
	public WindowFunction(int size, WindowType windowType)
	{
		this.size = size;
		// No table is allocated for RECTANGULAR, whose weights would all be 1.
		this.coefficients = (windowType == WindowType.RECTANGULAR? null : new double[size]);
		
		switch(windowType)
		{
		case BLACKMAN_HARRIS:
			blackmanHarris(coefficients, size);
			break;
		case GAUSS:
			gaussWindow(coefficients, size);
			break;
		case WEEDON_GAUSS:
			weedonGaussWindow(coefficients, size);
			break;
		}
	}
	
    private void blackmanHarris(double[] a, int N)
    {
    	final double a0 = 0.35875, a1 = 0.48829, a2 = 0.14128, a3 = 0.01168;
    	final double NF = N-1;
    	for(int k = 0; k < N; ++k)
    	{
    		// phi runs from 0 at k=0 to pi at k=N-1, so the window is symmetric about its centre.
    		final double phi = Math.PI*k/NF;
    		// At k=0 this gives 0.35875 - 0.48829 + 0.14128 - 0.01168 = 0.00006, so the ends are
    		// nearly zero.
    		a[k] = a0 - a1*Math.cos(2d*phi) + a2*Math.cos(4d*phi) - a3*Math.cos(6d*phi);
    	}    	
    }
    
    private void gaussWindow(double a[], int N)
    {
    	final double alpha = 1.0, beta = 0.4;
    	final double mid = (N-1)/2.0;
    	
    	for(int k = 0; k < N; ++k)
    	{
    		// val is the distance from the centre in units of 0.4 half-widths. At the ends the
    		// weight is exp(-0.5 * 6.25), about 0.044.
    		double val = (k - mid)/(beta*mid);
    		val *= val;
    		a[k] = Math.exp(-alpha/2.0 * val);
    	}
    }
    
    private void weedonGaussWindow(double a[], int N)
    {
    	final double beta = -115.125;
    	final double NF = N;
    	final double mid = NF/2.0;
    	// At k=0, d is -N/2, so the weight is exp(-115.125 / 4), about exp(-28.8), almost zero.
    	final double alpha = beta/(N*N);
    	
    	for(int k = 0; k < N; ++k)
    	{
    		double d = k - mid;
    		a[k] = Math.exp(d*d*alpha);
    	}    	
    }
    
    public final void apply(double[] in)
    {
    	apply(in,0,in.length);
    }
    
    public final void apply(double[] in, int offset, int count)
    {
    	if( count != size ) throw new IllegalArgumentException("bad input count in Window: constructed for " + size + "; given " + in.length);
    	// The offset is not range-checked here. If offset plus size passes the array end, the loop
    	// raises ArrayIndexOutOfBoundsException.
    	if(coefficients != null)
    		for(int i = 0; i < size; ++i) in[offset + i] *= coefficients[i];
    }
    
    private final int size;
    private final double[] coefficients;
    
    public enum WindowType { RECTANGULAR, BLACKMAN_HARRIS, GAUSS, WEEDON_GAUSS };
    private static final WindowType defaultType = WindowType.BLACKMAN_HARRIS;
}
