/*
 * Live wallpaper service in which each engine owns a Scene and a RenderThread. The engine starts
 * the thread on creation, pauses and resumes it as visibility changes, and passes surface sizes to
 * the scene. On destroy it stops the thread and waits for it to end.
 */
package com.in.bubble.shoot.us;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class Wallpaper extends WallpaperService 
{
	public void onCreate()
	{
		super.onCreate();
	}
	
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public Engine onCreateEngine() 
	{
		return new LiveWallpaperEngine();
	}
	
	class LiveWallpaperEngine extends Engine 
	{
		private Scene scene;
		private RenderThread renderThread;
	
		public void onCreate(SurfaceHolder surfaceHolder) 
		{
			super.onCreate(surfaceHolder);
						
			scene = new Scene();
			renderThread = new RenderThread(surfaceHolder, scene);
			renderThread.start();
		}
		
		public void onDestroy() 
		{
			// finish wakes the thread even if it is paused, and joining before super.onDestroy
			// means run has returned before teardown continues.
			renderThread.finish();
			joinThread(renderThread);
			renderThread = null;
	        super.onDestroy();
	    }
		
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			if (visible) 
				renderThread.resumeRendering();
			else
				renderThread.pauseRendering();
		}    

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) 
		{
	        super.onSurfaceChanged(holder, format, width, height);
	        // Passes the new surface width and height to the scene.
	        scene.resize(width, height);
	    }		
		
		private void joinThread(Thread thread) 
		{
			// Interrupts are ignored and the join is retried, so this returns only once the thread
			// has ended.
			boolean retry = true;
			while (retry) {
				try {
					thread.join();
					retry = false;
				} catch (InterruptedException e) {
					// we will try it again and again...
				}
			}
		}

		  
	}
}
