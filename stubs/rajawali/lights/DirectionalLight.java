package rajawali.lights;

/** Stand-in for the Rajawali 3D engine (stubs/, not the real engine): a directional light. */
public class DirectionalLight extends ALight {
	protected float[] direction;

	public DirectionalLight(float x, float y, float z) {
		setDirection(x, y, z);
	}

	public void setDirection(float x, float y, float z) {
		direction = new float[] {x, y, z};
	}
}
