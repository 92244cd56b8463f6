/*
 * Background analyzer that turns blocks of audio samples into a low-frequency level and posts it
 * to a handler. submitSamples hands over a buffer under the object's lock and wakes the thread.
 * run takes that buffer, transforms each blockSize piece that starts on a 1024-sample boundary,
 * and sends the scaled second magnitude bin as message 2 with arg2 1. stop clears running and
 * wakes the thread so it can exit.
 */
package com.obmefen;

import android.os.Handler;
import android.os.Message;

public class SpectrumAnalyzer2 implements Runnable {
    private SpectrumAnalyzer fft;
    private int blockSize;
    private volatile boolean running;
    private int sampleRate;

    private short[] samples;
    private float[] spectrum;
    private Handler handler;
    private WindowFunction.WindowType windowType = WindowFunction.WindowType.BLACKMAN_HARRIS;
    private int offset, length;
    /**
     * run overwrites this with 1024 / blockSize. With blockSize 256 it is 4.
     */
    private int decimation = 1;

    public SpectrumAnalyzer2(Handler h, int bSize, int sampleRate) {
        handler = h;
        blockSize = bSize;

        fft = new SpectrumAnalyzer(blockSize, windowType);
        // spectrum holds blockSize/2 magnitudes, which is 128 for a block of 256.
        spectrum = new float[blockSize / 2];
        running = true;
        this.sampleRate = sampleRate;
    }

    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        while (running) {
            short[] block;
            int blockOffset, blockLength;
            // Blocks until submitSamples() or stop(); a block submitted while the last one was
            // being analysed is taken at once. The block is taken under the lock.
            synchronized (this) {
                try {
                    while (running && samples == null) wait();
                } catch (Exception e) {}
                block = samples;
                blockOffset = offset;
                // After stop() the block may be null. A length of 0 then skips the loop, and the
                // while exits.
                blockLength = block == null ? 0 : length;
                samples = null;
            }

            decimation = 1024 / blockSize;

            int msDelay = (int) (1000 * (1024f/sampleRate)); // calculate time needed to play 1024 samples
            int processedTimes = 0;

            int times = blockLength / blockSize;

            for (int t = 0; t < times; ++t) {
                int tOffset = blockSize * t + blockOffset;

                // Only pieces starting on a multiple of 1024 are analysed. With blockSize 256 and
                // 4096 samples at offset 0, t is 0, 4, 8 and 12, giving one result per 1024
                // samples.
                if (tOffset % 1024 == 0) {
                    long start = System.currentTimeMillis();

                    fft.feedSamples(block, tOffset, blockSize);
                    fft.transform();
                    fft.computeMagnitudes(spectrum);
                    // Bin 1 is the lowest non-DC bin. At 44100 Hz with 256 points, bins are about
                    // 172 Hz apart.
                    int result = (int) spectrum[1];

                    int calculateTime = (int) (System.currentTimeMillis() - start);
                    // The delay step is the playback time of 1024 samples minus the compute time,
                    // floored at 0. At 44100 Hz msDelay is 23, so results go out at 0, d, 2d ms
                    // and so on.
                    calculateTime = msDelay - calculateTime;

                    if (calculateTime < 0)
                        calculateTime = 0;

                    Message msg = Message.obtain(handler, 2, result / decimation, 1);
                    handler.sendMessageDelayed(msg, calculateTime*processedTimes++);
                }
            }
        }
    }

    public void stop() {
        synchronized (this) {
            running = false;
            notifyAll();
        }
    }

    /**
     * Only the newest block is kept, and a block not yet taken is replaced. The array is stored by
     * reference, not copied.
     */
    public void submitSamples(short[] sampleBlock, int offset, int length) {
        synchronized (this) {
            samples = sampleBlock;
            this.offset = offset;
            this.length = length;
            notifyAll();
        }
    }

}
