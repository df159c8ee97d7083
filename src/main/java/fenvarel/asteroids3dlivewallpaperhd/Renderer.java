/*
 * Renders an animated space scene for a wallpaper on the Rajawali framework: asteroids fly toward
 * and past the camera, star sprites twinkle, a large backdrop plane sits far away, and optional
 * craft cross the view. initScene builds every object once. onDrawFrame then advances a time-based
 * simulation on each frame, aims the camera from drag, pinch zoom and accelerometer tilt, and
 * reapplies the stored preferences whenever the shared counter in Settings changes. The touch,
 * scale and sensor callbacks only write volatile fields, which the draw loop later smooths and
 * reads. A tap near the middle of the screen toggles a single MediaPlayer track.
 */
package fenvarel.asteroids3dlivewallpaperhd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.lights.AmbientLight;
import rajawali.lights.DirectionalLight;
import rajawali.materials.DiffuseMaterial;
import rajawali.materials.PhongMaterial;
import rajawali.materials.SimpleMaterial;
import rajawali.materials.SphereMapMaterial;
import rajawali.materials.TextureInfo;
import rajawali.materials.TextureManager;
import rajawali.parser.ObjParser;
import rajawali.primitives.Plane;
import rajawali.renderer.RajawaliRenderer;

public class Renderer extends RajawaliRenderer implements ScaleGestureDetector.OnScaleGestureListener, SensorEventListener {
	static final String TAG = "RENDERER";
	Context mContext;
	Display display = null;
	/**
	 * Mirrors the last value passed to onVisibilityChanged.
	 */
	public boolean esVisible = false;

	public static boolean masProgramas = true;
	public static boolean tienePublicidad = true;

	//  MUSICA  ----------------------------------------
	private MediaPlayer mPlayer;
	/**
	 * True only between playMusic and stopMusic; it decides whether there is a player to stop and
	 * release.
	 */
	private volatile Boolean musicplaying = false;
	/**
	 * Holds the music preference. On a tap, only "2" starts a track, and "3" does nothing.
	 */
	private volatile String tipoMusic = "1";
	/**
	 * Maps a track slot to a raw resource id; loadMusic fills it and playMusic reads it. The
	 * constructor puts the only track in slot 1.
	 */
	private int[] Music = new int[3];
	/**
	 * Pixel distance dragged since the last ACTION_DOWN. On ACTION_UP, a total under 15 counts as
	 * a tap.
	 */
	private volatile int activarMusica = 0;


	/**
	 * Receives every touch event after onTouchEvent handles it, and calls back into onScale,
	 * onScaleBegin and onScaleEnd.
	 */
	ScaleGestureDetector mScaleDetector = new ScaleGestureDetector(getContext(), this);
	/**
	 * Zoom target, kept in 0.5..1. zoomFinal trails it each frame, and the field of view is
	 * zoomFinal times 40 degrees.
	 */
	private volatile float zoom = 1f;
	private volatile float zoomFinal = 1f;
	/**
	 * Finger span at the previous scale event, so each onScale adds only the change since then.
	 */
	private volatile float distanciaScale = 0f;

	private volatile boolean accelerometer = true;

	private volatile boolean ovni = false;
	private volatile boolean tardis = false;
	private volatile boolean spaceStars2 = true;
	private volatile boolean voyager = false;
	private volatile boolean sputnik = true;
	private volatile boolean usezoom = true;

	private volatile boolean random = true;


	// PREFERENCIAS  --------------------------------------------
	private volatile String tipoNebula1 = "1";
	private volatile String asteroides = "4";
	private volatile String asteroidesSize = "3";
	private volatile String texture = "1";
	private volatile String speed = "2";
	private volatile String luz = "3";
	private volatile String tipoCamera = "1";
	private volatile String estacion = "1";
	private volatile float speedF = 1;
	/**
	 * Last value of the Settings counter that was applied. It starts at -1, so the first frame
	 * reapplies preferences whenever the counter holds any other value.
	 */
	private int actualizarPreferencias = -1;
	private volatile long lastTime = 0;

	DirectionalLight light = null;
	AmbientLight light2 = null;

	Plane mStar2 = null;

	BaseObject3D mAsteroide1 = null;
	BaseObject3D mAsteroide2 = null;
	BaseObject3D mAsteroide3 = null;
	BaseObject3D mAsteroide4 = null;

	BaseObject3D mOvni = null;

	BaseObject3D mNebula1 = null;

	BaseObject3D[] starsGroup2 = null;
	BaseObject3D mEstacion1 = null;
	BaseObject3D mTardis = null;

	/**
	 * Sets the length of every per-asteroid array below, and the asCant fractions in
	 * actualizarPreferencias are taken of it.
	 */
	int nAsteroides = 80;
	int starsGroup2Contador = 0;


	/**
	 * Parallel arrays indexed by asteroid. Position and rotation are integrated each frame;
	 * velocity is in units per second and spin in tenths of the rotation rate.
	 */
	BaseObject3D[] mAsteroides;
	float[] asteroidX;
	float[] asteroidY;
	float[] asteroidZ;
	float[] asteroidRotX;
	float[] asteroidRotY;
	float[] asteroidRotZ;
	float[] asteroidVelX;
	float[] asteroidVelY;
	float[] asteroidVelZ;
	float[] asteroidSpinX;
	float[] asteroidSpinY;
	float[] asteroidSpinZ;


	private float lastX = 0;
	private float lastY = 0;

	/**
	 * Raw drag offset in pixels, kept in range by limitesScroll; cieloX2 and cieloY2 are its
	 * smoothed copies.
	 */
	private volatile float cieloX = 0;
	private volatile float cieloY = 0;
	private volatile float cieloX2 = 0;
	private volatile float cieloY2 = 0;
	/**
	 * Raw accelerometer tilt written by onSensorChanged; the "2" fields are its smoothed copies
	 * that the camera uses.
	 */
	private volatile float cieloXAce  = 0;
	private volatile float cieloYAce  = 0;
	private volatile float cieloXAce2 = 0;
	private volatile float cieloYAce2 = 0;

	/**
	 * Shared clock angle. It decreases with elapsed time and speedF, and it drives the spin of the
	 * station, UFO and craft and the bobbing of the Tardis.
	 */
	private volatile float giroGalaxia = 0;

	TextureInfo tAsteroideInfo = null;

	TextureInfo texturaNebulaInfo1 = null;

	/**
	 * UFO position, current target (d*) and velocity (v*). The physics loop steers the velocity
	 * toward the target.
	 */
	float xOvni = 0;
	float yOvni = 15;
	float zOvni = 15;
	float dxOvni = 0;
	float dyOvni = 15;
	float dzOvni = 0;
	float vxOvni = 0;
	float vyOvni = 0;
	float vzOvni = 0;

