/*
 * Drives a Scene at a fixed frame rate on its own thread, updating it and drawing it into the
 * SurfaceHolder's canvas each frame. The thread starts paused and blocks until resumeRendering is
 * called. pauseRendering takes effect at the start of the next frame, and finish wakes a paused
 * thread and ends the loop. The flags are only changed while holding lock.
 */
package com.in.bubble.shoot.us;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class RenderThread extends Thread 
{
	private Object lock = new Object();
	private boolean running = true;
	private boolean paused = true;
	private int frameRate = 25;
	/**
	 * 1000 / 25 gives 40 ms per frame. Integer division rounds the delay down when the rate does
	 * not divide 1000 evenly.
	 */
	private int frameDelay = 1000 / frameRate;
    private SurfaceHolder surfaceHolder;
    private Scene scene;
    
    RenderThread(SurfaceHolder surfaceHolder, Scene scene)
    {
        this.surfaceHolder = surfaceHolder;
        this.scene = scene;
    }
    
    @Override
    public void run() 
    {
        while (running) 
        {
        	waitWhilePaused();
        	
        	// finish may be what woke the wait, so the loop has to stop before locking the canvas.
        	if (!running) 
        		break;
        	
        	long startT = System.currentTimeMillis();

        	Canvas canvas = null;
        	
            try 
            {            	 
                canvas = surfaceHolder.lockCanvas();
                
                // The surface is not available. The finally block still runs, and the loop retries
                // at once without the frame sleep.
                if (canvas == null)
                	continue;
                
                scene.update();
                scene.draw(canvas);
            }
            catch (IllegalArgumentException e)
            {
            	// An IllegalArgumentException from the surface stops rendering permanently.
            	finish();
            }
            finally 
            {
                if (canvas != null) 
                {
                	try
                	{
                		surfaceHolder.unlockCanvasAndPost(canvas);	
                	}
                	catch (IllegalArgumentException e) 
    	            {
    	            	finish();
    	            }
                	
                }
            }
            
            long elapsed = System.currentTimeMillis() - startT;

            try 
            {    
            	// Sleeps only for the rest of the frame, so a 15 ms frame sleeps 25 ms. Frames
            	// that take 40 ms or longer do not sleep at all.
            	if (frameDelay > elapsed)
            		Thread.sleep(frameDelay - elapsed);
        	} 
            catch (InterruptedException ex) 
            {
        	}            
        }
    }    
    
    public void finish()
    {
    	synchronized (lock) 
    	{
    		// paused is cleared as well; otherwise a paused thread would wake only to wait again.
    		paused = false;
    		running = false;
    		lock.notifyAll();
		}
    }
    
    public void pauseRendering()
    {
    	synchronized (lock) 
    	{
    		// No notify is needed, because the running thread sees the flag in its next
    		// waitWhilePaused.
    		paused = true;
		}
    }
    
    public void resumeRendering()
    {
    	synchronized (lock) 
    	{
    		paused = false;
    		lock.notifyAll();
		}
    }    
   
    private void waitWhilePaused() 
    {
    	synchronized (lock) {
    		// The while loop keeps the thread waiting through spurious wakeups and ignored
    		// interrupts.
    		while (paused) 
    		{
    			try 
    			{
    				lock.wait();
    			} 
    			catch (InterruptedException e) 
    			{
    			}
    		}
    	}
    }
		
}
