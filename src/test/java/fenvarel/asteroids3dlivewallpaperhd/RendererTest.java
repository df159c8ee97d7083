/*
 * Starts the wallpaper through WallpaperEnMarcha and checks the Renderer's fields and scene
 * objects after stepped frames. Preferences are written before arranca, or later through aplica or
 * a live Settings activity, both of which raise Settings.actualizarPreferencias. Media info and
 * the accelerometer are registered with Robolectric's shadows before arranca, and motion that
 * depends on elapsed time is stepped with frameTras.
 */
package fenvarel.asteroids3dlivewallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import rajawali.BaseObject3D;
import rajawali.Camera;
import rajawali.materials.TextureInfo;

@RunWith(RobolectricTestRunner.class)
public class RendererTest extends WallpaperEnMarcha {

	/** A stored change, with the counter bumped as Settings does, applied on the next frame. */
	void aplica(SharedPreferences.Editor cambio) {
		// Committed before the bump, so the value is stored when the counter signals a change.
		cambio.commit();
		Settings.actualizarPreferencias++;
		frames(1);
	}

	/**
	 * The first pixel of the first texture tells which image a setting loaded.
	 */
	int pixel(BaseObject3D objeto) {
		return objeto.getTextureInfoList().get(0).getBitmap().getPixel(0, 0);
	}

	Camera camara() {
		return renderer.getCamera();
	}

	void tap(float x, float y) {
		toca(MotionEvent.ACTION_DOWN, x, y);
		toca(MotionEvent.ACTION_UP, x, y);
	}

	/** The players the renderer creates for R.raw.musica2, which Robolectric is told about. */
	List<MediaPlayer> musica() {
		// ShadowMediaPlayer needs media info for a source before a player can use it: here 1000 ms
		// long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.musica2),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> creados = new ArrayList<MediaPlayer>();
		// Players are collected in creation order, so index 0 belongs to the first tap that plays.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> creados.add(player));
		return creados;
	}

