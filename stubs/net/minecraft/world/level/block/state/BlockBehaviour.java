// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;
    protected final float explosionResistance;
    protected final boolean isRandomlyTicking;
    private ResourceLocation drops;

    protected BlockBehaviour(Properties p) {
        this.properties = p;
        this.hasCollision = p.hasCollision;
        this.explosionResistance = p.explosionResistance;
        this.isRandomlyTicking = p.isRandomlyTicking;
    }

    // ---- overridable behaviour, plain vanilla defaults ----
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; } // use
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { this.m_213897_(state, level, pos, random); } // randomTick
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { } // tick
    public boolean canBeReplaced(BlockState state, BlockPlaceContext ctx) {
        return state.m_247087_() && (ctx.m_43722_().m_41619_() || !ctx.m_43722_().m_150930_(this.asBlock().m_5456_()));
    }
    public boolean isRandomlyTicking(BlockState state) { return this.isRandomlyTicking; }
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) { } // entityInside
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) { } // onPlace
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) { // onRemove
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.removeBlockEntity(pos);
    }
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) { } // neighborChanged
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; } // updateShape
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; } // canSurvive
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83144_(); } // getShape
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { // getCollisionShape
        return this.hasCollision ? state.getShape(level, pos) : Shapes.m_83040_();
    }
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) { // getDestroyProgress
        float speed = state.m_60800_(level, pos);
        if (speed == -1.0F) return 0.0F;
        int div = player.hasCorrectToolForDrops(state) ? 30 : 100;
        return player.getDestroySpeed(state) / speed / div;
    }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; } // getRenderShape
    public FluidState m_5888_(BlockState state) { return Fluids.EMPTY.defaultFluidState(); } // getFluidState
    /**
     * Judged from the collision and occlusion flags, not the shape: vanilla lets skylight down
     * unless the shape is a full block, so a block with a partial shape but default flags differs
     * here.
     */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return !isCollisionFull(state) && state.m_60819_().m_76178_(); } // propagatesSkylightDown
    /**
     * Vanilla darkens to 0.2 only when the collision shape is a full block; here the flags decide,
     * so a full cube with noOcclusion gives 1.0.
     */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return isCollisionFull(state) ? 0.2F : 1.0F; } // getShadeBrightness
    public boolean m_7278_(BlockState state) { return false; } // hasAnalogOutputSignal
    public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; } // getAnalogOutputSignal
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) { // isPathfindable
        return switch (type) {
            // Land and air here follow the flags, while vanilla asks whether the collision shape
            // is a full block.
            case LAND -> !isCollisionFull(state);
            case WATER -> level.m_6425_(pos).m_76152_().isSame(Fluids.f_76193_);
            case AIR -> !isCollisionFull(state);
        };
    }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; } // rotate
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; } // mirror

    private boolean isCollisionFull(BlockState state) { return this.hasCollision && properties.canOcclude; }

    public List<net.minecraft.world.item.ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        ResourceLocation id = this.getLootTable();
        if (id == null) return List.of();
        LootParams params = builder.m_287286_(LootContextParams.BLOCK_STATE, state).m_287235_(LootContextParamSets.BLOCK);
        return params.getLevel().m_7654_().m_278653_().m_278676_(id).m_287195_(params);
    }

    public ResourceLocation getLootTable() {
        // A block built with noLootTable keeps null here, and getDrops then returns no items;
        // vanilla instead gives the built-in empty loot table id.
        if (drops == null && !properties.noLootTable) {
            ResourceLocation key = BuiltInRegistries.f_256975_.getKey(this.asBlock());
            if (key != null) drops = new ResourceLocation(key.m_135827_(), "blocks/" + key.m_135815_());
        }
        return drops;
    }

    public float getExplosionResistance() { return this.explosionResistance; }

    protected abstract Block asBlock();

    public static class Properties {
        Function<BlockState, MapColor> mapColor = s -> MapColor.NONE;
        boolean hasCollision = true;
        SoundType soundType = SoundType.f_56742_;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean isRandomlyTicking;
        boolean canOcclude = true;
        boolean isAir;
        boolean noLootTable;
        boolean replaceable;
        boolean dynamicShape;
        NoteBlockInstrument instrument = NoteBlockInstrument.HARP;
        /**
         * Both defaults read the owner's flags, whereas vanilla tests that the state blocks motion
         * and has a full-block collision shape, so partial shapes with default flags suffocate and
         * block view here.
         */
        StatePredicate isSuffocating = (s, l, p) -> s.owner.properties.hasCollision && s.owner.properties.canOcclude;
        StatePredicate isViewBlocking = (s, l, p) -> s.owner.properties.hasCollision && s.owner.properties.canOcclude;

        private Properties() { }

        public static Properties m_284310_() { return new Properties(); } // of

        public static Properties m_60926_(BlockBehaviour block) { // copy
            Properties s = block.properties, p = new Properties();
            p.mapColor = s.mapColor; p.hasCollision = s.hasCollision; p.soundType = s.soundType;
            p.lightEmission = s.lightEmission; p.explosionResistance = s.explosionResistance; p.destroyTime = s.destroyTime;
            p.requiresCorrectToolForDrops = s.requiresCorrectToolForDrops; p.isRandomlyTicking = s.isRandomlyTicking;
            p.canOcclude = s.canOcclude;
            p.isAir = s.isAir; p.replaceable = s.replaceable; p.dynamicShape = s.dynamicShape; p.instrument = s.instrument;
            p.isSuffocating = s.isSuffocating; p.isViewBlocking = s.isViewBlocking;
            return p;
        }

        public Properties m_284180_(MapColor c) { this.mapColor = s -> c; return this; } // mapColor
        public Properties m_60910_() { this.hasCollision = false; this.canOcclude = false; return this; } // noCollission
        public Properties m_60955_() { this.canOcclude = false; return this; } // noOcclusion
        public Properties m_60918_(SoundType t) { this.soundType = t; return this; } // sound
        public Properties m_60953_(ToIntFunction<BlockState> f) { this.lightEmission = f; return this; } // lightLevel
        public Properties m_60913_(float destroy, float resist) { this.destroyTime = destroy; this.explosionResistance = Math.max(0.0F, resist); return this; } // strength
        public Properties m_60978_(float s) { return this.m_60913_(s, s); } // strength
        public Properties instabreak() { return this.m_60978_(0.0F); }
        public Properties m_60977_() { this.isRandomlyTicking = true; return this; } // randomTicks
        public Properties m_60999_() { this.requiresCorrectToolForDrops = true; return this; } // requiresCorrectToolForDrops
        public Properties m_280658_(NoteBlockInstrument i) { this.instrument = i; return this; } // instrument
        public Properties m_60960_(StatePredicate p) { this.isSuffocating = p; return this; } // isSuffocating
        public Properties m_60971_(StatePredicate p) { this.isViewBlocking = p; return this; } // isViewBlocking
        public Properties noLootTable() { this.noLootTable = true; return this; }
        public Properties air() { this.isAir = true; return this; }
        public Properties replaceable() { this.replaceable = true; return this; }
        public Properties dynamicShape() { this.dynamicShape = true; return this; }
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, ImmutableMap<Property<?>, Comparable<?>> values) { super(owner, values); }

        protected abstract BlockState asState();

        public Block m_60734_() { return owner; } // getBlock
        public boolean m_60713_(Block block) { return owner == block; } // is
        public boolean m_204336_(TagKey<Block> tag) { return BuiltInRegistries.f_256975_.wrapAsHolder(owner).m_203656_(tag); } // is
        public boolean m_204338_(TagKey<Block> tag, java.util.function.Predicate<BlockStateBase> test) { return m_204336_(tag) && test.test(this); } // is
        public boolean m_60795_() { return owner.properties.isAir; } // isAir
        public boolean isAir() { return m_60795_(); }
        public boolean m_155947_() { return owner instanceof EntityBlock; } // hasBlockEntity
        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(asState()); }
        private Boolean solid;
        public boolean m_280296_() { // isSolid: as vanilla, judged from the collision shape alone (no shape here reads the level)
            if (solid == null) {
                VoxelShape s = owner.properties.dynamicShape ? Shapes.m_83040_() : owner.m_5939_(asState(), null, new BlockPos(0, 0, 0), CollisionContext.empty());
                net.minecraft.world.phys.AABB b = s.isEmpty() ? null : s.bounds();
                solid = b != null && ((b.maxX - b.minX) + (b.maxY - b.minY) + (b.maxZ - b.minZ)) / 3.0 >= 0.7291666666666666 || b != null && b.maxY - b.minY >= 1.0;
            }
            return solid;
        }
        public boolean m_247087_() { return owner.properties.replaceable || m_60795_(); } // canBeReplaced
        public boolean m_60815_() { return owner.properties.canOcclude; } // canOcclude
        public int m_60791_() { return owner.properties.lightEmission.applyAsInt(asState()); } // getLightEmission
        public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties.destroyTime; } // getDestroySpeed
        public float m_60625_(Player player, BlockGetter level, BlockPos pos) { return owner.m_5880_(asState(), player, level, pos); } // getDestroyProgress
        public boolean requiresCorrectToolForDrops() { return owner.properties.requiresCorrectToolForDrops; }
        public FluidState m_60819_() { return owner.m_5888_(asState()); } // getFluidState
        public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(asState(), level, pos); } // canSurvive
        public boolean canSurvive(LevelReader level, BlockPos pos) { return m_60710_(level, pos); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.m_5940_(asState(), level, pos, ctx); }
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return m_60742_(level, pos, CollisionContext.empty()); } // getCollisionShape
        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.m_5939_(asState(), level, pos, ctx); } // getCollisionShape
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return m_60812_(level, pos); }
        public boolean m_60838_(BlockGetter level, BlockPos pos) { // isCollisionShapeFullBlock
            // One box must cover the whole unit cube, so a full cube made of several boxes is not
            // full here, unlike vanilla, which compares the whole shape with the full block.
            return m_60812_(level, pos).toAabbs().stream().anyMatch(b -> b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1);
        }
        public boolean m_60643_(BlockGetter level, BlockPos pos, EntityType<?> type) { // isValidSpawn
            return m_60783_(level, pos, Direction.UP) && m_60791_() < 14;
        }
        public boolean isValidSpawn(BlockGetter level, BlockPos pos, EntityType<?> type) { return m_60643_(level, pos, type); }
        public boolean m_60804_(BlockGetter level, BlockPos pos) { return m_60838_(level, pos); } // isRedstoneConductor
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction dir) { // isFaceSturdy
            // A face counts as sturdy only if a single box covers all of it, while vanilla accepts
            // a face covered by the union of the shape's boxes.
            return m_60812_(level, pos).toAabbs().stream().anyMatch(b -> covers(b, dir));
        }
        private static boolean covers(net.minecraft.world.phys.AABB b, Direction d) {
            boolean face = switch (d) {
                case DOWN -> b.minY <= 0; case UP -> b.maxY >= 1; case NORTH -> b.minZ <= 0;
                case SOUTH -> b.maxZ >= 1; case WEST -> b.minX <= 0; case EAST -> b.maxX >= 1;
            };
            boolean span = switch (d.m_122434_()) {
                case X -> b.minY <= 0 && b.maxY >= 1 && b.minZ <= 0 && b.maxZ >= 1;
                case Y -> b.minX <= 0 && b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1;
                case Z -> b.minX <= 0 && b.maxX >= 1 && b.minY <= 0 && b.maxY >= 1;
            };
            return face && span;
        }
        public BlockState m_60717_(Rotation r) { return owner.m_6843_(asState(), r); } // rotate

        // ---- host entry points ----
        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213898_(asState(), level, pos, random); }
        public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213897_(asState(), level, pos, random); }
        public void onPlace(Level level, BlockPos pos, BlockState old, boolean moving) { owner.m_6807_(asState(), level, pos, old, moving); }
        public void onRemove(Level level, BlockPos pos, BlockState next, boolean moving) { owner.m_6810_(asState(), level, pos, next, moving); }
        public void neighborChanged(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) { owner.m_6861_(asState(), level, pos, from, fromPos, moving); }
        public BlockState m_60728_(Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { // updateShape
            return owner.m_7417_(asState(), dir, neighbor, level, pos, neighborPos);
        }
        public boolean canBeReplaced(BlockPlaceContext ctx) { return owner.canBeReplaced(asState(), ctx); }
        public List<ItemStack> getDrops(LootParams.Builder builder) { return owner.getDrops(asState(), builder); }
        public int getExpDrop(LevelReader level, RandomSource random, BlockPos pos, int fortune, int silkTouch) { return owner.getExpDrop(asState(), level, random, pos, fortune, silkTouch); }
    }
}
