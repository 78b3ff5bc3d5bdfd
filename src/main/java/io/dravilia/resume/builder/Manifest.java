/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package io.dravilia.resume.builder;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "io.dravilia.resume.builder.permission.C2D_MESSAGE";
    }
}
