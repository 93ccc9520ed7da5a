/*
 * Tracks a pollen amount per chunk of one ServerLevel and the set of chunks already turned into
 * the white_barrens biome, both kept as saved data. Getters fall back to 0 or to a per-dimension
 * default parsed from DEFAULT_POLLEN_VALUES when a chunk has no stored value, and entities can add
 * an ExtraPollen amount on top. addPollen builds on the defaulted value, skips dimensions listed
 * in CANT_ADD_POLLEN_VALUES, and once the total reaches POLLEN_BIOME_CONVERSION_THRESHOLD calls
 * tryConvertToWhiteBarrens for chunks not yet marked. m_7176_ and load write and read both
 * collections.
 */
package org.soldavia.hao111111111.world.storage;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.apache.commons.lang3.mutable.MutableInt;
import org.soldavia.hao111111111.Soldavia;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.utils.ModDataHelper;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.jetbrains.annotations.NotNull;

public class PollenData extends SavedData {
    /**
     * Chunk to stored pollen; a chunk with no entry reads as 0 or as the dimension default,
     * depending on the getter.
     */
    private final Map<ChunkPos, Long> pollenMap = new Object2ObjectOpenHashMap<>();
    /**
     * Chunks whose conversion changed at least one biome entry; addPollen skips the conversion for
     * them, and nothing here removes entries.
     */
    private final Set<ChunkPos> convertedChunks = new ObjectOpenHashSet<>();
    /**
     * Fetches this level's instance stored under cryofloric_pollen_data, building it through load
     * or the no-argument constructor.
     */
    public static PollenData get(ServerLevel level) {
        DimensionDataStorage storage = level.m_8895_();
        return storage.m_164861_(
                PollenData::load,
                PollenData::new,
                "cryofloric_pollen_data"
        );
    }
    /**
     * Stored value only, 0 when absent, with no dimension default.
     */
    public long getPollenValue(ChunkPos chunkPos) {
        Long value=pollenMap.get(chunkPos);
        return (value==null)?0L:value;
    }
    public long getPollenValueWithDefault(ServerLevel level, ChunkPos chunkPos) {
        Long value=pollenMap.get(chunkPos);
        if(value!=null) return value;
        return getDefaultPollenValueForDimension(level);
    }
    /**
     * Config entries have the form dimension/value: minecraft:overworld/50 splits into two parts
     * and gives 50 in the overworld. Entries with any other number of parts are ignored, the first
     * matching entry wins, and 0 is returned when none matches.
     */
    private long getDefaultPollenValueForDimension(ServerLevel level) {
        ResourceLocation dimensionLocation = level.m_46472_().m_135782_();
        List<? extends String> defaultPollenValues = ModConfig.DEFAULT_POLLEN_VALUES.get();
        for (String entry : defaultPollenValues) {
            String[] parts = entry.split("/");
            if (parts.length == 2) {
                String dimensionKey = parts[0];
                try {
                    // The number is parsed before the dimension is compared, so a bad number is
                    // logged on every call in every dimension, not only in its own.
                    long pollenValue = Long.parseLong(parts[1]);
                    if (dimensionKey.equals(dimensionLocation.toString())) {
                        return pollenValue;
                    }
                } catch (NumberFormatException e) {
                    Soldavia.LOGGER.warn("无效的默认花粉值配置: {}", entry);
                }
            }
        }
        return 0L;
    }
    /**
     * Adds to the defaulted value, so the first add of 10 in a chunk whose dimension default is 50
     * stores 60. The config lists are read on each call.
     */
    public void addPollen(ServerLevel level, ChunkPos chunkPos, long amount) {
        ResourceLocation dimensionLocation = level.m_46472_().m_135782_();
        List<? extends String> blockedDimensions = ModConfig.CANT_ADD_POLLEN_VALUES.get();
        // Exact string match against the dimension id; for a listed dimension nothing is stored or
        // converted.
        for (String entry : blockedDimensions) {
            if (entry.equals(dimensionLocation.toString())) {
                return;
            }
        }
        long current=getPollenValueWithDefault(level, chunkPos);
        long newValue=current+amount;
        pollenMap.put(chunkPos, newValue);
        // With a threshold of 100, a chunk at 95 that gains 10 reaches 105 and triggers the
        // attempt. A failed attempt leaves the chunk unmarked, so each later add over the
        // threshold tries again.
        if(newValue>=ModConfig.POLLEN_BIOME_CONVERSION_THRESHOLD.get()){
            if(!convertedChunks.contains(chunkPos)) {
                if(tryConvertToWhiteBarrens(level, chunkPos)) {
                    convertedChunks.add(chunkPos);
                }
            }
        }
        this.m_77762_();
    }
    /**
     * Starts from the stored value only, not the default, and clamps at 0: stored 30 minus 40
     * gives 0 and drops the entry, after which the default-aware getters return the dimension
     * default again. A negative amount raises the value without the blocked-dimension or
     * conversion checks.
     */
    public void removePollen(ChunkPos chunkPos, long amount) {
        long current=getPollenValue(chunkPos);
        long newValue= Math.max(0, current-amount);
        if(newValue==0){
            pollenMap.remove(chunkPos);
        }
        else{
            pollenMap.put(chunkPos, newValue);
        }
        this.m_77762_();
    }
    public long getPollenValueAt(BlockPos blockPos) {
        return getPollenValue(new ChunkPos(blockPos));
    }
    public long getPollenValueAtWithDefault(ServerLevel level, BlockPos blockPos) {
        return getPollenValueWithDefault(level, new ChunkPos(blockPos));
    }
    /**
     * Replaces every biome entry of the chunk, over the level's full height, that is not already
     * WHITE_BARRENS. Returns true only if at least one entry changed, so a chunk that is already
     * white barrens throughout gives false and is not marked.
     */
    private boolean tryConvertToWhiteBarrens(ServerLevel level, ChunkPos chunkPos) {
        Holder<Biome> whiteBarrensHolder = level.m_9598_().m_175515_(Registries.f_256952_)
                .m_203636_(ModBiomes.WHITE_BARRENS)
                .orElse(null);

        // If the key is missing from the level's biome registry, the error is logged and nothing
        // changes.
        if (whiteBarrensHolder == null) {
            Soldavia.LOGGER.error("白荒漠生物群系未注册!");
            return false;
        }
        int minY = level.m_141937_();
        int maxY = level.m_151558_();
        BoundingBox boundingBox = BoundingBox.m_162375_(
                new BlockPos(chunkPos.m_45604_(), minY, chunkPos.m_45605_()),
                new BlockPos(chunkPos.m_45608_(), maxY, chunkPos.m_45609_())
        );
        // A null chunk from m_6522_ gives false with nothing changed.
        ChunkAccess chunkAccess = level.m_6522_(chunkPos.f_45578_, chunkPos.f_45579_, ChunkStatus.f_62326_, false);
        if(chunkAccess==null)return false;
        // The lambda can only capture effectively final locals, so the change count lives in a
        // MutableInt.
        MutableInt count = new MutableInt(0);
        BiomeResolver resolver=(x, y, z, climateSampler) -> {
            int blockX = QuartPos.m_175402_(x);
            int blockY = QuartPos.m_175402_(y);
            int blockZ = QuartPos.m_175402_(z);
            // Resolver coordinates pass through QuartPos.m_175402_ before the box test; entries
            // outside the box keep their current holder.
            if (boundingBox.m_260866_(blockX, blockY, blockZ)) {
                Holder<Biome> currentBiome = chunkAccess.m_203495_(x, y, z);
                if (!currentBiome.m_203565_(ModBiomes.WHITE_BARRENS)) {
                    count.increment();
                    return whiteBarrensHolder;
                }
            }
            return chunkAccess.m_203495_(x, y, z);
        };
        chunkAccess.m_183442_(resolver, level.m_7726_().m_214994_().m_224579_());
        chunkAccess.m_8092_(true);
        if(chunkAccess instanceof LevelChunk levelChunk) {
            level.m_7726_().f_8325_.m_274524_(Collections.singletonList(levelChunk));
        }
        return count.getValue()>0;
    }
    /**
     * Drops the stored value, so reads fall back to 0 or the dimension default; convertedChunks is
     * left as it is, so addPollen won't convert that chunk again.
     */
    public void formatPollen(ChunkPos chunkPos){
        pollenMap.remove(chunkPos);
        this.m_77762_();
    }
    /**
     * Saves PollenMap as x, z and value entries and ConvertedChunks as x and z entries; load reads
     * the same names.
     */
    @NotNull
    @Override
    public CompoundTag m_7176_(@NotNull CompoundTag nbt) {
        ListTag list=new ListTag();
        for(var entry:pollenMap.entrySet()){
            CompoundTag entryTag=new CompoundTag();
            ChunkPos chunkPos=entry.getKey();
            entryTag.m_128405_("x", chunkPos.f_45578_);
            entryTag.m_128405_("z", chunkPos.f_45579_);
            entryTag.m_128356_("value", entry.getValue());
            list.add(entryTag);
        }
        nbt.m_128365_("PollenMap", list);
        ListTag convertedList = new ListTag();
        for (ChunkPos pos : convertedChunks) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("x", pos.f_45578_);
            posTag.m_128405_("z", pos.f_45579_);
            convertedList.add(posTag);
        }
        nbt.m_128365_("ConvertedChunks", convertedList);
        return nbt;
    }
    public static PollenData load(CompoundTag nbt){
        PollenData data=new PollenData();
        ListTag list=nbt.m_128437_("PollenMap", net.minecraft.nbt.Tag.TAG_COMPOUND);
        for(var tag:list){
            CompoundTag entryTag=(CompoundTag) tag;
            int x=entryTag.m_128451_("x");
            int z=entryTag.m_128451_("z");
            ChunkPos chunkPos=new ChunkPos(x, z);
            long value=entryTag.m_128454_("value");
            data.pollenMap.put(chunkPos, value);
        }
        // ConvertedChunks is read only when stored as a list; otherwise the set starts empty.
        if (nbt.m_128425_("ConvertedChunks", net.minecraft.nbt.Tag.TAG_LIST)) {
            ListTag convertedList = nbt.m_128437_("ConvertedChunks", net.minecraft.nbt.Tag.TAG_COMPOUND);
            for (Tag tag : convertedList) {
                CompoundTag posTag = (CompoundTag) tag;
                int x = posTag.m_128451_("x");
                int z = posTag.m_128451_("z");
                data.convertedChunks.add(new ChunkPos(x, z));
            }
        }
        return data;
    }
    /**
     * Reads ExtraPollen under the soldavia compound. Int and long tags are accepted; any
     * other type, no root, or a null entity gives 0.
     */
    public static long getExtraPollenValue(LivingEntity entity){
        if(entity==null||!ModDataHelper.hasModDataRoot(entity))return 0;
        CompoundTag root= entity.getPersistentData().m_128469_("soldavia");
        if(root.m_128441_("ExtraPollen")){
            Tag tag=root.m_128423_("ExtraPollen");
            if(tag.m_7060_()==Tag.TAG_INT){
                return root.m_128451_("ExtraPollen");
            }
            else if(tag.m_7060_()==Tag.TAG_LONG){
                return root.m_128454_("ExtraPollen");
            }
        }
        return 0;
    }
    /**
     * Converts regardless of the pollen value and of convertedChunks, and marks the chunk only
     * when some biome entry changed.
     */
    public void forceConvertToWhiteBarrens(ServerLevel level, BlockPos pos) {
        ChunkPos chunkPos = new ChunkPos(pos);
        if(tryConvertToWhiteBarrens(level, chunkPos)) {
            convertedChunks.add(chunkPos);
            this.m_77762_();
        }
    }
    /**
     * Stored value without the default, plus the entity's ExtraPollen: no stored value and
     * ExtraPollen 20 give 20.
     */
    public long getPollenValueAtWithExtra(BlockPos blockPos, LivingEntity entity) {
        long basePollen = getPollenValueAt(blockPos);
        long extraPollen = getExtraPollenValue(entity);
        return basePollen + extraPollen;
    }
    /**
     * Same sum but with the dimension default: no stored value, a default of 50 and ExtraPollen 20
     * give 70.
     */
    public long getPollenValueAtWithDefaultAndExtra(ServerLevel level, BlockPos blockPos, LivingEntity entity) {
        long basePollen = getPollenValueAtWithDefault(level, blockPos);
        long extraPollen = getExtraPollenValue(entity);
        return basePollen + extraPollen;
    }
}
