/*
 * Parsing only reads the resource through; the texture manager is ignored, though Rajawali loads
 * material textures through it.
 */
package rajawali.parser;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import rajawali.BaseObject3D;
import rajawali.materials.TextureManager;

/**
 * Stand-in for the Rajawali 3D engine (stubs/, not the real engine): reads the OBJ mesh from a raw
 * resource, so a missing mesh fails, and gives a new scene object; the geometry is not kept.
 */
public class ObjParser {
	private final Resources resources;
	private final int resourceId;
	private BaseObject3D objeto;

	public ObjParser(Resources resources, TextureManager textureManager, int resourceId) {
		this.resources = resources;
		this.resourceId = resourceId;
	}

	public void parse() {
		try (BufferedReader lector = new BufferedReader(new InputStreamReader(resources.openRawResource(resourceId)))) {
			while (lector.readLine() != null) { }
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		objeto = new BaseObject3D();
	}

	public BaseObject3D getParsedObject() { return objeto; }
}
