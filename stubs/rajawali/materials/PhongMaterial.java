package rajawali.materials;

/** Stand-in for the Rajawali 3D engine (stubs/, not the real engine): a Phong material. */
public class PhongMaterial extends AMaterial {
	protected float shininess;

	public void setShininess(float shininess) { this.shininess = shininess; }
}
