// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.*;

/** Kept at run time so the stand-in bus can leave out members the single-player (CLIENT) dist strips. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface OnlyIn {
    Dist value();
}
