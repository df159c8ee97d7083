/*
 * Textures are only listed in memory here; removing one just drops its list entry.
 */
package rajawali.materials;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Rajawali 3D engine (stubs/, not the real engine): the textures in use. It keeps
 * the list of added textures; nothing is uploaded to a GPU.
 */
public class TextureManager {
	public enum TextureType { DIFFUSE, SPHERE_MAP }

	private final List<TextureInfo> texturas = new ArrayList<TextureInfo>();

	public TextureInfo addTexture(Bitmap bitmap) {
		return addTexture(bitmap, TextureType.DIFFUSE);
	}

	public TextureInfo addTexture(Bitmap bitmap, TextureType tipo) {
		TextureInfo textura = new TextureInfo(bitmap, tipo);
		texturas.add(textura);
		return textura;
	}

	public void removeTexture(TextureInfo textura) {
		texturas.remove(textura);
	}
}
