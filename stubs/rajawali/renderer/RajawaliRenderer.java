/*
 * Surface callbacks here only store state. The viewport size and background colour are kept but
 * never reach GL, unlike Rajawali, which applies them when drawing.
 */
package rajawali.renderer;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.Camera;
import rajawali.materials.TextureManager;

/**
 * Stand-in for the Rajawali 3D engine (stubs/, not the real engine): the renderer a scene extends.
 * It draws nothing; it builds the scene when the surface is created, keeps the viewport size, the
 * camera, the textures and the scene's objects, and holds the preferences it is given.
 */
public abstract class RajawaliRenderer implements GLSurfaceView.Renderer {
	private final Context contexto;
	protected SharedPreferences preferences;
	protected Camera mCamera = new Camera();
	protected TextureManager mTextureManager = new TextureManager();
	private final List<BaseObject3D> hijos = new ArrayList<BaseObject3D>();
	private int ancho, alto;
	private int colorFondo;

	public RajawaliRenderer(Context context) {
		contexto = context;
	}

	public Context getContext() { return contexto; }

	public void setSharedPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public Camera getCamera() { return mCamera; }

	protected abstract void initScene();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		initScene();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		ancho = width;
		alto = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) { }

	public void onSurfaceDestroyed() { }

	public void onVisibilityChanged(boolean visible) { }

	public void onTouchEvent(MotionEvent event) { }

	public int getViewportWidth() { return ancho; }
	public int getViewportHeight() { return alto; }

	public void setBackgroundColor(int color) { colorFondo = color; }

	public void addChild(BaseObject3D hijo) { hijos.add(hijo); }
}
