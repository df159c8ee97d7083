package rajawali.materials;

/** Stand-in for the Rajawali 3D engine (stubs/, not the real engine): a diffuse material. */
public class DiffuseMaterial extends AMaterial {
}
