package rajawali.lights;

/**
 * Stand-in for the Rajawali 3D engine (stubs/, not the real engine): a light's power and colour,
 * kept so they can be read back.
 */
public abstract class ALight {
	protected float power = 1;
	protected float[] color = {1, 1, 1};

	public void setPower(float power) { this.power = power; }
	public float getPower() { return power; }

	public void setColor(float r, float g, float b) {
		color = new float[] {r, g, b};
	}
}
