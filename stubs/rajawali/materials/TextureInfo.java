package rajawali.materials;

import android.graphics.Bitmap;

/**
 * Stand-in for the Rajawali 3D engine (stubs/, not the real engine): a texture, holding the bitmap
 * it was made from; nothing is uploaded.
 */
public class TextureInfo {
	private final Bitmap bitmap;
	private final TextureManager.TextureType tipo;

	TextureInfo(Bitmap bitmap, TextureManager.TextureType tipo) {
		this.bitmap = bitmap;
		this.tipo = tipo;
	}

	public Bitmap getBitmap() { return bitmap; }
}
