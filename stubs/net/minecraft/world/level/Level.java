// Stand-in for Minecraft's Level: blocks, block entities, players and the time of day.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    private int soundsPlayed;

    public Level(boolean isClientSide, long seed) {
        this.f_46443_ = isClientSide;
        this.f_46441_ = new RandomSource(seed);
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Block.AIR.defaultState());
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public long m_46467_() {
        return gameTime;
    }

    /**
     * Counts ticks 0 to 11999 of each 24000 as day in this stub, while Minecraft's isDay reads the
     * sky darkness and is false in fixed-time dimensions.
     */
    public boolean m_46461_() {
        return dayTime % 24000 < 12000;
    }

    public boolean m_45527_(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(entry -> entry.getKey().x() == pos.x()
                && entry.getKey().z() == pos.z() && entry.getKey().y() >= pos.y() && !entry.getValue().m_60795_());
    }

    public boolean m_45914_(double x, double y, double z, double distance) {
        return players.stream().anyMatch(player -> player.m_6084_() && player.distanceTo(x, y, z) <= distance);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundsPlayed++;
    }

    /** Stores the state; an entity block gets its block entity first, then the block's m_6807_ runs. */
    public void setBlock(BlockPos pos, BlockState state) {
        BlockState oldState = m_8055_(pos);
        blocks.put(pos, state);
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) {
            old.m_7651_();
        }
        // Creates a fresh block entity before m_6807_ runs in this stub; Minecraft runs m_6807_
        // first and keeps a block entity already at pos.
        if (state.getBlock() instanceof BaseEntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            blockEntity.m_142339_(this);
            blockEntities.put(pos, blockEntity);
        }
        state.getBlock().m_6807_(state, this, pos, oldState, false);
    }

    public void addPlayer(Player player) {
        players.add(player);
        entities.put(player.m_20148_(), player);
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public int getSoundsPlayed() {
        return soundsPlayed;
    }
}
