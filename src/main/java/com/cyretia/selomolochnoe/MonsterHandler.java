package com.cyretia.selomolochnoe;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MonsterHandler {

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Fires every tick for each living entity on both client and server; anything that is not
        // a Mob is left untouched.
        if (event.getEntity() instanceof Mob mob) {
            // Only burning mobs are affected
            if (mob.m_6060_()) {
                if (mob.m_9236_().m_46461_()) {
                    if (mob.m_9236_().m_45527_(mob.m_20183_())) {
                        // Put out the fire of mobs standing under the open sky during the day
                        mob.m_20095_();
                        mob.m_7311_(0);
                    }
                }
            }
        }
    }
}
