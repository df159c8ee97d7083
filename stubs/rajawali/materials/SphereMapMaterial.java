package rajawali.materials;

/** Stand-in for the Rajawali 3D engine (stubs/, not the real engine): a sphere-map material. */
public class SphereMapMaterial extends AMaterial {
	protected float sphereMapStrength;

	public void setSphereMapStrength(float strength) { sphereMapStrength = strength; }
}
