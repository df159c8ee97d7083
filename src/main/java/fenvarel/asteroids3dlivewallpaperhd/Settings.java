/*
 * Runs the wallpaper's settings screen: it binds the preference XML to the "yourstylesharedprefs"
 * file, shows the "botones" layout with optional share and rate buttons, and may add a banner ad.
 * Each time the screen is created it increments an interstitial counter kept in Preview, then
 * either shows the interstitial, reloads it or creates it. As a registered preference listener,
 * every change re-runs modoRandom to enable or disable the manual preferences and bumps a static
 * change counter. Failed banner loads are retried from a background thread that posts back to the
 * UI thread and checks haTerminado first.
 */
package fenvarel.asteroids3dlivewallpaperhd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

//Se agrega la clase onSharedPreferenceChangeListener para detectar en el momento si se cambió
//una preferencia y que se actualize automaticamente
public class Settings extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * True only when the banner was created in onCreate; onPause, onResume and onDestroy check it
     * because adView stays null otherwise.
     */
    boolean usaAdView;
    private AdView adView;

    AdRequest adRequest;

    /**
     * Incremented once per changed preference key; it is static and volatile, so it can be read
     * from other threads without a reference to this activity.
     */
    static volatile int actualizarPreferencias;

    /**
     * Set in onDestroy and read by the banner retry runnable, which returns early once it is true.
     */
    volatile boolean haTerminado=false;

    private AdRequest.Builder adRequestBuilder;
    private InterstitialAd mInterstitialAd;

    //PARA VERIFICAR QUE SE TIENE INSTALADO Y PUEDEN USARSE LOS SERVICIOS DE GOOGLE ADMOB
    private boolean servicioAdmobDisponible()
    {
        // Gives true only for ConnectionResult.SUCCESS; any other status from
        // isGooglePlayServicesAvailable gives false, and every ad step guarded by it is skipped.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)== ConnectionResult.SUCCESS;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        //ANUNCIO INTERSTITIAL DE ADMOD
        Preview.contadorInterstitial++;
        // The counter has already been incremented, so it counts every opening. A loaded ad is
        // shown at once; otherwise a reload is requested only on even counts. Example: the counter
        // goes from 3 to 4 with no ad loaded, 4 % 2 == 0, so loadAd runs; the next opening (5)
        // skips the reload.
        if(Preview.mInterstitialAd!=null)  {

            if(Preview.mInterstitialAd.isLoaded())
                Preview.mInterstitialAd.show();
            else
            {
                if(Preview.contadorInterstitial % 2 ==0)
                {
                    if(servicioAdmobDisponible()&&Renderer.tienePublicidad)  //Lo intentaremos cargar otra vez..
                        Preview.mInterstitialAd.loadAd(Preview.adRequestBuilder.build() );
                }
            }
        }
        else
        {
            // No interstitial exists yet, so one is created only when Play services are available
            // and Renderer.tienePublicidad is set.
            if (servicioAdmobDisponible()&&Renderer.tienePublicidad)  Preview.creaInterstitial(this);
        }



        //*********** Initialize the preferences with the shared prefs file

        getPreferenceManager().setSharedPreferencesName("yourstylesharedprefs");

        setContentView(R.layout.botones);
        // The shared prefs name set above must come before this call, so the inflated preferences
        // read and write "yourstylesharedprefs", the same file modoRandom reads.
        addPreferencesFromResource(R.xml.settings);

        //Instruccion para cuando se cambie una preferencia
       getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);

        //BOTON DE "VISITA DEMO". Permanece oculto
        ImageButton b1=(ImageButton)findViewById(R.id.botondemo2);
        b1.setVisibility(View.GONE);
        if(Renderer.masProgramas)
        {
            b1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Acme%26Co")));
                }
            });

        }

        //ESTABLECE BOTONES DE "COMPARTIR" Y "PUNTUANOS"
        LinearLayout boton_compartir=(LinearLayout)findViewById(R.id.boton_compartir);   //INDICO EL LINEAR LAYOUT
        boton_compartir.setVisibility(View.GONE);   //SOLO SE MUESTRA SI Renderer.masProgramas
        LinearLayout boton_puntuar=(LinearLayout)findViewById(R.id.boton_puntuar);
        boton_puntuar.setVisibility(View.GONE);
        // Both buttons start GONE; only when Renderer.masProgramas is set do they become visible
        // and get listeners.
        if(Renderer.masProgramas)
        {
            //Botones en accion
            boton_compartir.setVisibility(View.VISIBLE);
            boton_puntuar.setVisibility(View.VISIBLE);

            boton_compartir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String app_title="Asteroids 3D Live Wallpaper HD";
                        String url_google_play=  "https://play.google.com/store/apps/details?id=";
                        String custom_message="\nLet me recommend you this app:\n\n";
                        String titulo_intent="Choose one";
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, app_title);
                        // The text is the message, then the store URL with the package name
                        // appended as the id, then two newlines.
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                custom_message+url_google_play
                                        +Settings.class.getPackage().getName()   //El paquete de la clase se usa como id de la app.
                                        +"\n\n");
                        // The chooser lets the user pick the sharing app, with "Choose one" as its
                        // title.
                        startActivity(Intent.createChooser(sharingIntent, titulo_intent ));
                    }
                    catch(Exception e)
                    {}
                }
            });

            boton_puntuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {

                        // Opens the store details page through the market scheme, using the
                        // package of the Service class as the app id.
                        startActivity(new Intent( Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="+Service.class.getPackage().getName()    ))
                        );


                    }
                    catch(Exception e)
                    {
                    }
                }
            });


        }




        // Reset before the check, so usaAdView stays false whenever no banner is built.
        usaAdView=false;
        if(servicioAdmobDisponible()&&Renderer.tienePublicidad)
        {
            usaAdView=true;
            // Create the adView
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // SMART_BANNER lets the ad size itself to the screen width.
            adView.setAdSize(AdSize.SMART_BANNER);

            // The banner is placed in the para_banner container of the botones layout, set as
            // content above.
            LinearLayout layout=(LinearLayout)findViewById(R.id.para_banner);
            layout.addView(adView);

            adRequest = new AdRequest.Builder().build();


            // Si falla la carga, se reintenta con una pausa cada vez mayor
            adView.setAdListener(new AdListener() {
                // A field of the listener, shared by every failure of this banner, so each retry
                // waits one second longer than the last: 1000 ms, then 2000, then 3000.
                int pausa=1000;
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(final int errorCode) {

                    // The pause runs on its own thread so the UI thread is not blocked while it
                    // sleeps.
                    Thread thread_reintento=new Thread(){
                        @Override
                        public void run()
                        {
                            try{
                                Log.w("falloSettings", "Fallo al cargar anuncio="+errorCode+"   pausa="+pausa);
                                sleep(pausa);
                                pausa+=1000;
                                // loadAd is sent back to the UI thread after the pause, and a
                                // fresh request is built for each retry, unless the screen has
                                // been destroyed meanwhile.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (haTerminado) return;
                                        adRequest = new AdRequest.Builder().build();
                                        adView.loadAd( adRequest);
                                    }
                                });

                            }
                            catch(Exception e)
                            {Log.e("tag",e.getMessage());}
                        }

                    };
                    thread_reintento.start();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLeftApplication() {
                }


            });

            // Initiate a generic request to load it with an ad
            adView.loadAd(adRequest);

        }


        // Applied once at creation so the enabled state matches the stored "random" value before
        // any change happens.
        modoRandom();

    }



    /**
     * Reads "random", which defaults to true when the key is missing. When it is on, the six
     * manual preferences are disabled; otherwise they are enabled. Each key must exist in
     * R.xml.settings, because findPreference is dereferenced directly.
     */
    void modoRandom()
    {
        SharedPreferences prefs = getSharedPreferences("yourstylesharedprefs", MODE_PRIVATE);
        boolean auto=prefs.getBoolean(       "random"  , true);
        if(auto)
        {
            findPreference("nebula1").setEnabled(false);
            findPreference("luz").setEnabled(false);
            findPreference("asteroides").setEnabled(false);
            findPreference("asteroidessize").setEnabled(false);
            findPreference("texture").setEnabled(false);
            findPreference("speed").setEnabled(false);



        }else
        {
            findPreference("nebula1").setEnabled(true);
            findPreference("luz").setEnabled(true);
            findPreference("asteroides").setEnabled(true);
            findPreference("asteroidessize").setEnabled(true);
            findPreference("texture").setEnabled(true);
            findPreference("speed").setEnabled(true);

        }
    }



    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes, mirroring
        // the lifecycle order.
        if(usaAdView)
            adView.pause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if(usaAdView)
            adView.resume();
    }

    @Override
    protected void onDestroy() {

        // Removes the listener registered in onCreate, so preference changes no longer call back
        // into this destroyed activity.
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);

        if(usaAdView)
            adView.destroy();
        super.onDestroy();

        // A retry runnable that reaches the UI thread after this point sees the flag and skips
        // loadAd.
        haTerminado=true;

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key)
    {


        // Runs for every changed key, not only "random". Re-applying the six enabled states is
        // cheap and keeps them in sync.
        modoRandom();

        // Counts one increment per changed key, so changing two preferences raises it by two.
        Settings.actualizarPreferencias++;


    }
}
