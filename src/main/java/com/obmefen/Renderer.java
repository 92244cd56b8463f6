/*
 * Custom View that fills itself with one of three backgrounds and can overlay scrolling text. The
 * background is a solid colour, a centred radial gradient or a top-to-bottom linear gradient,
 * whichever setter ran last. init must run before drawing or any marquee call, because it creates
 * both paints. startMarquee starts a thread that every 200 ms sets tick and posts a redraw 70 ms
 * later. Each redraw that finds tick set moves the text one step, and stopMarquee ends the loop
 * and clears the text.
 */
package com.obmefen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class Renderer extends View implements Runnable
{

	private	Paint				m_fillPaint;
	private	Paint				m_textPaint;
	private	int					mode=0;
	private	int					color=0xFF000000;
	private	float				radius;
	private	int[]				mColors;
	private	boolean				running;
	/**
	 * Set by the animation thread and cleared by onDraw, so the text moves once per tick rather
	 * than once per redraw.
	 */
	private	boolean				tick;
	private	int					m_scrollSpeed;
	private	int					m_scrollX;
	private	int					m_textWidth;
	private	int					m_width;
	private	int					m_height;
	private	int					m_gap;
	private	String				m_text;
	private	int					m_textSize;
	private	int					m_baseline;
	private	int					m_startOffset;
	private Thread				m_animThread;


	public Renderer(Context context)
	{
		super(context);
	}


	public Renderer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	public Renderer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	
	public void init()
	{
		m_fillPaint = new Paint();
		m_fillPaint.setDither(true);
		m_textPaint = new Paint();
		m_textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
	}

	
    @Override
    protected void onDraw(Canvas canvas)
    {
    	super.onDraw(canvas);
		if (mode == 0)
		{
			canvas.drawColor(color);
		}
		else
		if (mode == 1)
		{
	    	// A new shader is built on each draw from the current radius and colours.
	    	RadialGradient gr = new RadialGradient(canvas.getWidth()/2, canvas.getHeight()/2, radius, mColors, null , Shader.TileMode.CLAMP);
	    	m_fillPaint.setShader(gr);
	        canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, radius, m_fillPaint);
		}
		else
		if (mode == 2)
		{
			LinearGradient gr = new LinearGradient(canvas.getWidth()/2, 0, canvas.getWidth()/2, canvas.getHeight() , mColors, null, Shader.TileMode.CLAMP);
	    	m_fillPaint.setShader(gr);
	        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), m_fillPaint);
		}
		
		if (tick == true)
		{
			m_scrollX -= m_scrollSpeed;
			// Wraps the scroll. For example, with height 1200 (gap 400) and text width 1000, once
			// m_scrollX drops below -2200 it moves forward by 1400.
			if (m_scrollX < -(m_textWidth + m_height))
			{
				m_scrollX += (m_textWidth + m_gap);
			}
		}
		
		if ((running == true) || (tick == true))
		{
			// After rotating -90 degrees, negative x runs down the screen and the baseline sets
			// the distance from the left edge, so the text reads bottom to top.
			canvas.rotate(-90, 0, 0);
			// A second copy, one text width plus gap further along, fills the space as the first
			// copy scrolls off.
			if (m_scrollX < -(m_textWidth + m_gap))
			{
				canvas.drawText(m_text, (m_scrollX + m_textWidth + m_gap), m_baseline, m_textPaint);
			}
			canvas.drawText(m_text, m_scrollX, m_baseline, m_textPaint);
		}
	    tick = false;
    }

    
    public void setRadialGradient (float size, int[] colors)
    {
    	radius = size;
    	mColors = colors;
    	mode = 1;
		invalidate();
    }


    public void setLinearGradient (int[] colors)
    {
    	mColors = colors;
    	mode = 2;
		invalidate();
    }


	public void setFillColor (int c)
	{
		color = c;
		mode = 0;
		invalidate();
	}
	
	
    public void setNewMarqueeText(String s)
    {
	    m_text = s;
	    // Restarts from the start offset and measures the width with the current text size, so
	    // startMarquee must have set the paint up first.
	    m_scrollX = -m_startOffset;
		Rect rect = new Rect();
		m_textPaint.getTextBounds(m_text, 0, m_text.length(), rect);
		m_textWidth = rect.width();
    }
    
	public void startMarquee(int width, int height, String text)
	{
	    m_text = text;
		m_width = width;
	    m_height = height;
	    // Example: height 1200 and width 720 give a gap of 400, a start offset of 800, a speed of
	    // 60 px per tick and a text size of 432.
	    m_gap = m_height/3;
	    m_startOffset = m_height - m_gap;
	    m_scrollSpeed = m_height/20;
	    m_scrollX = -m_startOffset;
	    m_textSize = m_width * 6/10;

		m_textPaint.setTextSize(m_textSize);
		m_textPaint.setColor(0xFF1B80CC);

		Rect rect = new Rect();
		m_textPaint.getTextBounds(m_text, 0, m_text.length(), rect);
		
		m_textWidth = rect.width();
	    // Centres the text across the screen width, which is the vertical axis of the rotated
	    // canvas.
	    m_baseline = m_width/2 + rect.height()/2;
		running = true;
	    // Each call starts a new thread. Earlier threads exit only once running is false.
	    m_animThread = new Thread(this);
	    m_animThread.start();
	}

	
	// Non-UI animation thread
	@Override
	public void run()
	{
		// After stopMarquee, the loop ends within one 200 ms sleep.
		while (running == true)
		{
	    	try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (running == true)
			{
			    tick = true;
				// postInvalidateDelayed is used because this runs off the UI thread.
				postInvalidateDelayed(70);
			}
		}
	}
	
	
	public void stopMarquee()
	{
		running = false;
	    tick = false;
	    // The redraw runs with running and tick both false, so only the background is drawn.
	    postInvalidate();
	}
}
