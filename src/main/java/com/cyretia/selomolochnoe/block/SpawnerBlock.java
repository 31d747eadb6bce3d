/*
 * Block that owns a SpawnerTileEntity and lets players set it up by right-clicking. A spawn egg
 * adds its mob type to the entity's list. An empty hand while m_6047_ holds clears that list, and
 * an empty hand under m_7500_ prints a status report. Interaction and ticking only act when
 * level.f_46443_ is false. The ticker forwards each tick to SpawnerTileEntity.tick, and
 * onPlace-style handling in m_6807_ calls m_6596_ on the entity.
 */
package com.cyretia.selomolochnoe.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class SpawnerBlock extends BaseEntityBlock {

    public SpawnerBlock() {
        // The property chain is the same for every instance. The lambdas given to m_60953_ and
        // m_60971_ ignore their arguments and always yield 10 and false.
        super(BlockBehaviour.Properties.m_284310_()
            .m_60913_(-1.0F, 3600000.0F)
            .m_60953_(state -> 10)
            .m_60955_()
            .m_60971_((state, world, pos) -> false)
            .m_222994_()
            .m_60999_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed block gets its own SpawnerTileEntity, whose constructor binds it to
        // ModBlockEntities.SPAWNER.
        return new SpawnerTileEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, 
                                Player player, InteractionHand hand, BlockHitResult hit) {
        // When f_46443_ is set, nothing is read or changed; the method drops straight to the final
        // SUCCESS.
        if (!level.f_46443_) {
            BlockEntity blockEntity = level.m_7702_(pos);
            ItemStack itemInHand = player.m_21120_(hand);
            
            // Branches are tried in order: spawn egg, then empty hand with m_6047_, then empty
            // hand with m_7500_. Any other item, or a block entity of another class, ends at the
            // final SUCCESS.
            if (blockEntity instanceof SpawnerTileEntity spawner) {
                if (itemInHand.m_41720_() instanceof SpawnEggItem spawnEgg) {
                    // addMobFromSpawnEgg returns false for a null type, so a null result here
                    // sends no message and consumes no egg.
                    EntityType<?> mobType = spawnEgg.m_43228_(itemInHand.m_41783_());
                    
                    // Every player is told; one not in creative uses up the egg. A type already in
                    // the list returns false and falls through to the final SUCCESS.
                    if (spawner.addMobFromSpawnEgg(mobType)) {
                        if (!player.m_7500_()) {
                            itemInHand.m_41774_(1);
                        }
                        
                        // getAliveMobCount recounts the tracked entities that are still present on
                        // the server. The figure can be below the tracked list size until the next
                        // refill runs cleanDeadMobs.
                        int aliveMobs = spawner.getAliveMobCount();
                        player.m_213846_(Component.m_237113_(
                            "§aДобавлен моб: §e" + mobType.m_20676_().getString() + 
                            "§a. Всего типов: §e" + spawner.getSpawnableMobs().size() + 
                            "§a. Живых мобов: §e" + aliveMobs + "/" + SpawnerTileEntity.MAX_MOBS));
                        return InteractionResult.SUCCESS;
                    }
                    
                } else if (player.m_6047_() && itemInHand.m_41619_()) {
                    // Reached only with an empty hand while m_6047_ holds. This branch is checked
                    // before the status branch, so a player meeting both m_6047_ and m_7500_
                    // clears the list instead of seeing the report.
                    if (!player.m_7500_()) {
                        // Without m_7500_, the player only gets a message and the type list is
                        // left as it is.
                        player.m_213846_(Component.m_237113_("§cВы не можете очистить спавнер."));
                        return InteractionResult.SUCCESS;
                    }
                    
                    // Only the type list is emptied. Mobs already spawned stay tracked and still
                    // count against MAX_MOBS.
                    spawner.clearMobs();
                    
                    int aliveMobs = spawner.getAliveMobCount();
                    player.m_213846_(Component.m_237113_(
                        "§cОчищен список типов мобов. §aЖивых мобов: §e" + 
                        aliveMobs + "/" + SpawnerTileEntity.MAX_MOBS));
                    return InteractionResult.SUCCESS;
                    
                } else if (itemInHand.m_41619_() && player.m_7500_()) {
                    // The list size and alive count are read once. The loop below then iterates a
                    // fresh copy returned by getSpawnableMobs.
                    int mobTypeCount = spawner.getSpawnableMobs().size();
                    int aliveMobs = spawner.getAliveMobCount();
                    
                    player.m_213846_(Component.m_237113_("§a=== Информация о спавнере ==="));
                    player.m_213846_(Component.m_237113_("§aЖивых мобов: §e" + aliveMobs + "/" + SpawnerTileEntity.MAX_MOBS));
                    
                    if (mobTypeCount > 0) {
                        player.m_213846_(Component.m_237113_("§aТипы мобов (§e" + mobTypeCount + "§a):"));
                        for (EntityType<?> mobType : spawner.getSpawnableMobs()) {
                            player.m_213846_(Component.m_237113_("  §7- §f" + 
                                mobType.m_20676_().getString()));
                        }
                    } else {
                        // With no types configured, each spawn attempt draws from the four fixed
                        // types in getRandomMobType.
                        player.m_213846_(Component.m_237113_(
                            "§7Типы мобов не настроены. Спавнер будет создавать случайных мобов."));
                    }
                    
                    // At 20 ticks per second, spawnTimer 610 gives (1200 - 610) / 20 = 29 s; integer
                    // division rounds down.
                    player.m_213846_(Component.m_237113_("§7 | Спавн через: §e" + (SpawnerTileEntity.SPAWN_INTERVAL - spawner.spawnTimer) / 20 + "§7 сек"));
                    return InteractionResult.SUCCESS;
                }
            }
        }
        // Every path returns SUCCESS, including the f_46443_ side and items that match no branch.
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // Acts only on the side where f_46443_ is false. It calls m_6596_ only when the entity at
        // pos is a SpawnerTileEntity.
        if (!level.f_46443_) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof SpawnerTileEntity) {
                blockEntity.m_6596_();
            }
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Returning MODEL makes the block draw its normal model; BaseEntityBlock otherwise returns
        // INVISIBLE.
        return RenderShape.MODEL;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, 
                                                                BlockEntityType<T> type) {
        // No ticker is given where f_46443_ is set, so tick() only runs on the other side.
        if (level.f_46443_) {
            return null;
        }
        // The ticker ignores the type argument and calls tick on any SpawnerTileEntity instance at
        // the position, subclasses included.
        return (lvl, pos, st, blockEntity) -> {
            if (blockEntity instanceof SpawnerTileEntity spawner) {
                spawner.tick();
            }
        };
    }
}
