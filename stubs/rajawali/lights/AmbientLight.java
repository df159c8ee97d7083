package rajawali.lights;

/** Stand-in for the Rajawali 3D engine (stubs/, not the real engine): an ambient light. */
public class AmbientLight extends ALight {
}
