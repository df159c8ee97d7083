package rajawali.materials;

/** Stand-in for the Rajawali 3D engine (stubs/, not the real engine): a simple material. */
public class SimpleMaterial extends AMaterial {
}
