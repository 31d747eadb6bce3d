// Stand-in for Minecraft's Player: its game mode, sneaking and chat, printed and kept for the host.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class Player extends LivingEntity {
    private final String name;
    private final boolean creative;
    private boolean sneaking;
    private final List<String> messages = new ArrayList<>();

    public Player(Level level, String name, boolean creative) {
        super(null, level);
        this.name = name;
        this.creative = creative;
    }

    public boolean m_7500_() {
        return creative;
    }

    public boolean m_6047_() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void m_213846_(Component message) {
        messages.add(message.getString());
        System.out.println("[chat to " + name + "] " + message.getString());
    }

    /** A right-click on the block at pos with the main hand. */
    public InteractionResult useItemOn(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        // Always calls the block's m_6227_ in this stub; in Minecraft a sneaking player holding
        // any item skips the block and uses the item.
        return state.getBlock().m_6227_(state, m_9236_(), pos, this, InteractionHand.MAIN_HAND, new BlockHitResult());
    }

    public List<String> getMessages() {
        return messages;
    }
}
