// Stand-in for Minecraft's BlockEntity: a placed block's data, saved to and loaded from a tag.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private boolean changed;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
    }

    public void m_142339_(Level level) {
        f_58857_ = level;
    }

    public void m_7651_() {
        removed = true;
    }

    public void m_6596_() {
        changed = true;
    }

    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    /**
     * Writes only what m_183515_ adds in this stub; Minecraft's full save also writes the id and
     * x, y, z.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        changed = false;
        return tag;
    }
}
