/*
 * The renderer gets null GL and config arguments. Frames come from a Handler on the main looper
 * instead of Rajawali's GL render thread, so onDrawFrame runs on the main thread with no GL
 * context.
 */
package rajawali.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import rajawali.renderer.RajawaliRenderer;

/**
 * Stand-in for the Rajawali 3D engine (stubs/, not the real engine): a live wallpaper service whose
 * engine hands the host's surface, visibility and touch callbacks to a renderer, and while the
 * surface exists and is visible calls its onDrawFrame on the main looper, about 60 times a second.
 * No GL surface is made.
 */
public abstract class Wallpaper extends WallpaperService {

	public class WallpaperEngine extends Engine {
		private final RajawaliRenderer renderer;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private boolean haySuperficie = false;
		private boolean visible = false;

		private final Runnable dibuja = new Runnable() {
			@Override
			public void run() {
				renderer.onDrawFrame(null);
				handler.postDelayed(this, 16);
			}
		};

		public WallpaperEngine(SharedPreferences preferences, Context context, RajawaliRenderer renderer) {
			this.renderer = renderer;
			renderer.setSharedPreferences(preferences);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			renderer.onSurfaceCreated(null, null);
			haySuperficie = true;
			dibujaSiSeVe();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(null, width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			renderer.onVisibilityChanged(visible);
			dibujaSiSeVe();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			renderer.onTouchEvent(event);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			haySuperficie = false;
			dibujaSiSeVe();
			renderer.onSurfaceDestroyed();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(dibuja);
			super.onDestroy();
		}

		private void dibujaSiSeVe() {
			handler.removeCallbacks(dibuja);
			if (haySuperficie && visible) handler.post(dibuja);
		}
	}
}
