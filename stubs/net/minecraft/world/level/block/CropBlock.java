// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Vanilla crops are also broken by a ravager walking into them when mob griefing is on; this stub
 * has no entityInside, so nothing tramples them.
 */
public class CropBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(Properties p) {
        super(p);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(this.m_7959_(), 0));
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return m_49796_(0.0, 0.0, 0.0, 16.0, Math.min(16, 2 * (this.m_52305_(state) + 1)), 16.0);
    }
    @Override protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) { return state.m_60734_() instanceof FarmBlock; }

    public IntegerProperty m_7959_() { return AGE; } // getAgeProperty
    public int m_7419_() { return 7; } // getMaxAge
    public int m_52305_(BlockState state) { return state.m_61143_(this.m_7959_()); } // getAge
    public BlockState m_52289_(int age) { return this.m_49966_().m_61124_(this.m_7959_(), age); } // getStateForAge
    public final boolean m_52307_(BlockState state) { return this.m_52305_(state) >= this.m_7419_(); } // isMaxAge
    protected ItemLike m_6404_() { return Items.WHEAT_SEEDS; } // getBaseSeedId

    @Override public boolean isRandomlyTicking(BlockState state) { return !this.m_52307_(state); }

    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.m_45524_(pos, 0) < 9) return;
        int age = this.m_52305_(state);
        // Forge wraps this roll in its crop-grow pre and post events, which can allow or deny
        // growth, and vanilla first checks that the area is loaded; this stub applies the roll and
        // sets the next age directly.
        if (age < this.m_7419_() && random.m_188503_((int) (25.0F / m_52272_(this, level, pos)) + 1) == 0)
            level.m_7731_(pos, this.m_52289_(age + 1), 2);
    }

    /** Vanilla's growth speed: more with farmland (wet counts triple) below, halved when crowded by the same crop in rows. */
    protected static float m_52272_(Block block, BlockGetter level, BlockPos pos) { // getGrowthSpeed
        float speed = 1.0F;
        BlockPos below = pos.m_7495_();
        for (int i = -1; i <= 1; ++i) for (int j = -1; j <= 1; ++j) {
            BlockState soil = level.m_8055_(below.m_7918_(i, 0, j));
            float soilBonus = 0.0F;
            if (soil.m_60734_() instanceof FarmBlock) soilBonus = soil.m_61143_(FarmBlock.f_53243_) > 0 ? 3.0F : 1.0F;
            speed += i != 0 || j != 0 ? soilBonus / 4.0F : soilBonus;
        }
        boolean xRow = same(level, pos, block, -1, 0) || same(level, pos, block, 1, 0);
        boolean zRow = same(level, pos, block, 0, -1) || same(level, pos, block, 0, 1);
        boolean diag = same(level, pos, block, -1, -1) || same(level, pos, block, 1, -1) || same(level, pos, block, 1, 1) || same(level, pos, block, -1, 1);
        return xRow && zRow || diag ? speed / 2.0F : speed;
    }
    private static boolean same(BlockGetter level, BlockPos pos, Block block, int dx, int dz) { return level.m_8055_(pos.m_7918_(dx, 0, dz)).m_60713_(block); }

    @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return (level.m_45524_(pos, 0) >= 8 || level.m_45527_(pos)) && super.m_7898_(state, level, pos);
    }

    @Override public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) { return !this.m_52307_(state); }
    @Override public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
    @Override public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = Math.min(this.m_52305_(state) + 2 + level.f_46441_.m_188503_(4), this.m_7419_());
        level.m_7731_(pos, this.m_52289_(age), 2);
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(AGE); }
}
