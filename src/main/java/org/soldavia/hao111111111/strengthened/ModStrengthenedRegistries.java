/*
 * Creates a custom Forge registry for strengthened entries and registers thirteen entries into it
 * through one DeferredRegister. Each entry's register name equals the string passed to its
 * constructor. StrengthenedHelper stores and converts exactly these strings as ids, so the names
 * must stay in step. RegistryBuilder.disableSaving keeps the registry's ids out of world save
 * data, so the entries come only from these registrations.
 */
package org.soldavia.hao111111111.strengthened;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryBuilder;
import net.minecraftforge.registries.RegistryObject;

import org.soldavia.hao111111111.strengthened.strengthens.CloudSoreRushStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.DetectionBoostStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.EntangledRootStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.ErosionLeakageStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.EruditionStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.FrostAttachmentStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.FrostedItemStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.Owner;
import org.soldavia.hao111111111.strengthened.strengthens.PatternedRecoatingStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.ResidualMagicStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.RootedRepairStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.SoulCrushingBoneStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.ThornyWeaveStrengthened;
import org.soldavia.hao111111111.strengthened.strengthens.strengthened;

/**
 * Custom registry of strengthened entries under the soldavia namespace.
 * StrengthenedHelper.getStrengthenedById looks entries up by their path.
 */
public class ModStrengthenedRegistries {
    /**
     * 诡秘的注册表
     */
    public static final ResourceKey<Registry<strengthened>> STRENGTHENED_REGISTRY_KEY = ResourceKey.m_135788_(
            new ResourceLocation("soldavia", "strengthened")); // 注册表键
    /**
     * This deferred register is bound to the same key. Each entry below is queued here and created
     * only when the register runs, which is why every value is given as a supplier.
     */
    public static final DeferredRegister<strengthened> STRENGTHENED = DeferredRegister.create(
            STRENGTHENED_REGISTRY_KEY, "soldavia");
    /**
     * makeRegistry returns a supplier because the IForgeRegistry exists only after registry
     * creation has run. StrengthenedHelper.getStrengthenedById calls get on this supplier, so
     * lookups work only after that point.
     */
    public static final Supplier<IForgeRegistry<strengthened>> STRENGTHENED_REGISTRY =
            STRENGTHENED.makeRegistry(() -> new RegistryBuilder<strengthened>()
                    .setName(STRENGTHENED_REGISTRY_KEY.m_135782_())
                    .disableSaving()); // 注册表注册


    /**
     * 作者效果特化实现类
     */
    public static final RegistryObject<Owner> OWNER = STRENGTHENED.register(
            "owner", // 同注册表内名称，便于查找
            () -> new Owner("owner") // 注册表项需要和注册表内名称相同
    );

    /**
     * Every entry follows the OWNER pattern: the register name and the constructor string are
     * identical. StrengthenedHelper's stored ids, its legacy conversion ids and this registry's
     * paths are all the same strings.
     */
    public static final RegistryObject<FrostedItemStrengthened> FROSTED_ITEM = STRENGTHENED.register(
            "frosted_item", // 同注册表内名称，便于查找
            () -> new FrostedItemStrengthened("frosted_item") // 注册表项需要和注册表内名称相同
    );
    public static final RegistryObject<RootedRepairStrengthened> ROOTED_REPAIR = STRENGTHENED.register(
            "rooted_repair", // 同注册表内名称，便于查找
            () -> new RootedRepairStrengthened("rooted_repair") // 注册表项需要和注册表内名称相同
    );
    public static final RegistryObject<ResidualMagicStrengthened> RESIDUAL_MAGIC = STRENGTHENED.register(
            "residual_magic", // 同注册表内名称，便于查找
            () -> new ResidualMagicStrengthened("residual_magic") // 注册表项需要和注册表内名称相同
    );
    public static final RegistryObject<DetectionBoostStrengthened> DETECTION_BOOST = STRENGTHENED.register(
            "detection_boost", // 同注册表内名称，便于查找
            () -> new DetectionBoostStrengthened("detection_boost") // 注册表项需要和注册表内名称相同
    );
    public static final RegistryObject<PatternedRecoatingStrengthened> PATTERNED_RECOATING = STRENGTHENED.register(
            "patterned_recoating", // 同注册表内名称，便于查找
            () -> new PatternedRecoatingStrengthened("patterned_recoating") // 注册表项需要和注册表内名称相同
    );
    public static final RegistryObject<SoulCrushingBoneStrengthened> SOUL_CRUSHING_BONE = STRENGTHENED.register(
            "soul_crushing_bone", // 同注册表内名称，便于查找
            () -> new SoulCrushingBoneStrengthened("soul_crushing_bone") // 注册表项需要和注册表内名称相同
    );
    public static final RegistryObject<FrostAttachmentStrengthened> FROST_ATTACHMENT = STRENGTHENED.register(
            "frost_attachment", // 同注册表内名称，便于查找
            () -> new FrostAttachmentStrengthened("frost_attachment") // 注册表项需要和注册表内名称相同
    );
    public static final RegistryObject<CloudSoreRushStrengthened> CLOUD_SORE_RUSH = STRENGTHENED.register(
            "cloud_sore_rush", // 同注册表内名称，便于查找
            () -> new CloudSoreRushStrengthened("cloud_sore_rush") // 注册表项需要和注册表内名称相同
    );
    public static final RegistryObject<EntangledRootStrengthened> ENTANGLED_ROOT = STRENGTHENED.register(
            "entangled_root", // 同注册表内名称，便于查找
            () -> new EntangledRootStrengthened("entangled_root") // 注册表项需要和注册表内名称相同
    );
    public static final RegistryObject<ErosionLeakageStrengthened> EROSION_LEAKAGE = STRENGTHENED.register(
            "erosion_leakage", // 同注册表内名称，便于查找
            () -> new ErosionLeakageStrengthened("erosion_leakage") // 注册表项需要和注册表内名称相同
    );
    public static final RegistryObject<EruditionStrengthened> ERUDITION = STRENGTHENED.register(
            "erudition", // 同注册表内名称，便于查找
            () -> new EruditionStrengthened("erudition") // 注册表项需要和注册表内名称相同
    );
    /**
     * Last entry. Adding an entry here does not make StrengthenedHelper convert an old top-level
     * tag for it, because its legacy key lists are written out separately.
     */
    public static final RegistryObject<ThornyWeaveStrengthened> THORNY_WEAVE = STRENGTHENED.register(
            "thorny_weave", // 同注册表内名称，便于查找
            () -> new ThornyWeaveStrengthened("thorny_weave") // 注册表项需要和注册表内名称相同
    );
}
