package spring;

/**
 * Converts between the spring settings of the layouts (stiffness, damping ratio) and the tension
 * and friction that a unit-mass spring runs on.
 */
public final class SpringMath {

    private SpringMath() {
    }

    /**
     * Tension of a unit-mass spring of the given stiffness.
     */
    public static double computeTension(double stiffness) {
        // With mass 1, tension equals stiffness.
        return stiffness;
    }

    /**
     * Friction that gives the damping ratio for the tension: c = 2 * ratio * sqrt(k * m), m = 1.
     */
    public static double computeFriction(double dampingRatio, double tension) {
        // For example, ratio 1 and tension 250 give 2 * sqrt(250) ≈ 31.6. Ratio 1 comes to rest
        // without overshoot; below 1 the spring oscillates.
        return 2.0 * dampingRatio * Math.sqrt(tension);
    }
}
