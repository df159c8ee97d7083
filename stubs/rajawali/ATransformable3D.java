package rajawali;

/**
 * Stand-in for the Rajawali 3D engine (stubs/, not the real engine): the position, rotation and
 * scale of a scene object or of the camera, kept so they can be read back.
 */
public abstract class ATransformable3D {
	protected float x, y, z;
	protected float rotX, rotY, rotZ;
	protected float scale = 1;

	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() { return x; }
	public float getY() { return y; }
	public float getZ() { return z; }

	public void setRotation(float rotX, float rotY, float rotZ) {
		this.rotX = rotX;
		this.rotY = rotY;
		this.rotZ = rotZ;
	}

	public void setRotY(float rotY) { this.rotY = rotY; }
	public float getRotY() { return rotY; }

	public void setScale(float scale) { this.scale = scale; }
	public float getScale() { return scale; }
}