	/**
	 * Tardis crossing state. Direccion 0 moves toward -x and 1 toward +x; giro makes z drift while
	 * it crosses.
	 */
	float tardisX = -100;
	float tardisY = 0;
	float tardisZ = 0;
	float tardisGiro = 0;
	float tardisDireccion = 0;

	float voyagerX = -100;
	float voyagerY = 0;
	float voyagerZ = 0;
	float voyagerGiro = 0;
	float voyagerDireccion = 0;

	float sputnikX = 100;
	float sputnikY = 0;
	float sputnikZ = 0;
	float sputnikGiro = 0;
	float sputnikDireccion = 1;

	BaseObject3D[] mVoyager;
	BaseObject3D[] mSputnik;

	/**
	 * Frame counter that drives the star twinkle phase.
	 */
	int contadorCiclos = 0;

	private SensorManager mSensorManager;
	private Sensor mSensor;

	/**
	 * Keeps the default display so onSensorChanged can read the screen rotation, and looks up the
	 * accelerometer. The listener is registered later, in onVisibilityChanged.
	 */
	public Renderer(Context context) {
		super(context);
		this.mContext = context;
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();

		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		loadMusic(1, R.raw.musica2);
	}

	@Override
	public final void onSensorChanged(SensorEvent e) {
		// Accelerometer axes follow the device, not the screen. Upright orientations use (-x, y);
		// 90 and 270 degrees both swap the axes, and 180 and 270 flip both signs, so the tilt keeps
		// panning the view the same way on screen.
		int orientacion = display.getRotation();
		// Worked example at ROTATION_270 with values x=2, y=3: signo is -1 and the axes swap, so
		// cieloXAce=-3 and cieloYAce=-2.
		float signo = (orientacion == Surface.ROTATION_180 || orientacion == Surface.ROTATION_270) ? -1 : 1;
		if (orientacion == Surface.ROTATION_0 || orientacion == Surface.ROTATION_180) {
			cieloXAce = -e.values[0] * signo;
			cieloYAce =  e.values[1] * signo;
		} else {
			cieloXAce =  e.values[1] * signo;
			cieloYAce =  e.values[0] * signo;
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) { }


	/**
	 * Stops any music on every visibility change. The accelerometer is listened to only while
	 * visible, at game rate. When random mode is on and the wallpaper hides, the shared Settings
	 * counter is bumped, so the next drawn frame re-randomizes the scene.
	 */
	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		this.esVisible = visible;
		if (musicplaying) stopMusic();

		if (visible) mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
		else mSensorManager.unregisterListener(this);


		if (random && !visible) Settings.actualizarPreferencias++;
	}


