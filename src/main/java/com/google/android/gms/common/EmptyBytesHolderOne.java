/*
 * Passes its bytes to the ByteArrayHolder constructor, while getBytes decodes a fixed literal
 * through ByteCodec instead of reading them.
 */
package com.google.android.gms.common;

final class EmptyBytesHolderOne extends ByteData.ByteArrayHolder
{
    EmptyBytesHolderOne(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected final byte[] getBytes()
    {
        return ByteData.ByteCodec.decode("");
    }
}
