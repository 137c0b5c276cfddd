/*
 * Two deleted-monitoree actions: one carries a monitoree id and is compared and hashed by that id
 * alone, and one carries no data.
 */
package com.galbelia.galbelia.redux

sealed class DeletedMonitoreeAction: AppAction() {
    class AddDeletedMonitoree(val monitoreeId: String): DeletedMonitoreeAction() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddDeletedMonitoree) return false

            if (monitoreeId != other.monitoreeId) return false

            return true
        }

        override fun hashCode(): Int {
            return monitoreeId.hashCode()
        }

        override fun toString(): String {
            return "AddDeletedMonitoree(monitoreeId=$monitoreeId)"
        }
    }

    /**
     * This class has no equals override, so each instance equals only itself.
     */
    class ClearAddedMonitoree: DeletedMonitoreeAction()
}