	/**
	 * Builds the whole scene once. Every object is added here and later only moved, shown, hidden
	 * or retextured. The camera sits at the origin looking down +z, and the far plane of 500
	 * reaches the backdrop at z 300.
	 */
	@Override
	public void initScene()
	{
		setBackgroundColor(Color.BLACK);
		mCamera.setFarPlane(500f);
		mCamera.setNearPlane(1f);
		mCamera.setPosition(0, 0, 0);
		mCamera.setLookAt(0,0,20);


		light = new DirectionalLight(0.3f,-0.3f,1.0f);
		light.setPower(1.2f);
		light.setColor(1f,1f,1f);

		light2 = new AmbientLight();
		light2.setPower(0.0f);
		light2.setColor(1f,1f,1f);


		// Template star sprite, parked at (1000,1000) out of view; only its clones are seen.
		// Blending GL_SRC_ALPHA with GL_ONE is additive, so overlapping stars brighten.
		mStar2 = new Plane(2, 2, 1, 1, 1);

		SimpleMaterial m3 = new SimpleMaterial();
		m3.setUseColor(false);
		mStar2.setMaterial(m3);
		Bitmap bitmap3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.star2);
		mStar2.addTexture(mTextureManager.addTexture(bitmap3));
		mStar2.setPosition(1000, 1000, 0);
		mStar2.setDepthMaskEnabled(false);
		mStar2.setBlendingEnabled(true);
		mStar2.setBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);		
		addChild(mStar2);

		// Makes 14 clusters, each with a random centre in x -60..60, y -30..30 and z 90..160.
		// (int)(3 + r*2.5) gives 3, 4 or 5 stars per cluster, so 42 to 70 stars fill the 200
		// slots.
		starsGroup2 = new BaseObject3D[200];
		starsGroup2Contador = 0;
		for (int i=0; i<14; i++)
		{
			float x = (float) (-60 + Math.random()*120);
			float y = (float) (-30 + Math.random()*60);
			float z = (float) (90 + Math.random()*70);
			int cantidad = (int) (3 + Math.random()*2.5);
			for (int j=0; j<cantidad; j++)
			{
				// Each star steps from the previous one by up to ±4 in x and y and ±8 in z, so a
				// cluster forms a short random chain.
				x = x + (float) (Math.random()*8 - 4);
				y = y + (float) (Math.random()*8 - 4);
				z = z + (float) (Math.random()*16 - 8);
				starsGroup2[starsGroup2Contador] = mStar2.clone();
				// After the loop the counter equals the number of filled slots; the twinkle and
				// visibility loops use it as their bound.
				if (starsGroup2Contador < starsGroup2.length) starsGroup2Contador++;
				starsGroup2[starsGroup2Contador-1].setPosition(x, y, z);
				starsGroup2[starsGroup2Contador-1].setRotation(0, 0, 0);
				addChild(starsGroup2[starsGroup2Contador-1]);
			}
		}


		// Backdrop plane, 410 units square, at z 300. It starts with a placeholder bitmap that
		// actualizarPreferencias replaces. With the depth mask off it never hides anything drawn
		// after it.
		mNebula1 = new Plane(410, 410, 1, 1, 1);

		SimpleMaterial m4 = new SimpleMaterial();
		m4.setUseColor(false);
		mNebula1.setMaterial(m4);
		Bitmap bitmap4 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.nada);
		texturaNebulaInfo1 = mTextureManager.addTexture(bitmap4);
		mNebula1.addTexture(texturaNebulaInfo1);
		mNebula1.setPosition(0, 0, 0);
		mNebula1.setDepthMaskEnabled(false);
		mNebula1.setBlendingEnabled(true);
		mNebula1.setBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		mNebula1.setPosition(0, 0, 300);
		mNebula1.setRotation(0, 0, 0);
		addChild(mNebula1);



		// Space station. It is shown or hidden and scaled by the "estacion2" preference, and each
		// frame spins it about y at twice the rate of giroGalaxia.
		PhongMaterial materialEstacion = new PhongMaterial();
		materialEstacion.setShininess(40);
		Bitmap bitmap12= BitmapFactory.decodeResource(mContext.getResources(), R.drawable.estacionespacial_512_2);
		TextureInfo tEsta = mTextureManager.addTexture(bitmap12);

		ObjParser mObjParserEsta=new ObjParser(mContext.getResources(), mTextureManager, R.raw.estacion1);
		mObjParserEsta.parse();
		mEstacion1 = mObjParserEsta.getParsedObject();
		mEstacion1.setMaterial(materialEstacion);
		mEstacion1.addLight(light);
		mEstacion1.addLight(light2);
		mEstacion1.addTexture(tEsta);
		mEstacion1.setScale(1f);
		mEstacion1.setRotation(10, 0, 0);
		mEstacion1.setPosition(11, 7, 90);
		addChild(mEstacion1);


		// Four template asteroid meshes share one DiffuseMaterial and the texture tAsteroideInfo.
		// They stay hidden; the visible asteroids are clones of them.
		DiffuseMaterial materialAsteroide = new DiffuseMaterial();
		Bitmap bitmapAsteroide1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.asteroide1);
		tAsteroideInfo = mTextureManager.addTexture(bitmapAsteroide1);

		ObjParser mObjParserAste=new ObjParser(mContext.getResources(), mTextureManager, R.raw.asteroide2);
		mObjParserAste.parse();

		ObjParser mObjParserAste2=new ObjParser(mContext.getResources(), mTextureManager, R.raw.asteroide3);
		mObjParserAste2.parse();

		ObjParser mObjParserAste3=new ObjParser(mContext.getResources(), mTextureManager, R.raw.asteroide5);
		mObjParserAste3.parse();

		ObjParser mObjParserAste4=new ObjParser(mContext.getResources(), mTextureManager, R.raw.asteroide5);
		mObjParserAste4.parse();

		// --- ASTEROIDE1
		mAsteroide1 = mObjParserAste.getParsedObject();
		mAsteroide1.setMaterial(materialAsteroide);
		mAsteroide1.addLight(light);
		mAsteroide1.addLight(light2);
		mAsteroide1.addTexture(tAsteroideInfo);
		mAsteroide1.setRotation(0, 0, 0);
		mAsteroide1.setPosition(0, 0, 20);
		mAsteroide1.setVisible(false);
		addChild(mAsteroide1);

		// --- ASTEROIDE2
		mAsteroide2 = mObjParserAste2.getParsedObject();
		mAsteroide2.setMaterial(materialAsteroide);
		mAsteroide2.addLight(light);
		mAsteroide2.addLight(light2);
		mAsteroide2.addTexture(tAsteroideInfo);
		mAsteroide2.setRotation(0, 0, 0);
		mAsteroide2.setPosition(0, 0, 20);
		mAsteroide2.setVisible(false);
		addChild(mAsteroide2);

		// --- ASTEROIDE3
		mAsteroide3 = mObjParserAste3.getParsedObject();
		mAsteroide3.setMaterial(materialAsteroide);
		mAsteroide3.addLight(light);
		mAsteroide3.addLight(light2);
		mAsteroide3.addTexture(tAsteroideInfo);
		mAsteroide3.setRotation(0, 0, 0);
		mAsteroide3.setPosition(0, 0, 20);
		mAsteroide3.setVisible(false);
		addChild(mAsteroide3);

		// --- ASTEROIDE4
		mAsteroide4 = mObjParserAste4.getParsedObject();
		mAsteroide4.setMaterial(materialAsteroide);
		mAsteroide4.addLight(light);
		mAsteroide4.addLight(light2);
		mAsteroide4.addTexture(tAsteroideInfo);
		mAsteroide4.setRotation(0, 0, 0);
		mAsteroide4.setPosition(0, 0, 20);
		mAsteroide4.setVisible(false);
		addChild(mAsteroide4);


		// ---------------------------------
		mAsteroides =    new BaseObject3D[nAsteroides];
		asteroidX =      new float[nAsteroides];
		asteroidY =      new float[nAsteroides];
		asteroidZ =      new float[nAsteroides];
		asteroidRotX =   new float[nAsteroides];
		asteroidRotY =   new float[nAsteroides];
		asteroidRotZ =   new float[nAsteroides];
		asteroidVelX =   new float[nAsteroides];
		asteroidVelY =   new float[nAsteroides];
		asteroidVelZ =   new float[nAsteroides];
		asteroidSpinX =  new float[nAsteroides];
		asteroidSpinY =  new float[nAsteroides];
		asteroidSpinZ =  new float[nAsteroides];
		for (int i=0; i< nAsteroides; i++)
		{
			// i % 4 cycles through the four templates, so with 80 asteroids each template is
			// cloned 20 times.
			int tipoAsteroide = i % 4;
			if (tipoAsteroide == 0) mAsteroides[i] = mAsteroide1.clone();
			else if (tipoAsteroide == 1) mAsteroides[i] = mAsteroide2.clone();
			else if (tipoAsteroide == 2) mAsteroides[i] = mAsteroide3.clone();
			else if (tipoAsteroide == 3) mAsteroides[i] = mAsteroide4.clone();

			// Spawn point: a random angle (radians, up to 1000) on a ring of radius 5..12 around
			// the z axis, with z in -20..40 so the field starts already spread out. Forward speed
			// is 1..2 units per second at speedF 1.
			double angulo = Math.random() * 1000;
			double radio = 5 + Math.random()*7;
			asteroidX[i] =      (float) (Math.sin(angulo) * radio);
			asteroidY[i] =      (float) (Math.cos(angulo) * radio);
			asteroidZ[i] = 40 - (float) (Math.random()*60);
			asteroidRotX[i] =   (float) (Math.random()*360);
			asteroidRotY[i] =   (float) (Math.random()*360);
			asteroidRotZ[i] =   (float) (Math.random()*360);
			asteroidVelX[i] =   0;
			asteroidVelY[i] =   0;
			asteroidVelZ[i] =   1 + (float) Math.random() ;
			asteroidRotX[0] =   0;
			asteroidRotY[0] =   0;
			asteroidRotZ[0] =   0;
			// Spin of 0.1..1.1 becomes 5..55 degrees per second through the factor 50 in
			// onDrawFrame.
			asteroidSpinX[i] =  0.1f + (float) Math.random();
			asteroidSpinY[i] =  0.1f + (float) Math.random();
			asteroidSpinZ[i] =  0.1f + (float) Math.random();

			mAsteroides[i].setScale(0.3f);
			mAsteroides[i].setPosition(asteroidX[i], asteroidY[i], asteroidZ[i]);
			mAsteroides[i].setRotation(asteroidRotX[i], asteroidRotY[i], asteroidRotZ[i]);
			mAsteroides[i].setVisible(true);
			mAsteroides[i].setDepthMaskEnabled(true);
			mAsteroides[i].setBlendingEnabled(true);
			// Constant-alpha blending lets onDrawFrame fade each asteroid by rewriting its
			// constant blend color.
			mAsteroides[i].setConstantBlend(0.5f, 0.5f, 0.5f, 0.5f);
			mAsteroides[i].setBlendFunc(GLES20.GL_CONSTANT_ALPHA, GLES20.GL_ONE_MINUS_CONSTANT_ALPHA);
			addChild(mAsteroides[i]);
		}


		// The Voyager is four meshes, each with its own texture, parked at x -1000. onDrawFrame
		// moves all four to the same position and rotation so they appear as one craft. The
		// Sputnik below is built the same way from two meshes.
		mVoyager = new BaseObject3D[4];
		PhongMaterial[] materialVoyager = new PhongMaterial[4];
		int[] nombresImagenesVoyager = {R.drawable.oro1, R.drawable.oro2, R.drawable.azul1, R.drawable.blanco1};
		int[] nombresObjetosVoyager = {R.raw.voyager_oro1, R.raw.voyager_oro2, R.raw.voyager_azul1, R.raw.voyager_blanco1};
		for (int i=0; i<mVoyager.length; i++)
		{
			materialVoyager[i] = new PhongMaterial();
			materialVoyager[i].setShininess(40);
			Bitmap bitmapVoyager = BitmapFactory.decodeResource(mContext.getResources(), nombresImagenesVoyager[i]);
			TextureInfo tVoyager = mTextureManager.addTexture(bitmapVoyager);
			ObjParser mObjParserVoyager=new ObjParser(mContext.getResources(), mTextureManager, nombresObjetosVoyager[i]);
			mObjParserVoyager.parse();
			mVoyager[i] = mObjParserVoyager.getParsedObject();
			mVoyager[i].setMaterial(materialVoyager[i]);
			mVoyager[i].addLight(light);
			mVoyager[i].addLight(light2);
			mVoyager[i].addTexture(tVoyager);
			mVoyager[i].setScale(0.04f);
			mVoyager[i].setRotation(0, 0, 0);
			mVoyager[i].setPosition(-1000, 0, 0);
			addChild(mVoyager[i]);
		}

		mSputnik = new BaseObject3D[2];
		PhongMaterial[] materialSputnik = new PhongMaterial[2];
		int[] nombresImagenesSputnik = {R.drawable.blanco1, R.drawable.oro2};
		int[] nombresObjetosSputnik = {R.raw.sputnik_cuerpo, R.raw.sputnik_patas};
		for (int i=0; i<mSputnik.length; i++)
		{
			materialSputnik[i] = new PhongMaterial();
			materialSputnik[i].setShininess(40);
			Bitmap bitmapSputnik = BitmapFactory.decodeResource(mContext.getResources(), nombresImagenesSputnik[i]);
			TextureInfo tSputnik = mTextureManager.addTexture(bitmapSputnik);
			ObjParser mObjParserSputnik=new ObjParser(mContext.getResources(), mTextureManager, nombresObjetosSputnik[i]);
			mObjParserSputnik.parse();
			mSputnik[i] = mObjParserSputnik.getParsedObject();
			mSputnik[i].setMaterial(materialSputnik[i]);
			mSputnik[i].addLight(light);
			mSputnik[i].addLight(light2);
			mSputnik[i].addTexture(tSputnik);
			mSputnik[i].setScale(0.05f);
			mSputnik[i].setRotation(0, 0, 0);
			mSputnik[i].setPosition(-1000, 0, 0);
			addChild(mSputnik[i]);
		}


		// Reflective sphere-map material for the UFO, tinted grey by setColor.
		SphereMapMaterial m5 = new SphereMapMaterial();
		m5.setSphereMapStrength(2.0f);
		m5.setUseColor(true);


		Bitmap bitmap5 = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.manilamap );
		TextureInfo tOvni = mTextureManager.addTexture(bitmap5,
				TextureManager.TextureType.SPHERE_MAP);


		ObjParser mObjParser2=new ObjParser(mContext.getResources(), mTextureManager, R.raw.ovni2);
		mObjParser2.parse();
		mOvni = mObjParser2.getParsedObject();
		mOvni.setMaterial(m5);
		mOvni.addLight(light);

		mOvni.addTexture(tOvni);
		mOvni.setScale(1.0f);
		mOvni.setColor(0xff555555, true);
		mOvni.setRotation(0, 0, 0);
		mOvni.setPosition(100, 0, 14);
		addChild(mOvni);


		DiffuseMaterial materialTardis = new DiffuseMaterial();
		Bitmap bitmapTardis = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tardis_roja_reducida);
		TextureInfo tTardis = mTextureManager.addTexture(bitmapTardis);
		ObjParser mObjParserTardis=new ObjParser(mContext.getResources(), mTextureManager, R.raw.tardis);
		mObjParserTardis.parse();
		mTardis = mObjParserTardis.getParsedObject();
		mTardis.setMaterial(materialTardis);
		mTardis.addLight(light);
		mTardis.addLight(light2);
		mTardis.addTexture(tTardis);
		mTardis.setScale(0.05f);
		mTardis.setRotation(0, 0, 0);
		// The Tardis starts far off to the side; colocaTardis brings it into view when preferences
		// are applied.
		mTardis.setPosition(-10000, 0, 13);
		addChild(mTardis);

		// Resets the frame clock so the first frame's elapsed time does not include the loading
		// time.
		lastTime = System.currentTimeMillis();
	}



	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
	}

	@Override
	public void onSurfaceDestroyed() {
		super.onSurfaceDestroyed();
	}


	/**
	 * Clamps the drag offset. Landscape allows a wide y range (±400) and portrait a wide x range
	 * (±600). For example, in portrait a cieloX of 700 becomes 600.
	 */
	void limitesScroll()
	{
		if (getViewportWidth() > getViewportHeight())
		{
			if (cieloX < -100) cieloX = -100;
			if (cieloX >  100) cieloX =  100;
			if (cieloY < -400) cieloY = -400;
			if (cieloY >  400) cieloY =  400;
		} else {
			if (cieloX < -600) cieloX = -600;
			if (cieloX >  600) cieloX =  600;
			if (cieloY < -150) cieloY = -150;
			if (cieloY >  150) cieloY =  150;
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event)
	{
		// lastX and lastY are updated after every event, so each ACTION_MOVE delta is measured
		// from the previous event, including the ACTION_DOWN.
		float x = event.getX();
		float y = event.getY();
		// Tap zone covers 5%..95% of the width and 22%..78% of the height. On a 1080x1920 viewport
		// that is x 54..1026 and y 422.4..1497.6.
		float x1Boton = getViewportWidth() * 0.05f;
		float x2Boton = getViewportWidth() * 0.95f;
		float y1Boton = getViewportHeight() * 0.22f;
		float y2Boton = getViewportHeight() * 0.78f;

		switch (event.getAction())
		{
			case MotionEvent.ACTION_MOVE:						//  TOUCH_MOVE
				float dx = x - lastX;
				float dy = y - lastY;

				// The drag moves the sky by the raw pixel delta; the draw loop smooths it and
				// scales it by 0.04 before it reaches the camera.
				cieloX += dx;
				cieloY += dy;
				limitesScroll();

				activarMusica += (int) ( Math.abs(x-lastX) + Math.abs(y-lastY) );
				break;

			case MotionEvent.ACTION_DOWN:						//  TOUCH_DOWN
				activarMusica = 0;
				break;

			case MotionEvent.ACTION_UP:
				// Only a near-still touch toggles music: a stroke that dragged 15 px or more in
				// total is treated as a scroll.
				if (activarMusica < 15)
				{
					if (x > x1Boton && x < x2Boton && y > y1Boton && y < y2Boton )
					{
						if (musicplaying)
						{
							stopMusic();
						} else {
							if (tipoMusic.equals("2")) playMusic(1, false, 155);
							else if (tipoMusic.equals("3")) { }
						}
					}
				}
				break;

			default:
				break;
		}

		lastX = x;
		lastY = y;

		// Every event also reaches the scale detector, so a pinch can scroll and zoom at the same
		// time.
		mScaleDetector.onTouchEvent(event);
	}


	/**
	 * Spreading the fingers lowers zoom, which narrows the field of view and magnifies the view.
	 * Example: span 300 to 400 gives incremento 100, so zoom drops by 0.3, from 1 to 0.7, for a
	 * target field of view of 28 degrees.
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float distanceCurrent = detector.getCurrentSpan();
		float incremento = (distanceCurrent - distanciaScale);
		zoom -= incremento * 0.003f;
		if (zoom > 1) zoom = 1;
		if (zoom < 0.5f) zoom = 0.5f;
		distanciaScale = distanceCurrent;
		return true;
	}

	/**
	 * Sets the baseline span so the first onScale measures from the start of this gesture, not
	 * from the end of the last one.
	 */
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		distanciaScale = detector.getCurrentSpan();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}



	/**
	 * Each frame: measure elapsed time, run fixed physics steps for the sky smoothing and the UFO,
	 * aim the camera, integrate asteroids and craft, twinkle the stars, then apply any pending
	 * preference change.
	 */
	@Override
	public void onDrawFrame(GL10 glUnused)
	{
		super.onDrawFrame(glUnused);

		long tiempo = System.currentTimeMillis();
		long tiempoTranscurrido = tiempo - lastTime;
		lastTime = tiempo;
		// Caps a frame's time at 250 ms, so resuming after a pause does not throw objects far
		// along their paths.
		if (tiempoTranscurrido > 250) tiempoTranscurrido = 250;


		limitesScroll();

		// Step count grows with the frame time: a 16 ms frame gives 0 + 2 = 2 steps, and a 250 ms
		// frame gives 8 + 2 = 10.
		for (int i=0; i< (tiempoTranscurrido / 30 + 2); i++)  // simulador fisica
		{
			// CIELO ------------------------------------------------------

			if (tipoCamera.equals("1"))
			{
				// Camera type "1" decays the drag offset by 0.2% per step, so the view drifts back
				// to the centre after release. Other types keep it where it was left. Both types
				// move the smoothed value 1/20 of the way toward the raw value each step.
				cieloX *= 0.998f;
				cieloY *= 0.998f;
				cieloX2 = ((cieloX2 * 19) + (cieloX * 1)) / 20;
				cieloY2 = ((cieloY2 * 19) + (cieloY * 1)) / 20;
			} else {
				cieloX2 = ((cieloX2 * 19) + (cieloX * 1)) / 20;
				cieloY2 = ((cieloY2 * 19) + (cieloY * 1)) / 20;
			}


			cieloXAce2 = ((cieloXAce2 * 19) + (cieloXAce * 1)) / 20;
			cieloYAce2 = ((cieloYAce2 * 19) + (cieloYAce * 1)) / 20;


			// OVNI -------------------------------------------------
			xOvni += vxOvni;
			yOvni += vyOvni;
			zOvni += vzOvni;

			// The UFO velocity rises by 0.001 per step toward the target, up to 0.03 (z: 0.0005,
			// up to 0.02). This gives gentle overshooting arcs, not straight jumps.
			if (xOvni < dxOvni && vxOvni < 0.03f) vxOvni += 0.001f;
			if (xOvni > dxOvni && vxOvni >-0.03f) vxOvni -= 0.001f;
			if (yOvni < dyOvni && vyOvni < 0.03f) vyOvni += 0.001f;
			if (yOvni > dyOvni && vyOvni >-0.03f) vyOvni -= 0.001f;
			if (zOvni < dzOvni && vzOvni < 0.02f) vzOvni += 0.0005f;
			if (zOvni > dzOvni && vzOvni >-0.02f) vzOvni -= 0.0005f;

			// Within a Manhattan distance of 1 of its target, the UFO picks a new one in x
			// -15..15, y -4..6 and z 16..22. One time in five it heads to y 40, z 50 instead,
			// taking it off screen for a while.
			if (Math.abs(xOvni-dxOvni) + Math.abs(yOvni-dyOvni)  + Math.abs(zOvni-dzOvni) < 1)
			{
				dxOvni = (float) (Math.random() * 30 - 15);
				dyOvni = (float) (Math.random() * 10 - 4);
				dzOvni = (float) (Math.random() * 6 + 16);

				if (Math.random() < 0.2)
				{
					dyOvni = 40;
					dzOvni = 50;
				}
			}
		}


		// With the accelerometer preference off, both raw and smoothed tilt are zeroed each frame,
		// so later sensor values have no effect on the camera.
		if (!accelerometer)
		{
			cieloXAce = 0;
			cieloYAce = 0;
			cieloXAce2 = 0;
			cieloYAce2 = 0;
		}

		// Zoom relaxes back to 1 by 0.001 per frame; from the minimum of 0.5 that takes 500
		// frames.
		if (zoom < 1)
		{
			zoom += 0.001f;
			if (zoom > 1) zoom = 1;
		}


		// zoomFinal eases 20% of the way to zoom each frame and snaps once within 0.0005. With
		// usezoom off the field of view stays at 40 degrees.
		if (usezoom) zoomFinal = (zoomFinal * 8 + zoom * 2) / 10;
		else zoomFinal = 1;

		if (Math.abs(zoom - zoomFinal) < 0.0005f) zoomFinal = zoom;

		int ancho = getViewportWidth();
		int alto = getViewportHeight();

		mCamera.setFieldOfView(zoomFinal * 40);
		mCamera.setProjectionMatrix(ancho, alto);


		// The camera moves by half the combined offset and looks at a point twice the offset the
		// opposite way at z 300, so small drags swing the view. Example: cieloX2 100 with no tilt
		// gives fx 4, camera x 2, look-at x -8.
		float fx =  (cieloX2 * 0.04f) - cieloXAce2;
		float fy = -(cieloY2 * 0.04f) - cieloYAce2;
		mCamera.setPosition(fx * 0.5f, fy * 0.5f, 0);
		mCamera.setLookAt(-fx*2, -fy*2,300);


		// Decreases by 1.2 degrees per second at speedF 1, wrapping by 3600 so the value stays
		// bounded.
		giroGalaxia -= tiempoTranscurrido * 0.0012f * speedF;
		if (giroGalaxia < -3600) giroGalaxia += 3600;
		mEstacion1.setRotY(-giroGalaxia*2);
		mOvni.setPosition(xOvni, yOvni, zOvni);
		mOvni.setRotation((float) (Math.sin(giroGalaxia * 3) * 8), giroGalaxia * 100, 0);

		for (int x=0; x<nAsteroides; x++)
		{
			// Velocity is in units per second: ms times 0.001. Example: VelZ 1.5 over a 20 ms
			// frame at speedF 1 moves z by 0.03.
			asteroidX[x] = (asteroidX[x] + asteroidVelX[x] * 0.001f * tiempoTranscurrido * speedF);
			asteroidY[x] = (asteroidY[x] + asteroidVelY[x] * 0.001f * tiempoTranscurrido * speedF);
			asteroidZ[x] = (asteroidZ[x] + asteroidVelZ[x] * 0.001f * tiempoTranscurrido * speedF);
			asteroidRotX[x] = (asteroidRotX[x] + asteroidSpinX[x] * 0.001f * tiempoTranscurrido * 50 * speedF);
			asteroidRotY[x] = (asteroidRotY[x] + asteroidSpinY[x] * 0.001f * tiempoTranscurrido * 50 * speedF);
			asteroidRotZ[x] = (asteroidRotZ[x] + asteroidSpinZ[x] * 0.001f * tiempoTranscurrido * 50 * speedF);

			// Past z 80 an asteroid respawns at z 0 on a new random ring point, with a fresh
			// rotation and forward speed. Its spin values carry over.
			if (asteroidZ[x] > 80)
			{
				double angulo = Math.random() * 1000;
				double radio = 5 + Math.random()*7;
				asteroidX[x] =      (float) (Math.sin(angulo) * radio);
				asteroidY[x] =      (float) (Math.cos(angulo) * radio);
				asteroidZ[x] = 0;
				asteroidRotX[x] =   (float) (Math.random()*360);
				asteroidRotY[x] =   (float) (Math.random()*360);
				asteroidRotZ[x] =   (float) (Math.random()*360);
				asteroidVelX[x] =   0;
				asteroidVelY[x] =   0;
				asteroidVelZ[x] =   1 + (float) Math.random() ;
			}

			mAsteroides[x].setPosition(asteroidX[x], asteroidY[x], asteroidZ[x]);
			mAsteroides[x].setRotation(asteroidRotX[x], asteroidRotY[x], asteroidRotZ[x]);
			float alpha = 1;
			// Fades over z 70..80: alpha = (10 - (z - 70)) / 10, so z 75 gives 0.5. Below 70 it
			// stays fully opaque.
			if (asteroidZ[x] > 70)
			{
				alpha = (10 - (asteroidZ[x] - 70)) / 10;
				if (alpha < 0) alpha = 0;
			}
			mAsteroides[x].setConstantBlend(alpha, alpha, alpha, alpha);
		}



		// The Tardis crosses at 1 unit per second times speedF. Once it passes ±29 it respawns at
		// a random side, 25..28 units out, heading inward, with new height, depth and drift. The
		// sine terms add a slow bob in y and z.
		if (tardis)
		{
			if (tardisDireccion == 0) tardisX -= (tiempoTranscurrido * 1 * 0.001f * speedF) ;
			else tardisX += (tiempoTranscurrido * 1 * 0.001f * speedF) ;
			tardisZ += (tiempoTranscurrido * tardisGiro * 0.005f * 0.001f * speedF);

			if (tardisX < -29 || tardisX > 29)
			{
				if (Math.random() < 0.5)
				{
					tardisDireccion = 0;
					tardisX = 25 + (float) (Math.random()*3);
				} else {
					tardisDireccion = 1;
					tardisX = -25 - (float) (Math.random()*3);
				}
				tardisY = -1 + (float) (Math.random()*2);
				tardisZ = 12 + (float) (Math.random()*4);
				tardisGiro = -20 + (float) (Math.random()*40);
			}

			mTardis.setPosition(tardisX, tardisY + (float) Math.sin(giroGalaxia*1)*1, tardisZ + (float) Math.sin(giroGalaxia*0.7f)*1);
			mTardis.setRotation(0, giroGalaxia*40, 0);
		}





		// Same crossing scheme as the Tardis at 0.6 units per second. All four Voyager meshes
		// receive one shared position and rotation.
		if (voyager)
		{
			if (voyagerDireccion == 0) voyagerX -= (tiempoTranscurrido * 0.6f * 0.001f * speedF) ;
			else voyagerX += (tiempoTranscurrido * 0.6f * 0.001f * speedF) ;


			if (voyagerX < -29 || voyagerX > 29)
			{
				if (Math.random() < 0.5)
				{
					voyagerDireccion = 0;
					voyagerX = 25 + (float) (Math.random()*3);
				} else {
					voyagerDireccion = 1;
					voyagerX = -25 - (float) (Math.random()*3);
				}
				voyagerY = -1 + (float) (Math.random()*2);
				voyagerZ = 11 + (float) (Math.random()*5);
				voyagerGiro = 50 + (float) (Math.random()*80);
			}

			for (int i=0; i<mVoyager.length; i++)
			{
				mVoyager[i].setPosition(voyagerX, voyagerY, voyagerZ);
				mVoyager[i].setRotation(giroGalaxia*3, giroGalaxia*20, 0);
			}
		}


		// Same crossing scheme at 0.7 units per second for both Sputnik meshes.
		if (sputnik)
		{
			if (sputnikDireccion == 0) sputnikX -= (tiempoTranscurrido * 0.7f * 0.001f * speedF) ;
			else sputnikX += (tiempoTranscurrido * 0.7f * 0.001f * speedF) ;


			if (sputnikX < -29 || sputnikX > 29)
			{
				if (Math.random() < 0.5)
				{
					sputnikDireccion = 0;
					sputnikX = 25 + (float) (Math.random()*3);
				} else {
					sputnikDireccion = 1;
					sputnikX = -25 - (float) (Math.random()*3);
				}
				sputnikY = -1 + (float) (Math.random()*2);
				sputnikZ = 11 + (float) (Math.random()*5);
				sputnikGiro = 50 + (float) (Math.random()*80);
			}

			for (int i=0; i<mSputnik.length; i++)
			{
				mSputnik[i].setPosition(sputnikX, sputnikY, sputnikZ);
				mSputnik[i].setRotation(giroGalaxia*4, giroGalaxia*80, 0);
			}
		}


		contadorCiclos++;

		if (spaceStars2)
		{
			// parpadeo de las estrellas
			for (int i=0; i<starsGroup2Contador; i++)
			{
				if (starsGroup2[i] != null)
				{
					// Scale cycles through 0.85, 0.905, 0.96, 1.015 and 1.07 over five frames.
					// Adding i puts neighbouring stars out of phase, so they flicker
					// independently.
					starsGroup2[i].setScale( 0.85f + ( ( (contadorCiclos + i) % 5) * 0.055f) );
				}
			}
		}
		// The backdrop shrinks to 0.7 in portrait.
		if (getViewportWidth() > getViewportHeight()) mNebula1.setScale(1);
		else mNebula1.setScale(0.7f);



		// Preferences are applied here on the render thread, so all scene and texture changes
		// happen where GL calls are allowed. Settings only needs to change its counter to request
		// an update.
		if (Settings.actualizarPreferencias != actualizarPreferencias)
		{
			actualizarPreferencias = Settings.actualizarPreferencias;
			actualizarPreferencias();
		}

	}

	/**
	 * Places the Voyager just right of centre (x 5..8) heading toward -x, so it is visible as soon
	 * as preferences are applied.
	 */
	void colocaVoyager()
	{
		voyagerDireccion = 0;
		voyagerX = 5 + (float) (Math.random()*3);
		voyagerY = -1 + (float) (Math.random()*2);
		voyagerZ = 11 + (float) (Math.random()*5);
		voyagerGiro = 50 + (float) (Math.random()*80);
	}

	/**
	 * Places the Sputnik just left of centre (x -8..-5) heading toward +x.
	 */
	void colocaSputnik()
	{
		sputnikDireccion = 1;
		sputnikX = -5 - (float) (Math.random()*3);
		sputnikY = -1 + (float) (Math.random()*2);
		sputnikZ = 11 + (float) (Math.random()*5);
		sputnikGiro = 50 + (float) (Math.random()*80);
	}

	/**
	 * Places the Tardis at x 0..3 heading toward -x.
	 */
	void colocaTardis()
	{
		tardisDireccion = 0;
		tardisX = 0 + (float) (Math.random()*3);
		tardisY = -1 + (float) (Math.random()*2);
		tardisZ = 12 + (float) (Math.random()*4);
		tardisGiro = -20 + (float) (Math.random()*40);
	}



	/**
	 * Reads every preference (with defaults), optionally overrides the look with random picks,
	 * then updates lights, visibility, backdrop and asteroid textures, asteroid count and size,
	 * and speed. Any exception ends the update, keeping whatever was applied before it.
	 */
	void actualizarPreferencias() {

		try {
			tipoNebula1 = preferences.getString("nebula1", "1");
			ovni = preferences.getBoolean("ovni", false);
			tardis = preferences.getBoolean("tardis", false);
			voyager = preferences.getBoolean("voyager", false);
			sputnik = preferences.getBoolean("sputnik", true);
			estacion = preferences.getString("estacion2", "1");
			accelerometer = preferences.getBoolean("accelerometer", true);

			asteroides = preferences.getString("asteroides", "4");
			asteroidesSize = preferences.getString("asteroidessize", "3");
			texture = preferences.getString("texture", "1");

			spaceStars2 = preferences.getBoolean("spacestars2", true);
			speed = preferences.getString("speed", "2");
			luz = preferences.getString("luz", "3");

			tipoCamera = preferences.getString("camera", "1");
			usezoom = preferences.getBoolean("usezoom", true);
			tipoMusic = preferences.getString("music2", "1");
			
			random = preferences.getBoolean("random", true);

			// Random ranges: nebula 1..15, light 3..7, asteroid amount 2..4, size 1..3, texture
			// 1..7, speed 1..3. For example, (int)(r*14.95) runs 0..14, so 1 + it runs 1..15.
			if (random) {
				tipoNebula1 = ("" + (1 + (int)(Math.random() * 14.95))).trim();
				luz = ("" + (3 + (int) (Math.random() * 4.95))).trim();
				asteroides = ("" + (2 + (int) (Math.random() * 2.95))).trim();
				asteroidesSize = ("" + (1 + (int) (Math.random() * 2.95))).trim();
				texture = ("" + (1 + (int) (Math.random() * 6.95))).trim();
				speed = ("" + (1 + (int) (Math.random() * 2.95))).trim();
			}



			// Each light preset sets the direction, power and color of the key light and the power
			// and color of the ambient fill. A value outside "3".."7" leaves both lights as they
			// were.
			if (luz.equals("3")) {
				light.setDirection(0.7f,-0.3f,0.3f);
				light.setPower(1.5f);
				light.setColor(1f,1f,1f);
				light2.setPower(0.0f);
				light2.setColor(1f,1f,1f);
			} else if (luz.equals("4")) {
				light.setDirection(0.1f,-1.0f,0.4f);
				light.setPower(1.4f);
				light.setColor(1f,1f,1f);
				light2.setPower(0.1f);
				light2.setColor(0.5f,0.5f,1f);
			} else if (luz.equals("5")) {
				light.setDirection(0.6f,-0.3f,0.8f);
				light.setPower(1.6f);
				light.setColor(1.0f,0.8f,0.6f);
				light2.setPower(0.2f);
				light2.setColor(0.2f,0.4f,1f);
			} else if (luz.equals("6")) {
				light.setDirection(0.6f,-0.3f,0.2f);
				light.setPower(1.5f);
				light.setColor(1.0f,0.3f,0.0f);
				light2.setPower(1.0f);
				light2.setColor(0.4f,0.7f,1.0f);
			} else if (luz.equals("7")) {
				light.setDirection(0.6f,-0.3f,0.2f);
				light.setPower(1.8f);
				light.setColor(0.0f,0.8f,1.0f);
				light2.setPower(0.5f);
				light2.setColor(0.7f,0.4f,0.4f);
			}


			if (ovni) {
				mOvni.setVisible(true);
			} else {
				mOvni.setVisible(false);
			}

			if (tardis) {
				mTardis.setVisible(true);
			} else {
				mTardis.setVisible(false);
			}

			if (spaceStars2) {
				for (int x=0; x < starsGroup2Contador; x++)
				{
					if (starsGroup2[x] != null) starsGroup2[x].setVisible(true);
				}
			} else {
				for (int x=0; x<starsGroup2Contador; x++)
				{
					if (starsGroup2[x] != null) starsGroup2[x].setVisible(false);
				}
			}


			if (voyager)
			{
				for (int i=0; i<mVoyager.length; i++)
				{
					mVoyager[i].setVisible(true);
				}
			} else {
				for (int i=0; i<mVoyager.length; i++)
				{
					mVoyager[i].setVisible(false);
				}
			}

			if (sputnik)
			{
				for (int i=0; i<mSputnik.length; i++)
				{
					mSputnik[i].setVisible(true);
				}
			} else {
				for (int i=0; i<mSputnik.length; i++)
				{
					mSputnik[i].setVisible(false);
				}
			}

			// "1" hides the station; "2", "3" and "4" show it at scale 2.3, 1.5 and 1.0.
			if (estacion.equals("1")) {
				mEstacion1.setVisible(false);
			} else {
				mEstacion1.setVisible(true);
				if (estacion.equals("2")) mEstacion1.setScale(2.3f);
				if (estacion.equals("3")) mEstacion1.setScale(1.5f);
				if (estacion.equals("4")) mEstacion1.setScale(1.00f);
			}

			// Recenters all three craft on every update, whether or not they are shown.
			colocaVoyager();
			colocaSputnik();
			colocaTardis();

			// The old backdrop texture is detached from the plane and from the manager before the
			// new one is added, so only one backdrop texture is held. Values "1".."16" and "99"
			// choose a bitmap.
			mNebula1.removeTexture(texturaNebulaInfo1);
			mTextureManager.removeTexture(texturaNebulaInfo1);
			Bitmap bitmap8;
			if (tipoNebula1.equals("1")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo8);
			else if (tipoNebula1.equals("2")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo9);
			else if (tipoNebula1.equals("3")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo10);
			else if (tipoNebula1.equals("4")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo4);
			else if (tipoNebula1.equals("5")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo5);
			else if (tipoNebula1.equals("6")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo6);
			else if (tipoNebula1.equals("7")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo7);
			else if (tipoNebula1.equals("8")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo2016_2);
			else if (tipoNebula1.equals("9")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo2016_1);
			else if (tipoNebula1.equals("10")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo2016_3);
			else if (tipoNebula1.equals("11")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo11);
			else if (tipoNebula1.equals("12")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo12);
			else if (tipoNebula1.equals("13")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo13);
			else if (tipoNebula1.equals("14")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo1);
			else if (tipoNebula1.equals("15")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo2);
			else if (tipoNebula1.equals("16")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fondo3);
			else if (tipoNebula1.equals("99")) bitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.negro);
			else bitmap8 = null;
			texturaNebulaInfo1 = mTextureManager.addTexture(bitmap8);
			mNebula1.addTexture(texturaNebulaInfo1);


			// Same swap for the shared asteroid texture, applied to the four template meshes;
			// values "1".."7" each choose a bitmap.
			mAsteroide1.removeTexture(tAsteroideInfo);
			mAsteroide2.removeTexture(tAsteroideInfo);
			mAsteroide3.removeTexture(tAsteroideInfo);
			mAsteroide4.removeTexture(tAsteroideInfo);
			mTextureManager.removeTexture(tAsteroideInfo);
			Bitmap bitmapA3;
			if (texture.equals("1"))
			{
				bitmapA3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.asteroide1);
				tAsteroideInfo = mTextureManager.addTexture(bitmapA3);
			}
			else if (texture.equals("2"))
			{
				bitmapA3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.asteroide2);
				tAsteroideInfo = mTextureManager.addTexture(bitmapA3);
			}
			else if (texture.equals("3"))
			{
				bitmapA3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.asteroide3);
				tAsteroideInfo = mTextureManager.addTexture(bitmapA3);
			}
			else if (texture.equals("4"))
			{
				bitmapA3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.asteroide4);
				tAsteroideInfo = mTextureManager.addTexture(bitmapA3);
			}
			else if (texture.equals("5"))
			{
				bitmapA3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.asteroide5);
				tAsteroideInfo = mTextureManager.addTexture(bitmapA3);
			}
			else if (texture.equals("6"))
			{
				bitmapA3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.asteroide6);
				tAsteroideInfo = mTextureManager.addTexture(bitmapA3);
			}
			else if (texture.equals("7"))
			{
				bitmapA3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.asteroide7);
				tAsteroideInfo = mTextureManager.addTexture(bitmapA3);
			}

			mAsteroide1.addTexture(tAsteroideInfo);
			mAsteroide2.addTexture(tAsteroideInfo);
			mAsteroide3.addTexture(tAsteroideInfo);
			mAsteroide4.addTexture(tAsteroideInfo);

			// All asteroids are hidden first, then the first asCant are shown. Integer division
			// gives 0, 11, 22, 45 or 80 for "1".."5"; any other value shows none.
			for (int i = 0; i < nAsteroides; i++)
			{
				mAsteroides[i].setVisible(false);
			}

			int asCant = 0;
			if (asteroides.equals("1")) asCant = 0;
			else if (asteroides.equals("2")) asCant = nAsteroides * 1 / 7;
			else if (asteroides.equals("3")) asCant = nAsteroides * 2 / 7;
			else if (asteroides.equals("4")) asCant = nAsteroides * 4 / 7;
			else if (asteroides.equals("5")) asCant = nAsteroides;

			if (asCant > 0)
			{
				for (int i = 0; i < asCant; i++)
				{
					mAsteroides[i].setVisible(true);
				}
			}

			// Sizes "1".."4" map to 0.18..0.45; any other value gets 0.6.
			float tAste = 0.6f;
			if (asteroidesSize.equals("1")) tAste = 0.18f;
			else if (asteroidesSize.equals("2")) tAste = 0.27f;
			else if (asteroidesSize.equals("3")) tAste = 0.35f;
			else if (asteroidesSize.equals("4")) tAste = 0.45f;

			for (int i = 0; i < nAsteroides; i++)
			{
				mAsteroides[i].setScale(tAste);
			}

			// "1" slows the scene to 0.7, "2" is normal speed, and any other value runs at 1.6.
			if (speed.equals("1")) speedF = 0.7f;
			else if (speed.equals("2")) speedF = 1f;
			else speedF = 1.6f;

		} catch (Exception e){ }
	}






	/**
	 * Records the resource id in the given slot. Slots run 0..2; an index outside that range
	 * throws, which is caught, so the method returns false.
	 */
	public boolean loadMusic(int idMusic, int resourceId)
	{
		try
		{
			Music[idMusic] = resourceId;
			return true;
		}catch (Exception ex) { return false; }
	}



	/**
	 * Any current track is stopped and released first, so at most one player is used at a time.
	 */
	public void playMusic(int idMusic, boolean playOnLoop, int volume)
	{
		if (musicplaying)
		{
			this.mPlayer.stop();
			this.mPlayer.release();
		}
		// Builds a new player from the resource in the slot, then applies the volume and the loop
		// flag before starting it.
		this.mPlayer = MediaPlayer.create(this.mContext, this.Music[idMusic]);
		this.mPlayer.setVolume(volume, volume);
		this.mPlayer.setLooping(playOnLoop);
		this.mPlayer.start();
		musicplaying = true;
	}

	/**
	 * With nothing playing, this only clears the flag.
	 */
	public void stopMusic()
	{
		if (musicplaying)
		{
			this.mPlayer.stop();
			this.mPlayer.release();
		}
		musicplaying = false;
	}


}
