/*
 * Models account status as a closed hierarchy: a default state, an API-version branch (V2, or V3
 * carrying a SockFlavor) and a plan branch (free or paid). The version branch picks between values
 * or answers flavor questions by first checking whether the state is V3 and only then asking its
 * flavor.
 */
package app.state

sealed class AccountState {

    object DefaultState : AccountState()

    sealed class ApiVersionState : AccountState() {
        object V2State : ApiVersionState()
        data class V3State(val flavor: SockFlavor) : ApiVersionState() {
            override fun toString(): String {
                return "V3(flavor=$flavor)"
            }
        }

        /**
         * Gives dreamValue only for V3 with a dream flavor; V2 and V3 with any other flavor both
         * give nonDreamValue.
         */
        fun <T> choose(nonDreamValue: T, dreamValue: T): T {
            return when (this) {
                is V2State -> nonDreamValue
                is V3State -> when {
                    flavor.isDream() -> dreamValue
                    else -> nonDreamValue
                }
            }
        }
		
		/**
		 * dreamValue defaults to v3Value, so a two-argument call separates V2 from V3 only.
		 */
		fun <T> chooseThreeWay(v2Value: T, v3Value: T, dreamValue: T = v3Value): T {
            return when (this) {
				is V2State -> v2Value
                is V3State -> when {
                    flavor.isDream() -> dreamValue
                    else -> v3Value
                }
            }
        }

        fun isPrimaryFlavor(): Boolean {
            return when (this) {
                is V2State -> false
                is V3State -> this.flavor.isDream()
            }
        }

        /**
         * isSaMD is checked only after isPrimaryFlavor passes, so this is true only for a V3
         * flavor that is both dream and SaMD.
         */
        fun isSecondaryFlavor(): Boolean {
            return when {
                isPrimaryFlavor() ->  when (this) {
                    is V2State -> false
                    is V3State -> this.flavor.isSaMD()
                }
                else -> false
            }
        }

        /**
         * Same gate as isSecondaryFlavor: true only for a dream flavor that is also UkCe.
         */
        fun isTertiaryFlavor(): Boolean {
            return when {
                isPrimaryFlavor() -> when (this) {
                    is V2State -> false
                    is V3State -> this.flavor.isUkCe()
                }
                else -> false
            }
        }
		
		/**
		 * Not the negation of isPrimaryFlavor: V2 gives false here too.
		 */
		fun isNotPrimaryFlavor(): Boolean {
            return when (this) {
                is V2State -> false
                is V3State -> !this.flavor.isDream()
            }
        }
    }

    sealed class PlanState : AccountState() {
        object FreePlanState : PlanState()
        object PaidPlanState : PlanState()
    }

}
