/*
 * Each engine request builds a new Renderer, kept in mRenderer where tests read it, paired with
 * the yourstylesharedprefs file Settings also writes.
 */
package fenvarel.asteroids3dlivewallpaperhd;

import rajawali.wallpaper.Wallpaper;

/**
 * The live wallpaper service that the host starts. Its engine draws the Renderer scene and hands
 * it the preferences file that Settings writes.
 */
public class Service extends Wallpaper {
	Renderer mRenderer;

	@Override
	public Engine onCreateEngine() {
		mRenderer = new Renderer(this);
		return new WallpaperEngine(this.getSharedPreferences("yourstylesharedprefs", MODE_PRIVATE), getBaseContext(), mRenderer);
	}
}
