/*
 * All constructor arguments are ignored.
 */
package rajawali.primitives;

import rajawali.BaseObject3D;

/**
 * Stand-in for the Rajawali 3D engine (stubs/, not the real engine): a flat rectangle. No geometry
 * is built.
 */
public class Plane extends BaseObject3D {
	public Plane(float width, float height, int segmentsW, int segmentsH, int numTextureTiles) {
	}
}
