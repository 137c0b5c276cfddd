/*
 * Links each timer choice to its menu item id and its length in seconds, from no timer up to
 * twelve hours.
 */
package app.util

import com.galbelia.galbelia.R

enum class TimerDuration(val menuId: Int, val time: Int) {
    /**
     * Empty stands for no timer and has a time of zero.
     */
    Empty(R.id.empty, 0),
    OneMin(R.id.oneMin, 60),
    TwoMin(R.id.twoMin, 120),
    ThreeMin(R.id.threeMin, 180),
    FourMin(R.id.fourMin, 240),
    FiveMin(R.id.fiveMin, 300),
    TenMin(R.id.tenMin, 600),
    FifteenMin(R.id.fifteenMin, 900),
    TwentyMin(R.id.twentyMin, 1200),
    ThirtyMin(R.id.thirtyMin, 1800),
    FourtyFiveMin(R.id.fourtyFiveMin, 2700),
    /**
     * SixtyMin and OneHour both last 3600 seconds and differ only in their menu ids.
     */
    SixtyMin(R.id.sixtyMin, 3600),
    OneHour(R.id.oneHour, 3600),
    TwoHours(R.id.twoHour, 7200),
    ThreeHours(R.id.threeHour, 10800),
    FourHours(R.id.fourHour, 14400),
    FiveHours(R.id.fiveHour, 18000),
    SixHours(R.id.sixHour, 21600),
    SevenHours(R.id.sevenHour, 25200),
    EightHours(R.id.eightHour, 28800),
    NineHours(R.id.nineHour, 32400),
    TenHours(R.id.tenHour, 36000),
    ElevenHours(R.id.elevenHour, 39600),
    TwelveHours(R.id.twelveHour, 43200)
}
