// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;
        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId, fileName;

    /**
     * Takes a mod id string and a ForgeConfigSpec, where Forge's constructor takes an IConfigSpec
     * and a ModContainer.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type; this.spec = spec; this.modId = modId; this.fileName = fileName;
    }
    public Type getType() { return type; }
    public ForgeConfigSpec getSpec() { return spec; }
    public String getModId() { return modId; }
    public String getFileName() { return fileName; }
    public CommentedConfig getConfigData() { return spec.getConfig(); }
}
