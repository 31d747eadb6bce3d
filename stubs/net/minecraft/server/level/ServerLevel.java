// Stand-in for Minecraft's ServerLevel: the server side's entities and tick; particles are only counted.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public class ServerLevel extends Level {
    private int particlesSent;

    public ServerLevel(long seed) {
        super(false, seed);
    }

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.containsKey(entity.m_20148_())) {
            return false;
        }
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    public Entity m_8791_(UUID uuid) {
        return entities.get(uuid);
    }

    /**
     * The position is ignored and a new empty instance comes back, where Minecraft works it out
     * from the world's difficulty and local time.
     */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    public int m_8767_(String type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        particlesSent += count;
        return count;
    }

    /** One game tick: the time moves on, block entities tick, then each living entity's tick event is posted. */
    @SuppressWarnings("unchecked")
    public void tick() {
        gameTime++;
        dayTime++;
        for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(blockEntities.entrySet())) {
            BlockState state = m_8055_(entry.getKey());
            BlockEntity blockEntity = entry.getValue();
            if (state.getBlock() instanceof BaseEntityBlock block) {
                // The ticker is asked for on every tick; Minecraft gets it once when the block
                // entity is added.
                BlockEntityTicker<BlockEntity> ticker = block.m_142354_(this, state,
                        (BlockEntityType<BlockEntity>) blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, entry.getKey(), state, blockEntity);
                }
            }
        }
        for (Entity entity : getEntities()) {
            if (entity instanceof LivingEntity living) {
                MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            }
        }
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities.values());
    }

    public int getParticlesSent() {
        return particlesSent;
    }
}