	void dosDedos(int accion, float separacion) {
		MotionEvent.PointerProperties[] dedos = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] puntos = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			dedos[i] = new MotionEvent.PointerProperties();
			dedos[i].id = i;
			dedos[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			puntos[i] = new MotionEvent.PointerCoords();
			// Fingers sit either side of x 540: separacion 400 gives x 340 and 740.
			puntos[i].x = 540 + (i == 0 ? -separacion : separacion) / 2;
			puntos[i].y = 960;
		}
		engine.onTouchEvent(MotionEvent.obtain(0, 0, accion, 2, dedos, puntos, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	void pellizca() {
		toca(MotionEvent.ACTION_DOWN, 340, 960);
		// Pointer index 1 in the action's index bits marks the second finger landing; the first
		// already went down at x 340.
		dosDedos(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400);
		// Spreading to 1200 apart is an outward pinch, which the zoom test expects to narrow the
		// field of view.
		dosDedos(MotionEvent.ACTION_MOVE, 500);
		dosDedos(MotionEvent.ACTION_MOVE, 1200);
	}

	@Test
	public void framesMuevenAsteroidesVolantesEstrellasYEstacion() throws Exception {
		prefs.edit().putBoolean("random", false).putString("estacion2", "2").commit();
		arranca(1080, 1920);
		float z = renderer.asteroidZ[5];
		float giro = renderer.mEstacion1.getRotY();
		float sputnik = renderer.sputnikX;
		float estrella = renderer.starsGroup2[0].getScale();
		frameTras(100);
		assertTrue(renderer.mAsteroides[5].getZ() > z);
		assertNotEquals(giro, renderer.mEstacion1.getRotY(), 0f);
		assertTrue(renderer.mSputnik[0].getX() > sputnik);
		assertNotEquals(estrella, renderer.starsGroup2[0].getScale(), 0f);
		// The nebula is scaled 0.7 in portrait and 1 once the surface turns landscape.
		assertEquals(0.7f, renderer.mNebula1.getScale(), 0f);
		engine.onSurfaceChanged(null, 0, 1920, 1080);
		frames(1);
		assertEquals(1f, renderer.mNebula1.getScale(), 0f);
	}

	@Test
	public void pasadoZ70SeDesvaneceYPasadoZ80SeReciclaComoLosVolantes() throws Exception {
		prefs.edit().putBoolean("random", false).commit();
		arranca(1080, 1920);
		// Each value sits just short of a limit: asteroid 0 passes z 80, asteroid 1 is within the
		// fade past z 70, asteroid 2 is before it.
		renderer.asteroidZ[0] = 79.99f;
		renderer.asteroidZ[1] = 75f;
		renderer.asteroidZ[2] = 40f;
		renderer.sputnikX = 28.99f;
		frameTras(50);
		assertEquals(0f, renderer.mAsteroides[0].getZ(), 0f);
		assertEquals(1f, renderer.mAsteroides[0].getConstantBlend()[3], 0f);
		float alfa = renderer.mAsteroides[1].getConstantBlend()[3];
		// From z 75, halfway from 70 to 80, alpha is expected a little under 0.5.
		assertTrue(alfa > 0.4f && alfa < 0.5f);
		assertEquals(1f, renderer.mAsteroides[2].getConstantBlend()[3], 0f);
		assertTrue(Math.abs(renderer.sputnikX) >= 25 && Math.abs(renderer.sputnikX) <= 28);
	}

	@Test
	public void ovniVuelaHastaSuDestinoLejanoAntesDeElegirOtro() {
		prefs.edit().putBoolean("ovni", true).commit();
		arranca(1080, 1920);
		assertTrue(renderer.mOvni.isVisible());
		// The target is expected not to be reached in 60 frames, so it must stay unchanged while
		// the UFO climbs.
		renderer.xOvni = 0;
		renderer.yOvni = 15;
		renderer.zOvni = 15;
		renderer.dxOvni = 0;
		renderer.dyOvni = 40;
		renderer.dzOvni = 50;
		frames(60);
		assertEquals(0f, renderer.dxOvni, 0f);
		assertEquals(40f, renderer.dyOvni, 0f);
		assertEquals(50f, renderer.dzOvni, 0f);
		assertTrue(renderer.mOvni.getY() > 15);

		// Placed on its target, the UFO picks a new one on the next frame.
		renderer.xOvni = 0;
		renderer.yOvni = 40;
		renderer.zOvni = 50;
		frames(1);
		assertNotEquals(0f, renderer.dxOvni, 0f);
	}

	@Test
	public void unCambioEnSettingsSeAplicaEnElSiguienteFrame() throws Exception {
		arranca(1080, 1920);
		// Changing preferences on a live Settings activity stores them and raises the counter, so
		// one frame must apply them all.
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		((CheckBoxPreference) settings.findPreference("random")).setChecked(false);
		((CheckBoxPreference) settings.findPreference("tardis")).setChecked(true);
		// Expected: all 80 asteroids, the station at scale 2.3, a nebula whose first pixel is
		// opaque black, the texture 7 pixel and a speed factor of 0.7.
		String[][] listas = {{"asteroides", "5"}, {"estacion2", "2"}, {"nebula1", "99"}, {"texture", "7"}, {"speed", "1"}};
		for (String[] lista : listas) ((ListPreference) settings.findPreference(lista[0])).setValue(lista[1]);
		frames(1);

		assertEquals(80, asteroidesVisibles());
		assertTrue(renderer.mEstacion1.isVisible());
		assertEquals(2.3f, renderer.mEstacion1.getScale(), 0f);
		assertEquals(0xff000000, pixel(renderer.mNebula1));
		assertEquals(0xff5c4033, pixel(renderer.mAsteroides[3]));
		// setAccessible lets reflection read the field even if it is not public.
		Field speedF = Renderer.class.getDeclaredField("speedF");
		speedF.setAccessible(true);
		assertEquals(0.7f, speedF.getFloat(renderer), 0f);
		assertTrue(renderer.mTardis.isVisible());
		float x = renderer.tardisX;
		frameTras(100);
		assertTrue(renderer.mTardis.getX() < x);
	}

	@Test
	public void cadaDensidadMuestraSuParteYUnValorDesconocidoNinguna() {
		prefs.edit().putBoolean("random", false).commit();
		arranca(1080, 1920);
		// Paired with visibles: densities 1 to 4 show 0, 11, 22 and 45; the unknown 9 shows none.
		String[] valores = {"1", "2", "3", "4", "9"};
		int[] visibles = {0, 11, 22, 45, 0};
		for (int i = 0; i < valores.length; i++) {
			String valor = valores[i];
			aplica(prefs.edit().putString("asteroides", valor));
			assertEquals(valor, visibles[i], asteroidesVisibles());
		}
	}

	@Test
	public void conRandomCadaOcultacionTiraUnAspectoNuevo() {
		// random is not written, so it keeps its default of on.
		arranca(1080, 1920);
		TextureInfo nebula = renderer.mNebula1.getTextureInfoList().get(0);
		int contador = Settings.actualizarPreferencias;
		// With random on, hiding raises the counter by one, so the next shown frame rolls new
		// looks within the listed choices.
		engine.onVisibilityChanged(false);
		assertEquals(contador + 1, Settings.actualizarPreferencias);
		engine.onVisibilityChanged(true);
		frames(1);
		assertNotSame(nebula, renderer.mNebula1.getTextureInfoList().get(0));
		assertTrue(Arrays.asList(11, 22, 45).contains(asteroidesVisibles()));
		assertTrue(Arrays.asList(0.18f, 0.27f, 0.35f).contains(renderer.mAsteroides[0].getScale()));
		assertTrue(Arrays.asList(1.4f, 1.5f, 1.6f, 1.8f).contains(renderer.light.getPower()));

		// With random off, hiding leaves the counter alone.
		aplica(prefs.edit().putBoolean("random", false));
		contador = Settings.actualizarPreferencias;
		engine.onVisibilityChanged(false);
		assertEquals(contador, Settings.actualizarPreferencias);
	}

	@Test
	public void arrastrarMueveLaVistaYConCamara1VuelveAlCentro() {
		// A 60 pixel drag moves the view right; 600 more frames bring it back past halfway, with
		// camera unset.
		arranca(1920, 1080);
		toca(MotionEvent.ACTION_DOWN, 500, 500);
		toca(MotionEvent.ACTION_MOVE, 560, 500);
		frames(30);
		float desplazada = camara().getX();
		assertTrue(desplazada > 0.5f);
		frames(600);
		assertTrue(camara().getX() < desplazada / 2);
	}

	@Test
	public void elArrastreTieneLimitesSegunLaOrientacion() {
		// A 5000 pixel drag runs far past the limits: x 2 and y -8 in landscape, x 12 and y -3 in
		// portrait.
		prefs.edit().putString("camera", "2").commit();
		arranca(1920, 1080);
		toca(MotionEvent.ACTION_DOWN, 0, 0);
		toca(MotionEvent.ACTION_MOVE, 5000, 5000);
		frames(120);
		assertEquals(2f, camara().getX(), 0.05f);
		assertEquals(-8f, camara().getY(), 0.1f);

		engine.onSurfaceChanged(null, 0, 1080, 1920);
		toca(MotionEvent.ACTION_DOWN, 0, 0);
		toca(MotionEvent.ACTION_MOVE, 5000, 5000);
		frames(120);
		assertEquals(12f, camara().getX(), 0.1f);
		assertEquals(-3f, camara().getY(), 0.1f);
	}

	@Test
	public void conMusica2UnToqueSuenaYOtroToqueOOcultarLaPara() {
		prefs.edit().putString("music2", "2").commit();
		List<MediaPlayer> creados = musica();
		arranca(1080, 1920);
		// Taps alternate start and stop; the third tap plays a new player, not the stopped one,
		// and hiding stops it.
		tap(540, 960);
		assertEquals(1, creados.size());
		assertTrue(creados.get(0).isPlaying());
		tap(540, 960);
		assertFalse(creados.get(0).isPlaying());
		tap(540, 960);
		assertTrue(creados.get(1).isPlaying());
		engine.onVisibilityChanged(false);
		assertFalse(creados.get(1).isPlaying());
	}

	@Test
	public void fueraDeLaCajaArrastrandoOConOtraMusicaNoSuena() {
		prefs.edit().putString("music2", "2").commit();
		List<MediaPlayer> creados = musica();
		arranca(1080, 1920);
		// Taps off the centre area, a drag within it, and taps with music2 at 1 or 3 must create
		// no player.
		tap(540, 100);
		tap(20, 960);
		toca(MotionEvent.ACTION_DOWN, 540, 960);
		toca(MotionEvent.ACTION_MOVE, 560, 960);
		toca(MotionEvent.ACTION_UP, 560, 960);
		for (String tipo : new String[] {"1", "3"}) {
			aplica(prefs.edit().putString("music2", tipo));
			tap(540, 960);
		}
		assertTrue(creados.isEmpty());
	}

	@Test
	public void pellizcarAcercaYElZoomVuelveSoloSalvoSinUsezoom() {
		arranca(1080, 1920);
		pellizca();
		frames(30);
		assertTrue(camara().getFieldOfView() < 25);
		frames(600);
		assertEquals(40f, camara().getFieldOfView(), 0.01f);

		aplica(prefs.edit().putBoolean("usezoom", false));
		pellizca();
		frames(30);
		assertEquals(40f, camara().getFieldOfView(), 0f);
	}

	@Test
	public void inclinarMueveLaVistaSoloMientrasSeVe() {
		SensorManager sensores = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sombra = shadowOf(sensores);
		Sensor acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Added before arranca; the test expects the renderer itself as the registered listener,
		// removed while hidden.
		sombra.addSensor(acelerometro);
		arranca(1080, 1920);
		assertTrue(sombra.hasListener(renderer));
		// An x reading of -4 brings the camera to x -2 within 60 frames.
		sombra.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acelerometro, new float[] {-4, 0, 0}).build());
		frames(60);
		assertEquals(-2f, camara().getX(), 0.05f);

		engine.onVisibilityChanged(false);
		assertFalse(sombra.hasListener(renderer));
		engine.onVisibilityChanged(true);
		aplica(prefs.edit().putBoolean("accelerometer", false));
		frames(1);
		assertEquals(0f, camara().getX(), 0f);
	}
}
