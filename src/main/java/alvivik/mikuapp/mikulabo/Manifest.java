package alvivik.mikuapp.mikulabo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name the GCM receiver uses to restrict who may send it messages.
         */
        public static final String C2D_MESSAGE="alvivik.mikuapp.mikulabo.permission.C2D_MESSAGE";
    }
}
