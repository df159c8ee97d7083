package rajawali;

import java.util.ArrayList;
import java.util.List;

import rajawali.lights.ALight;
import rajawali.materials.AMaterial;
import rajawali.materials.TextureInfo;

/**
 * Stand-in for the Rajawali 3D engine (stubs/, not the real engine): a scene object. It draws
 * nothing and keeps what is set on it. A clone shares its template's material, lights and texture
 * list, so a texture swap on the template shows on every clone.
 */
public class BaseObject3D extends ATransformable3D {
	protected boolean visible = true;
	protected AMaterial material;
	protected List<ALight> luces = new ArrayList<ALight>();
	protected List<TextureInfo> texturas = new ArrayList<TextureInfo>();
	protected boolean depthMask = true;
	protected boolean blending = false;
	protected int blendSrc, blendDst;
	protected float[] constantBlend = {1, 1, 1, 1};
	protected int color;

	public void setMaterial(AMaterial material) { this.material = material; }

	public void addLight(ALight luz) { luces.add(luz); }

	public void addTexture(TextureInfo textura) { texturas.add(textura); }
	public void removeTexture(TextureInfo textura) { texturas.remove(textura); }
	public List<TextureInfo> getTextureInfoList() { return texturas; }

	public void setVisible(boolean visible) { this.visible = visible; }
	public boolean isVisible() { return visible; }

	public void setDepthMaskEnabled(boolean enabled) { depthMask = enabled; }
	public void setBlendingEnabled(boolean enabled) { blending = enabled; }

	public void setBlendFunc(int src, int dst) {
		blendSrc = src;
		blendDst = dst;
	}

	public void setConstantBlend(float r, float g, float b, float a) {
		constantBlend = new float[] {r, g, b, a};
	}

	public float[] getConstantBlend() { return constantBlend; }

	/**
	 * createNewBuffer is ignored; only the colour is kept.
	 */
	public void setColor(int color, boolean createNewBuffer) { this.color = color; }

	@Override
	public BaseObject3D clone() {
		BaseObject3D copia = new BaseObject3D();
		copia.setPosition(x, y, z);
		copia.setRotation(rotX, rotY, rotZ);
		copia.scale = scale;
		copia.visible = visible;
		copia.material = material;
		copia.luces = luces;
		copia.texturas = texturas;
		copia.depthMask = depthMask;
		copia.blending = blending;
		copia.setBlendFunc(blendSrc, blendDst);
		copia.constantBlend = constantBlend.clone();
		copia.color = color;
		return copia;
	}
}
