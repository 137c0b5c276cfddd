/*
 * Five onboarding pages in display order, each tied to a string resource for its text.
 */
package app.ui.adapters

import com.galbelia.galbelia.R

enum class OnboardingPage(val textRes: Int) {
    PageOne(R.string.page_one),
    PageTwo(R.string.page_two),
    PageThree(R.string.page_three),
    PageFour(R.string.page_four),
    PageFive(R.string.page_five)
}
