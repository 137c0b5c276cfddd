/*
 * Lists the guide categories that inbox messages are grouped under for display.
 */
package app.inbox

enum class GuideType {
    TipsAndMilestones,
    NpsSurvey,
    Featured,
    DeviceBasics,
    Education,
    Articles,
    HowTos,
    Promo,
    ImagePromo
}
