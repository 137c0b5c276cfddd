/*
 * Six deployment stages, each with its own integer code from 0 to 5, following declaration order.
 */
package app.state

enum class DeploymentStage(val code:Int) {
    PROD(0),
    DEV(1),
    STAGING(2),
    BETA(3),
    MFG(4),
    EUROPE(5);
}
