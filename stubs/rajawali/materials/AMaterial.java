package rajawali.materials;

/** Stand-in for the Rajawali 3D engine (stubs/, not the real engine): a material; no shader. */
public abstract class AMaterial {
	protected boolean useColor;

	public void setUseColor(boolean useColor) { this.useColor = useColor; }
}
