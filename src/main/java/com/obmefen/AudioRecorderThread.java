package com.obmefen;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Records from the microphone on its own thread and posts loudness or spectrum values to the
 * handler as message what=2. Stops when stop() clears running.
 */
public class AudioRecorderThread implements Runnable {
	
	private Handler handler;
	
	private volatile boolean recording;  // false at start
    private volatile boolean running;
    private boolean analyze;

	private int sampleRate, channelConfig;
    
	public AudioRecorderThread(Handler h, boolean analyze)
	{
		super();
		
		// These two setters only store values; run() takes its rate and channel mask from the
		// candidate tables instead.
		this.setSampleRate(44100);
		this.setChannelConfig(AudioFormat.CHANNEL_IN_MONO);
		running = true;
		handler = h;
		this.analyze = analyze;
	}
	
	public void run() 
	{
		// Urgent audio priority keeps the read loop from starving, so the 1024-sample blocks keep
		// pace with the microphone.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        
        int bufferRead = 0;

        // candidate recording configurations, tried in order
        final int sampleRates[] =      {32000, 44100,  32000,   32000,  48000,  48000,  22050,  22050,  44100,  48000, 32000, 22050, 44100, 48000, 32000, 22050, 44100, 48000, 32000, 22050 };
        // Parallel to sampleRates: entry i of all three arrays is one configuration, so the arrays
        // must keep the same length and order.
        final int channelConfigs[] =   {1,     16,     1,       16,      1,      16,     1,      16,     16,     16,     16,     16,    16     ,  16,    16,    16,    8,     8,    8    ,  8    };
        final int audioFormats[] =	   {2,     2,      2,       2,       2,      2,      2,      2,      2,      2,      2,      2,     1      ,  1,     1,     1,     2 ,    2,    2,       2    };

        // index of the buffer currently being filled (0 or 1)
        int sourceId = 0;
        // non-zero while another configuration has to be tried
        int tryNext = 1;

        // Looping to find a configuration supported by the phone.
        for (int i = 0; i < sampleRates.length && tryNext != 0; i++) {
        	int rate = sampleRates[i];
        	SpectrumAnalyzer2 spectrumAnalyzer = null;
        	AudioRecord audioRecorder = null;
        	try {
        		// Throws or returns an error code for unsupported combinations; the catch below
        		// then moves on to the next configuration.
        		int buff = AudioRecord.getMinBufferSize(rate, channelConfigs[i], audioFormats[i]);
        		// Two rows (a double buffer) of 4 * minimum-buffer shorts: one row is filled while the
        		// other was just handed off.
        		final short audioData[][] = new short[2][4 * buff];

                // thread for spectrum analyzing
                spectrumAnalyzer = new SpectrumAnalyzer2(handler, 256, rate);
                // The analyzer thread starts even when analyze is false; it then blocks in wait()
                // until stop().
                Thread spectrumThread = new Thread(spectrumAnalyzer);
                spectrumThread.start();

        		audioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
        													rate,
        													channelConfigs[i],
        													audioFormats[i],
        													buff);

                // wait up to 500 ms for the recorder to initialize
                try {
                    // Polls every 50 ms, so at most 10 checks, about 500 ms in all.
                    int tries = 500;
                    while (tries > 0 && audioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                        Thread.sleep(50);
                        tries -= 50;
                    }
                } catch (InterruptedException e)
                {
                }
        		
        		// An uninitialized recorder is released with its analyzer and the next configuration
        		// is tried.
        		if (audioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
        			// configuration not supported by device
        			audioRecorder.release();
        			spectrumAnalyzer.stop();
        			continue;
        		}
        		
        		
        		// initialization done, try record
				audioRecorder.startRecording();

                // Keeps looping while recording is false, swapping buffers without reading, until
                // stop() clears running.
                while(running)
                {
                    // Counts samples stored in the current row during this pass. It only grows
                    // while recording is true.
                    int saved = 0;
                    // read 1024 audio samples
                    while (recording && saved < 1024) // telling us to read till we saved 1024 samples total
                    {
                        try {
                            // A short sleep between reads lets the recorder build up data instead
                            // of spinning.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            // do nothing
                        }
                        // Reads up to buff samples at offset saved. The row holds 4*buff, so 1023
                        // saved plus buff still fits.
                        bufferRead = audioRecorder.read(audioData[sourceId], saved, buff);
                        saved += bufferRead;
                        // A negative read result is an AudioRecord error code; saved then turns
                        // negative and the inner loop goes round again.
                        if (saved < 0)
                            Log.e("********* RECORDER", "AudioRecord Error!");
                    }

                    if (recording) {
                        if (!analyze) {
                            // average amplitude per block of 1024 samples
                            int times = saved / 1024;
                            // At 44100 Hz: 1000 * 1024 / 44100 = 23 ms per block after truncation.
                            int msDelay = (int) (1000 * (1024f / rate)); // calculate time needed to play 1024 samples

                            for (int t = 0; t < times; ++t) {
                                long sum = 0;
                                int limit = (t + 1) * 1024;
                                // Block t is posted t block-durations later, so the messages reach
                                // the handler at playback pace.
                                int mssDelay = msDelay * t;

                                for (int k = t * 1024; k < limit; ++k) {
                                    sum += Math.abs(audioData[sourceId][k]);
                                }
                                // Mean absolute amplitude of one block, range 0..32768.
                                int intensity = (int) (sum / 1024);
                                // send one block at a time
                                Message msg = Message.obtain(handler, 2, intensity, 0);
                                // what=2, arg1=intensity, arg2=0. The analyzer path uses arg2=1
                                // for the same what.
                                handler.sendMessageDelayed(msg, mssDelay);
                            }
                        } else {
                            // feed samples to spectrum analyzer
                            spectrumAnalyzer.submitSamples(audioData[sourceId], 0, saved);
                        }
                    }
                    
                    // Swap rows so the next read does not overwrite the row just handed to the
                    // analyzer.
                    sourceId = 1 - sourceId;
                }

                audioRecorder.stop();
                audioRecorder.release();

                // exit spectrum analyzer thread
                spectrumAnalyzer.stop();

        		// Any completed session ends the search; an exception or an uninitialized recorder
        		// tries the next configuration.
        		tryNext = 0;
        	} catch (Exception e) {
				// Also reached when the analyzer or recorder constructor throws. What this attempt
				// started is released before the next configuration is tried.
				if (audioRecorder != null)
					audioRecorder.release();
				if (spectrumAnalyzer != null)
					spectrumAnalyzer.stop();
				tryNext = 1;
			}
        }

        
	}

	/**
	 * Clearing running ends the outer loop in run() after the current pass.
	 */
	public void stop()
    {
        recording = false;
        running = false;
    }

    public void setRecording(boolean status)
    {
        recording = status;
    }

    public boolean isRecording()
    {
        return recording;
    }

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

    public void setAnalyze(boolean analyze)
    {
        this.analyze = analyze;
    }

	public void setChannelConfig(int channelConfig) {
		this.channelConfig = channelConfig;
	}
}
