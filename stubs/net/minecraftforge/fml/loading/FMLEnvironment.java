// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The headless host plays single-player: the client dist. */
    public static final Dist dist = HeadlessHost.DIST;
}
