/*
 * Base for the renderer and service tests: arranca keeps the service, engine and renderer in
 * fields, and the helpers step the draw loop, wait wall time, send one-finger touches and count
 * shown asteroids. Preferences written before arranca reach the first frame.
 */
package fenvarel.asteroids3dlivewallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the wallpaper as the host does: the service, its engine, a surface, then visible. */
abstract class WallpaperEnMarcha {
	Service service;
	WallpaperService.Engine engine;
	Renderer renderer;
	SharedPreferences prefs;

	@Before
	public void preferencias() {
		// The same file Service hands the engine, so values written here reach the renderer.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("yourstylesharedprefs", 0);
	}

	void arranca(int ancho, int alto) {
		service = Robolectric.setupService(Service.class);
		engine = service.onCreateEngine();
		renderer = service.mRenderer;
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, ancho, alto);
		engine.onVisibilityChanged(true);
		frames(1);
	}

	/** About n frames of the engine's draw loop, which runs on the main looper every 16 ms. */
	void frames(int n) {
		// frames(60) moves the looper clock by 960 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * n));
	}

	/** One frame after ms of real time: the renderer times its frames by the wall clock. */
	void frameTras(long ms) throws InterruptedException {
		Thread.sleep(ms);
		frames(1);
	}

	void toca(int accion, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, accion, x, y, 0));
	}

	int asteroidesVisibles() {
		int n = 0;
		// Only the first nAsteroides entries of mAsteroides are counted.
		for (int i = 0; i < renderer.nAsteroides; i++) if (renderer.mAsteroides[i].isVisible()) n++;
		return n;
	}
}
