/*
 * Opens the Settings activity under Robolectric and checks its preference screen, its share and
 * rate buttons and its ads. Play services count as missing until conPlayServices installs the
 * com.google.android.gms package, the only thing the GoogleApiAvailability stub looks for; without
 * it no banner or interstitial is made. With it, the stub AdView fails every load, so retries show
 * in the falloSettings log.
 */
package fenvarel.asteroids3dlivewallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Keys the random option governs: disabled while random is on, its default, enabled once it is
     * cleared.
     */
    static final String[] MANUALES = {"nebula1", "luz", "asteroides", "asteroidessize", "texture", "speed"};
    /**
     * Every key the screen must offer.
     */
    static final String[] CLAVES = {"random", "nebula1", "luz", "asteroides", "asteroidessize", "texture", "speed",
            "estacion2", "camera", "music2", "ovni", "tardis", "voyager", "sputnik", "accelerometer", "spacestars2", "usezoom"};

    /**
     * Preview's statics are reset so each test starts with no interstitial and a zero count,
     * whatever an earlier test left.
     */
    @Before
    public void sinInterstitial() {
        Preview.mInterstitialAd = null;
        Preview.contadorInterstitial = 0;
    }

    Settings abre() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    @Test
    public void pantallaMuestraLasPreferenciasYRandomDesactivaLasManuales() {
        Settings settings = abre();
        for (String clave : CLAVES) assertNotNull(clave, settings.findPreference(clave));
        for (String clave : MANUALES) assertFalse(clave, settings.findPreference(clave).isEnabled());

        int contador = Settings.actualizarPreferencias;
        ((CheckBoxPreference) settings.findPreference("random")).setChecked(false);
        for (String clave : MANUALES) assertTrue(clave, settings.findPreference(clave).isEnabled());
        assertEquals(contador + 1, Settings.actualizarPreferencias);
        // The default of true means this passes only if false was actually stored.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("yourstylesharedprefs", 0)
                .getBoolean("random", true));
    }

    @Test
    public void compartirAbreUnSelectorConElEnlaceDeLaTienda() {
        Settings settings = abre();
        View boton = settings.findViewById(R.id.boton_compartir);
        assertEquals(View.VISIBLE, boton.getVisibility());
        boton.performClick();
        // The share button starts a chooser around a plain-text send carrying the store link.
        Intent selector = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=fenvarel.asteroids3dlivewallpaperhd"));
    }

    @Test
    public void puntuarAbreLaFichaDeLaTiendaYLaDemoSigueOculta() {
        Settings settings = abre();
        // The demo button stays hidden; the rate button opens the market URI for this package.
        assertEquals(View.GONE, settings.findViewById(R.id.botondemo2).getVisibility());
        View boton = settings.findViewById(R.id.boton_puntuar);
        assertEquals(View.VISIBLE, boton.getVisibility());
        boton.performClick();
        Intent ver = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        assertEquals("market://details?id=fenvarel.asteroids3dlivewallpaperhd", ver.getDataString());
    }

    @Test
    public void sinPlayServicesNoHayAnuncios() {
        Settings settings = abre();
        // No child in para_banner means no banner was added.
        assertEquals(0, ((LinearLayout) settings.findViewById(R.id.para_banner)).getChildCount());
        assertNull(Preview.mInterstitialAd);
    }

    void conPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    boolean registrado(String texto) {
        for (ShadowLog.LogItem linea : ShadowLog.getLogsForTag("falloSettings")) if (linea.msg.contains(texto)) return true;
        return false;
    }

    /** Lets the retry threads sleep in real time while the main looper answers their loads. */
    void espera(String texto) throws InterruptedException {
        // At most 50 rounds of 100 ms, about 5 s, before the assertion reports the text as
        // missing.
        for (int i = 0; i < 50 && !registrado(texto); i++) {
            Thread.sleep(100);
            // Idling runs the failure callbacks the stub AdView posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(texto, registrado(texto));
    }

    @Test
    public void conPlayServicesElBannerReintentaConPausaCrecienteYSigueALaPantalla() throws Exception {
        conPlayServices();
        ActivityController<Settings> pantalla = Robolectric.buildActivity(Settings.class).setup();
        assertNotNull(Preview.mInterstitialAd);
        AdView banner = (AdView) ((LinearLayout) pantalla.get().findViewById(R.id.para_banner)).getChildAt(0);
        // The expected pauses grow from 1000 to 2000 ms between retries.
        espera("pausa=1000");
        espera("pausa=2000");
        // The banner follows the activity: paused on pause, resumed on resume, destroyed on
        // destroy.
        pantalla.pause();
        assertTrue(banner.isPaused());
        pantalla.resume();
        assertFalse(banner.isPaused());
        pantalla.pause().stop().destroy();
        assertTrue(banner.isDestroyed());
    }

    /**
     * Counts loads, lets the test decide whether it is loaded, and records a show, without any ad.
     */
    static class InterstitialContado extends InterstitialAd {
        int cargas = 0;
        boolean cargado = false;
        boolean mostrado = false;

        InterstitialContado(Context context) { super(context); }

        @Override public void loadAd(AdRequest request) { cargas++; }
        @Override public boolean isLoaded() { return cargado; }
        @Override public void show() { mostrado = true; }
    }

    void abreYCierra() {
        // The full lifecycle makes each call one opening and closing of the screen.
        Robolectric.buildActivity(Settings.class).setup().pause().stop().destroy();
    }

    @Test
    public void elInterstitialSeMuestraSiCargoYSiNoSeRecargaEnAperturasPares() {
        conPlayServices();
        // The first opening, with Play services, creates an interstitial; it is then swapped for
        // the counting one.
        abreYCierra();
        InterstitialContado interstitial = new InterstitialContado(RuntimeEnvironment.getApplication());
        Preview.mInterstitialAd = interstitial;
        abreYCierra();
        // Second opening: count 2, not loaded, so one reload; the third, an odd count, loads
        // nothing; the fourth finds it loaded and shows it without loading.
        assertEquals(2, Preview.contadorInterstitial);
        assertEquals(1, interstitial.cargas);
        abreYCierra();
        assertEquals(1, interstitial.cargas);
        interstitial.cargado = true;
        abreYCierra();
        assertTrue(interstitial.mostrado);
        assertEquals(1, interstitial.cargas);
    }
}
