/*
 * Holds one ad placement's settings, each in a PrioritySlot, so values from several sources can be
 * layered and the highest-ranked one read. Identity is the id alone: equals and hashCode ignore
 * every slot. Two placements with the same id but different settings are therefore equal and
 * collide in sets and maps. toString prints each slot's current value.
 */
package app.placement

import app.ads.currentNetwork
import app.installreferrer.LogTagDelegate
import com.android.haki.ads.base.AdType

class Placement(
    val id: String
) {
    // Logger
    val log by LogTagDelegate("Placement-$id")

    // Core
    val enabled = PrioritySlot(true)
    /**
     * These start as AdType.EMPTY and an empty unit id until some source supplies a value.
     */
    val adType = PrioritySlot(AdType.EMPTY)
    val unitId = PrioritySlot<String>("")

    /**
     * currentNetwork() is read once, when the placement is built. A later change is seen only
     * through new values added to the slot.
     */
    val network = PrioritySlot(currentNetwork())
    /**
     * Both default to -1L and keep that value while no higher-ranked source gives a non-null one.
     */
    val frequency = PrioritySlot(-1L)
    val clicks = PrioritySlot(-1L)

    override fun equals(other: Any?): Boolean {
        if (other !is Placement) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString() = """

        -- Placement --
        ID         : "$id"
        Enable     : $enabled
        Ad Type    : $adType
        Network    : $network
        Unit ID    : $unitId
        Frequency  : $frequency
        Clicks     : $clicks
        """.trimIndent()

    // Names the callers use.
    val placementId: String get() = id
    /**
     * placementId and name both return id. enable and isEnabled return the same slot object as
     * enabled, so changing it through one name changes it through all of them.
     */
    val name: String get() = id
    val enable: PrioritySlot<Boolean> get() = enabled
    val isEnabled: PrioritySlot<Boolean> get() = enabled
    val type: PrioritySlot<AdType> get() = adType
}
