package fenvarel.asteroids3dlivewallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static final String[] MANUALES = {"nebula1", "luz", "asteroides", "asteroidessize", "texture", "speed"};
    static final String[] CLAVES = {"random", "nebula1", "luz", "asteroides", "asteroidessize", "texture", "speed",
            "estacion2", "camera", "music2", "ovni", "tardis", "voyager", "sputnik", "accelerometer", "spacestars2", "usezoom"};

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
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("yourstylesharedprefs", 0)
                .getBoolean("random", true));
    }
}
