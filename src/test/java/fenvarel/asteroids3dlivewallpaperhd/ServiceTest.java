/*
 * Starts the wallpaper with random off and density 2 and checks the scene built: 80 asteroids with
 * 11 shown, 42 to 70 stars in starsGroup2, 4 Voyager and 2 Sputnik objects.
 */
package fenvarel.asteroids3dlivewallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends WallpaperEnMarcha {

	@Test
	public void arrancaConstruyeLaEscenaYDibujaConLasPreferencias() throws Exception {
		prefs.edit().putBoolean("random", false).putString("asteroides", "2").commit();
		arranca(1080, 1920);

		assertEquals(80, renderer.mAsteroides.length);
		assertTrue(renderer.starsGroup2Contador >= 42 && renderer.starsGroup2Contador <= 70);
		assertEquals(4, renderer.mVoyager.length);
		assertEquals(2, renderer.mSputnik.length);
		float z = renderer.asteroidZ[0];
		// 100 ms of wall time lets the first asteroid's z change.
		frameTras(100);
		assertNotEquals(z, renderer.asteroidZ[0], 0f);
		assertEquals(11, asteroidesVisibles());
	}
}
