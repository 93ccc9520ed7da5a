// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    /**
     * The active mod id starts as the one mod this host loads, whereas Forge takes it from the mod
     * container currently being loaded.
     */
    private String activeModId = "soldavia";

    public static ModLoadingContext get() { return INSTANCE; }
    public String getActiveNamespace() { return activeModId; }
    public void setActiveModId(String id) { activeModId = id; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, activeModId + "-" + type.extension() + ".toml");
    }
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeModId, fileName));
    }
    public List<ModConfig> getConfigs() { return configs; }
}
