/*
 * Defines the boss spawner block and passes player interaction and server ticks to its
 * BossSpawnerTileEntity. An interaction through m_6227_ adds the mob type from a held spawn egg,
 * clears the type list, or prints the spawner's state in chat. Which one happens depends on the
 * item in hand and on the player's m_6047_ and m_7500_ flags. m_142354_ gives the server a ticker
 * that calls tick on the entity, and m_6807_ calls m_6596_ on it.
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

public class BossSpawnerBlock extends BaseEntityBlock {

    public BossSpawnerBlock() {
        super(BlockBehaviour.Properties
                .m_284310_()
                .m_60913_(-1.0F, 3600000.0F) // Unbreakable, extremely high resistance
                .m_60953_(state -> 10) // Light level 10
                .m_60955_()
                .m_60971_((state, world, pos) -> false)
                .m_222994_()
                .m_60999_()
        );
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed block gets its own BossSpawnerTileEntity, which holds the mob list, the
        // tracked UUIDs and the timer.
        return new BossSpawnerTileEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level,
                                     BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // All handling happens only when f_46443_ is false, the same side the ticker requires;
        // every path still returns SUCCESS, including interactions with other items.
        if (!level.f_46443_) {
            BlockEntity blockEntity = level.m_7702_(pos);
            ItemStack itemInHand = player.m_21120_(hand);

            if (blockEntity instanceof BossSpawnerTileEntity spawner) {
                if (itemInHand.m_41720_() instanceof SpawnEggItem spawnEgg) {
                    EntityType<?> mobType = spawnEgg.m_43228_(itemInHand.m_41783_());

                    // addMobFromSpawnEgg returns false for a type already in the list, so a
                    // repeated egg falls through to the final SUCCESS with no message and the egg
                    // is kept.
                    if (spawner.addMobFromSpawnEgg(mobType)) {
                        // Only players with m_7500_ false lose one egg from the stack.
                        if (!player.m_7500_()) {
                            itemInHand.m_41774_(1);
                        }

                        int aliveMobs = spawner.getAliveMobCount();
                        player.m_213846_(Component.m_237113_(
                                "§aДобавлен моб: §e" + mobType.m_20676_().getString() +
                                        "§a. Всего типов: §e" + spawner.getSpawnableMobs().size() +
                                        "§a. Живых мобов: §e" + aliveMobs + "/" + BossSpawnerTileEntity.MAX_MOBS
                        ));
                        return InteractionResult.SUCCESS;
                    }
                } else if (player.m_6047_() && itemInHand.m_41619_()) {
                    // Players with m_7500_ false only get a refusal message, and the list stays as
                    // it is.
                    if (!player.m_7500_()) {
                        player.m_213846_(Component.m_237113_(
                                "§cВы не можете очистить спавнер."
                        ));
                        return InteractionResult.SUCCESS;
                    }
                    // clearMobs empties only the type list; mobs already spawned stay tracked, so
                    // the alive count shown next can still be 1.
                    spawner.clearMobs();
                    int aliveMobs = spawner.getAliveMobCount();
                    player.m_213846_(Component.m_237113_(
                            "§cОчищен список типов мобов. §aЖивых мобов: §e" + aliveMobs + "/" + BossSpawnerTileEntity.MAX_MOBS
                    ));
                    return InteractionResult.SUCCESS;
                } else if (itemInHand.m_41619_() && player.m_7500_()) {
                    // This branch is reached only with an empty hand, m_7500_ true and m_6047_
                    // false.
                    int mobTypeCount = spawner.getSpawnableMobs().size();
                    int aliveMobs = spawner.getAliveMobCount();

                    player.m_213846_(Component.m_237113_("§a=== Информация о спавнере ==="));
                    player.m_213846_(Component.m_237113_(
                            "§aЖивых мобов: §e" + aliveMobs + "/" + BossSpawnerTileEntity.MAX_MOBS
                    ));

                    if (mobTypeCount > 0) {
                        player.m_213846_(Component.m_237113_("§aТипы мобов (§e" + mobTypeCount + "§a):"));
                        for (EntityType<?> mobType : spawner.getSpawnableMobs()) {
                            player.m_213846_(Component.m_237113_(
                                    "  §7- §f" + mobType.m_20676_().getString()
                            ));
                        }
                    } else {
                        // With an empty list, the spawner picks from its fixed set of four types
                        // when it next spawns.
                        player.m_213846_(Component.m_237113_(
                                "§7Типы мобов не настроены. Спавнер будет создавать случайных мобов."
                        ));
                    }

                    // With SPAWN_INTERVAL at 72000, spawnTimer 36000 leaves 36000 ticks,
                    // 1800 seconds at 20 ticks per second. While the timer runs past the interval
                    // waiting for the range check, this reads zero or below.
                    int ticksUntilSpawn = BossSpawnerTileEntity.SPAWN_INTERVAL - spawner.spawnTimer;
                    // Integer division truncates toward zero, so 59 ticks left shows as 2 seconds.
                    int secondsUntilSpawn = ticksUntilSpawn / 20;
                    player.m_213846_(Component.m_237113_(
                            "§7 | Спавн через: §e" + secondsUntilSpawn + "§7 сек"
                    ));

                    return InteractionResult.SUCCESS;
                }
            }
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos,
                         BlockState oldState, boolean isMoving) {
        if (!level.f_46443_) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof BossSpawnerTileEntity) {
                // This runs on the server when the block is set here and calls m_6596_ on the
                // spawner's block entity, the same call the entity makes after each change to its
                // lists.
                blockEntity.m_6596_();
            }
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Returning MODEL overrides the BaseEntityBlock default, so the block's own model is
        // drawn.
        return RenderShape.MODEL;
    }

    // Ticks only on the server
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level,
                                                                  BlockState state, BlockEntityType<T> type) {
        if (level.f_46443_) {
            return null;
        }

        // Returning null for any other block entity type means no ticker is installed for it.
        if (type != ModBlockEntities.BOSS_SPAWNER.get()) {
            return null;
        }

        return (lvl, pos, st, blockEntity) -> {
            // The type check above makes this hold; the instanceof guard skips any other entity.
            if (blockEntity instanceof BossSpawnerTileEntity spawner) {
                spawner.tick();
            }
        };
    }
}
