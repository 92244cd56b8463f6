/*
 * Passes the given bytes to the superclass and overrides b to return the byte array produced by
 * j.a_2.a.
 */
package com.google.android.gms.common;

final class ca extends j.bc
{

	ca(byte bytes[])
	{
		super(bytes);
	}
	@Override
	protected byte[] b()
	{
		return j.a_2.a("");
	}
}
