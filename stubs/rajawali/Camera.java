package rajawali;

/**
 * Stand-in for the Rajawali 3D engine (stubs/, not the real engine): the camera. Nothing is
 * projected; what is set is kept so it can be read back.
 */
public class Camera extends ATransformable3D {
	protected float lookAtX, lookAtY, lookAtZ;
	protected float nearPlane, farPlane;
	protected float fieldOfView = 45;
	protected int ancho, alto;

	public void setLookAt(float x, float y, float z) {
		lookAtX = x;
		lookAtY = y;
		lookAtZ = z;
	}

	public void setNearPlane(float nearPlane) { this.nearPlane = nearPlane; }
	public void setFarPlane(float farPlane) { this.farPlane = farPlane; }

	public void setFieldOfView(float fieldOfView) { this.fieldOfView = fieldOfView; }
	public float getFieldOfView() { return fieldOfView; }

	public void setProjectionMatrix(int width, int height) {
		ancho = width;
		alto = height;
	}
}
